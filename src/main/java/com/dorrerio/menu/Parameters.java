/*
 * Activity with no layout or code of its own.
 */
package com.dorrerio.menu;

import android.app.Activity;

public class Parameters extends Activity{
}
