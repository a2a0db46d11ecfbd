/*
 * Dialog button listener that closes the dialog and then starts LoginOrRegistActivity for a result
 * with request code 48, using the web view's context to launch it.
 */
package com.quavalia.bydfans.shopping.webview;

import android.webkit.WebView;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.widget.ConfirmDialog;

class LoginClickListener implements ConfirmDialog.DialogClickListener {
	
	private final WebView webView;
	public LoginClickListener(WebView webView) {
		this.webView = webView;
	}
	@Override
	public void onClick(ConfirmDialog dialog, int which, Object data) {
       dialog.dismiss();
		ActivityNavigator.startActivityForResult(webView.getContext(),
				LoginOrRegistActivity.class,
				48);
	}
}
