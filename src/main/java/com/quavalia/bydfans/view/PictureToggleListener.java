/*
 * Stores the picture switch as 1 (on) or 0 (off) under "picture" in the "config" preferences. It
 * then reloads the ShareView's WebView with both display settings appended to the article's detail
 * URL.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.widget.SlipButton;

class PictureToggleListener implements SlipButton.OnSlipChangeListener {
	final ShareView owner;

	PictureToggleListener(final ShareView owner) {
		this.owner = owner;
	}

	@Override
	public void onSlipChanged(View v, boolean isToggle) {
		// The two branches differ only in the value written, because the URL is read back from
		// preferences. On with no saved font gives &picture=1&font=normal, and off gives
		// &picture=0.
		if (isToggle) {// 有图
			String urlPic = "";
			SharedPrefs.putIntPref(owner.context, "config", Context.MODE_PRIVATE, "picture", 1);
			urlPic = owner.contentBean.getInfoDetailUrl() + "&picture="
					+ SharedPrefs.getIntPref(owner.context, "config", Context.MODE_PRIVATE, "picture", 0);
			urlPic = urlPic
					+ "&font="
					+ SharedPrefs.getStringPref(owner.context, "config", Context.MODE_PRIVATE, "font", "normal");
			owner.webView.loadUrl(urlPic);
		} else {// 无图
			String urlText = "";
			SharedPrefs.putIntPref(owner.context, "config", Context.MODE_PRIVATE, "picture", 0);
			urlText = owner.contentBean.getInfoDetailUrl() + "&picture="
					+ SharedPrefs.getIntPref(owner.context, "config", Context.MODE_PRIVATE, "picture", 0);
			urlText = urlText
					+ "&font="
					+ SharedPrefs.getStringPref(owner.context, "config", Context.MODE_PRIVATE, "font", "normal");
			owner.webView.loadUrl(urlText);
		}
	}
}
