/*
 * Receives calls from page JavaScript in the news web view and turns them into native actions.
 * Page state goes back to the owner through the handler: message 1 when the page reports no
 * permission, and message 0 once the comment page count is first known. Reply requests open
 * NewsSendReplyActivity for result code 36 when the user is logged in, and the login screen with
 * code 42 otherwise. openImage fills the static TApplication.browseImages list and browseIndex
 * before it starts ImageBrowseActivity, so both are in place by the time the viewer opens.
 */
package com.quavalia.bydfans.dicar.bridge;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.NewsSendReplyActivity;
import com.quavalia.bydfans.dicar.view.MyWebView;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import java.util.ArrayList;

public class JsBridge {
    protected final int typeQuote = 1;
    protected final int typeReply = 0;
    Context context;
    private Handler handler;
    private HomeNewsBean hnb;
    private MyWebView webView;

    public JsBridge(Context context, Handler handler, MyWebView webView, HomeNewsBean hnb) {
        this.context = context;
        this.handler = handler;
        this.hnb = hnb;
        this.webView = webView;
    }

    @JavascriptInterface
    public void getIsLimit() {
        this.handler.sendEmptyMessage(1);
    }

    @JavascriptInterface
    public void getPageNum(int pageNum) {
        // A comment page of 0 means no count is known yet, so only the first report is stored and
        // announced; later calls are ignored.
        if (this.webView.getCommentPage() == 0) {
            this.webView.setCommentPage(pageNum);
            this.handler.sendEmptyMessage(0);
        }
    }

    @JavascriptInterface
    public void send(String usename, String content) {
        if (UserSession.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString(this.context.getString(R.string.intent_replay_usename), usename);
            bundle.putString(this.context.getString(R.string.intent_replay_content), content);
            // The item's position is passed as its id, converted to a string.
            bundle.putString(this.context.getString(R.string.intent_dicar_id), this.hnb.getPosition() + "");
            bundle.putInt(this.context.getString(R.string.intent_dicar_type), 2);
            // replyMode is a static field set just before the launch. The two-argument reply uses
            // mode 1 with type 2, and the three-argument one uses mode 2 with type 1.
            NewsSendReplyActivity.replyMode = 1;
            ActivityNavigator.startActivityForResult(this.context, NewsSendReplyActivity.class, bundle, 36);
            return;
        }
        ActivityNavigator.startActivityForResult(this.context, LoginOrRegistActivity.class, 42);
    }

    /**
     * Reply to one specific post: besides the two-argument fields, it sends the post's pid and, as
     * the fid, the item's type name.
     */
    @JavascriptInterface
    public void send(String usename, String content, String pid) {
        if (UserSession.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString(this.context.getString(R.string.intent_replay_usename), usename);
            bundle.putString(this.context.getString(R.string.intent_replay_content), content);
            bundle.putString(this.context.getString(R.string.intent_dicar_id), this.hnb.getPosition() + "");
            NewsSendReplyActivity.replyMode = 2;
            bundle.putInt(this.context.getString(R.string.intent_dicar_type), 1);
            bundle.putString(this.context.getString(R.string.intent_dicar_pid), pid);
            bundle.putString(this.context.getString(R.string.intent_dicar_fid), this.hnb.getTypeName());
            ActivityNavigator.startActivityForResult(this.context, NewsSendReplyActivity.class, bundle, 36);
            return;
        }
        ActivityNavigator.startActivityForResult(this.context, LoginOrRegistActivity.class, 42);
    }

    @JavascriptInterface
    public void openImage(String paths, String img) {
        int currentIndex = 0;
        // A plain substring test: a clicked image that is not found in the comma-joined list is
        // ignored.
        if (paths.contains(img)) {
            TApplication.browseImages.clear();
            String[] arrpaths = paths.split(",");
            ArrayList<String> imgs = new ArrayList();
            // GIFs are left out, and currentIndex takes the count of kept images before the match,
            // so it lines up with the filtered list. For "a.jpg,b.gif,c.jpg" with c.jpg clicked,
            // the list is [a.jpg, c.jpg] and the index is 1.
            for (int index = 0; index < arrpaths.length; index++) {
                if (img.equals(arrpaths[index])) {
                    currentIndex = imgs.size();
                }
                if (!arrpaths[index].endsWith("gif")) {
                    imgs.add(arrpaths[index]);
                }
            }
            TApplication.browseImages.addAll(imgs);
            TApplication.browseIndex = currentIndex;
            // Nothing opens when every path was a GIF.
            if (TApplication.browseImages.size() != 0) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(this.context.getString(R.string.intent_key_data), true);
                bundle.putBoolean(this.context.getString(R.string.intent_key_need_more), true);
                ImageBrowseActivity.browseMode = 1;
                ActivityNavigator.startActivity(this.context, ImageBrowseActivity.class, bundle);
            }
        }
    }

    @JavascriptInterface
    public void openUser(String c_user_no) {
        if (UserSession.isLoggedIn()) {
            LogUtil.debug(c_user_no);
            Bundle bundle = new Bundle();
            // The member id goes under the literal key "c_user_no" rather than under a string
            // resource.
            bundle.putString("c_user_no", c_user_no);
            // sourceType is static and is set before the launch, like replyMode above.
            MemberInfoActivity.sourceType = 3;
            ActivityNavigator.startActivity(this.context, MemberInfoActivity.class, bundle);
            return;
        }
        // The dialog is built and shown on the UI thread, through the handler.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setCancelable(true);
                confirmDialog.setTitle(context.getString(R.string.activity_login_exit_dialog_title));
                confirmDialog.setMessage(context.getString(R.string.dicar_need_login));
                confirmDialog.setPositiveButton(new LoginClickListener(JsBridge.this));
                confirmDialog.setNegativeButton(new CancelClickListener(JsBridge.this));
                confirmDialog.show();
            }
        });
    }
}
