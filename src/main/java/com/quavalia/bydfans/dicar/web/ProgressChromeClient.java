/*
 * Bridges page JavaScript dialogs and load progress to native UI. Alerts, confirms and
 * before-unload prompts are shown as a toast, or as a login dialog for the login-required message.
 * Each is answered as accepted at once, so the page never waits on the user. Progress drives the
 * bar, which hides at 100, and blocked network images are released at the same point.
 */
package com.quavalia.bydfans.dicar.web;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

public class ProgressChromeClient extends WebChromeClient {
    private final ProgressBar progressBar;

    public ProgressChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        showJsDialogMessage(view, message);
        // Returning true marks the dialog as handled, so the WebView shows none of its own.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        showJsDialogMessage(view, message);
        // The page's confirm() therefore always gets true; the user cannot decline.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        showJsDialogMessage(view, message);
        // Confirming lets the page leave without asking.
        result.confirm();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        return super.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.progressBar.setProgress(newProgress);
        // Only a full 100 hides the bar and lifts any image block; every lower value keeps the bar
        // visible.
        if (newProgress == 100) {
            this.progressBar.setVisibility(View.GONE);
            if (view.getSettings().getBlockNetworkImage()) {
                view.getSettings().setBlockNetworkImage(false);
            }
        } else if (newProgress < 100) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    public void showJsDialogMessage(WebView view, String message) {
        // Only this exact message leads to the login dialog; any other text becomes a toast.
        if ("请先登录".equals(message)) {
            DialogUtils.showMessageDialog(view.getContext(), null, message, new LoginRequiredListener(this, view));
        } else {
            ToastUtils.showToast(view.getContext(), message);
        }
    }
}
