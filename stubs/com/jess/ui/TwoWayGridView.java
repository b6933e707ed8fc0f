/*
 * Stand-in for the TwoWayGridView library, which no reachable registry serves: a small
 * replacement that is a plain GridView (the project only calls setAdapter).
 */
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TwoWayGridView extends GridView {

	public TwoWayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
