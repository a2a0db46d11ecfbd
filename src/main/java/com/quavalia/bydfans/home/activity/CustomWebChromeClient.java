/*
 * WebChromeClient that turns the page's custom views into a full-screen black container set as the
 * hosting Activity's whole content, and puts the news layout back when they are hidden. The two
 * onShowCustomView overloads each keep their own set of view, callback, container and news-layout
 * fields, and onHideCustomView tears down whichever set is active. JavaScript alerts become a
 * toast or a login dialog, and confirm() becomes a two-button dialog whose listeners complete the
 * JsResult. The context must be an Activity whose layout contains R.id.layout_news_info.
 */
package com.quavalia.bydfans.home.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

public class CustomWebChromeClient extends WebChromeClient {

    private final Context context;
    private View          customView;
    private CustomViewCallback customViewCallback;
    private FrameLayout  customContainer;
    private RelativeLayout newsInfoLayout;
    private View          fullscreenView;
    private CustomViewCallback fullscreenCallback;
    private FrameLayout  fullscreenContainer;
    private RelativeLayout fullscreenNewsLayout;
    /**
     * A single MATCH_PARENT params object is shared by both containers and by the views they hold.
     */
    FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    public CustomWebChromeClient(Context context) {
        this.context = context;
    }

    public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
        try {
            // Only one custom view is shown at a time. A second request is refused at once by
            // reporting it hidden through its own callback.
            if (customView != null) {
                paramCustomViewCallback.onCustomViewHidden();
            } else {
                // The news layout is kept so onHideCustomView can make it visible again and
                // restore it as the content view.
                this.newsInfoLayout = ((RelativeLayout) ((Activity) context).findViewById(R.id.layout_news_info));
                this.newsInfoLayout.setVisibility(View.GONE);
                this.customContainer = new FrameLayout(context);
                this.customContainer.setLayoutParams(fullscreenParams);
                this.customContainer.setBackgroundResource(android.R.color.black);
                paramView.setLayoutParams(this.fullscreenParams);
                this.customContainer.addView(paramView);
                this.customView = paramView;
                this.customViewCallback = paramCustomViewCallback;
                // The container then becomes the Activity's entire content view, replacing the
                // layout until onHideCustomView runs.
                this.customContainer.setVisibility(View.VISIBLE);
                ((Activity) context).setContentView(this.customContainer);
            }
        } catch (Exception ex) {
        }
    }

    public void onHideCustomView() {
        try {
            // Each field set is torn down in its own try block, so an exception in the first still
            // lets the second run. Clearing the view field lets the matching onShowCustomView
            // accept a new view afterwards.
            if (this.customView != null) {
                this.customView.setVisibility(View.GONE);
                this.customContainer.removeView(this.customView);
                this.customView = null;
                this.customContainer.setVisibility(View.GONE);
                // onCustomViewHidden tells WebView that the custom view has been dismissed.
                this.customViewCallback.onCustomViewHidden();
                this.newsInfoLayout.setVisibility(View.VISIBLE);
                ((Activity) context).setContentView(this.newsInfoLayout);
            }
        } catch (Exception ex) {
        }
        try {
            if (this.fullscreenView != null) {
                this.fullscreenView.setVisibility(View.GONE);
                this.fullscreenContainer.removeView(this.fullscreenView);
                this.fullscreenView = null;
                this.fullscreenContainer.setVisibility(View.GONE);
                this.fullscreenCallback.onCustomViewHidden();
                this.fullscreenNewsLayout.setVisibility(View.VISIBLE);
                ((Activity) context).setContentView(this.fullscreenNewsLayout);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Overload with an orientation argument, which is not read. It follows the two-argument
     * version but keeps its state in the fullscreen fields.
     */
    public void onShowCustomView(View paramView, int paramInt, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
        try {
            if (this.fullscreenView != null) {
                paramCustomViewCallback.onCustomViewHidden();
            } else {
                this.fullscreenNewsLayout = ((RelativeLayout) ((Activity) context).findViewById(R.id.layout_news_info));
                this.fullscreenNewsLayout.setVisibility(View.GONE);
                this.fullscreenContainer = new FrameLayout(context);
                this.fullscreenContainer.setLayoutParams(fullscreenParams);
                this.fullscreenContainer.setBackgroundResource(android.R.color.black);
                paramView.setLayoutParams(fullscreenParams);
                this.fullscreenContainer.addView(paramView);
                this.fullscreenView = paramView;
                this.fullscreenCallback = paramCustomViewCallback;
                this.fullscreenContainer.setVisibility(View.VISIBLE);
                ((Activity) context).setContentView(this.fullscreenContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCloseWindow(WebView paramWebView) {
        super.onCloseWindow(paramWebView);
    }

    public boolean onCreateWindow(WebView paramWebView, boolean paramBoolean1, boolean paramBoolean2, Message paramMessage) {
        return super.onCreateWindow(paramWebView, paramBoolean1, paramBoolean2, paramMessage);
    }

    /**
     * The message text goes to showAlert, and the result is confirmed immediately, so the page's
     * script goes on without waiting for the user.
     */
    public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
        showAlert(paramWebView, paramString2);
        paramJsResult.confirm();
        return true;
    }

    public boolean onJsBeforeUnload(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
        return super.onJsBeforeUnload(paramWebView, paramString1, paramString2, paramJsResult);
    }

    /**
     * Returning true tells WebView the confirm is handled here. The page's confirm() waits until
     * JsConfirmListener or JsCancelListener completes the JsResult.
     */
    public boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
        DialogUtils.showTwoButtonDialog(paramWebView.getContext(), null, paramString2, new JsConfirmListener(this,
                paramJsResult), new JsCancelListener(this, paramJsResult));
        return true;
    }

    public void onProgressChanged(WebView paramWebView, int paramInt) {
        super.onProgressChanged(paramWebView, paramInt);
    }

    public void onReceivedIcon(WebView paramWebView, Bitmap paramBitmap) {
        super.onReceivedIcon(paramWebView, paramBitmap);
    }

    public void onReceivedTitle(WebView paramWebView, String paramString) {
        super.onReceivedTitle(paramWebView, paramString);
    }

    public void onRequestFocus(WebView paramWebView) {
        super.onRequestFocus(paramWebView);
    }

    public void refresh() {
    }

    /**
     * Only the exact text 请先登录 gets a dialog whose button opens the login screen through
     * JsLoginListener; every other message is shown as a toast.
     */
    public void showAlert(WebView paramWebView, String paramString) {
        if ("请先登录".equals(paramString)) {
            DialogUtils.showMessageDialog(paramWebView.getContext(), null, paramString, new JsLoginListener(this, paramWebView));
        } else {
            ToastUtils.showToast(paramWebView.getContext(), paramString);
        }
    }
}
