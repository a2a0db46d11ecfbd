/*
 * Saves the font size picked in the radio group under "font" in the "config" preferences, then
 * reloads the article with the stored display settings and recolours the radio buttons. The URL is
 * rebuilt from preferences, not from checkedId, so an unknown id keeps the previously saved font.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.SharedPrefs;

class FontChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ShareView owner;

	FontChangeListener(final ShareView owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_small:// 小字号
			SharedPrefs.putStringPref(owner.context, "config", Context.MODE_PRIVATE, "font", "small");
			break;
		case R.id.radio_midle:// 中字号
			SharedPrefs.putStringPref(owner.context, "config", Context.MODE_PRIVATE, "font", "normal");
			break;
		case R.id.radio_big:// 大字号
			SharedPrefs.putStringPref(owner.context, "config", Context.MODE_PRIVATE, "font", "big");
			break;
		}

		// For example, with picture stored as 1 and big checked, the URL ends in
		// &picture=1&font=big. Missing preferences fall back to 0 and normal.
		String url = owner.contentBean.getInfoDetailUrl() + "&picture="
				+ SharedPrefs.getIntPref(owner.context, "config", Context.MODE_PRIVATE, "picture", 0)
				+ "&font="
				+ SharedPrefs.getStringPref(owner.context, "config", Context.MODE_PRIVATE, "font", "normal");
		owner.webView.loadUrl(url);
		owner.refreshTextColors();
	}
}
