package com.dorrerio.wowhelper.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.dorrerio.wowhelper.R;

/**
 * Pop-up affichant un texte HTML, fermée par un toucher en dehors. Le contenu est posé dans
 * onCreate : l'appelant demande FEATURE_NO_TITLE entre le constructeur et show().
 */
public class CancelableOnClickOutSideDialog extends Dialog {

	private final String mText;

	public CancelableOnClickOutSideDialog(Context context, String text) {
		super(context);
		mText = text;
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_text);
		TextView text = (TextView) findViewById(R.id.text);
		text.setText(Html.fromHtml(mText));
		text.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Gotham-Book.otf"));
	}
}
