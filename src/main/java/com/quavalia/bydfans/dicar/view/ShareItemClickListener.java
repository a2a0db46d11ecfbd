/*
 * Acts on a tap in the share grid by the tapped entry's title string, so the names in the string
 * arrays must match these literals exactly. The favorite and remove entries need a logged-in user
 * and call collect or uncollect; platform entries call share with a ShareSDK platform name; 迪讯好友
 * opens SelectContactsToOtherActivity; the copy entry puts the link on the clipboard. A title that
 * matches none of them does nothing.
 */
package com.quavalia.bydfans.dicar.view;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.dixun.acitvity.SelectContactsToOtherActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.AppInstallChecker;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final SharePostView shareView;

    ShareItemClickListener(SharePostView paramSharePostView) {
        this.shareView = paramSharePostView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's adapter must return each entry's name as a String from getItem, or this cast
        // fails.
        String title = (String) this.shareView.shareIconGrid.getAdapter().getItem(position);
        if ("收藏".equals(title)) {
            if (UserSession.isLoggedIn()) {
                this.shareView.collect();
                return;
            }
            // Without a login the user is sent to LoginOrRegistActivity instead of favoriting.
            ActivityNavigator.startActivity(this.shareView.context, LoginOrRegistActivity.class);
            return;
        }
        if ("删除".equals(title)) {
            if (UserSession.isLoggedIn()) {
                this.shareView.uncollect();
                return;
            }
            ActivityNavigator.startActivity(this.shareView.context, LoginOrRegistActivity.class);
            return;
        }
        if ("微博".equals(title)) {
            this.shareView.share(true, SinaWeibo.NAME, false);
            return;
        }
        if ("朋友圈".equals(title)) {
            // This entry and the next both check for the package com.tencent.mm first and only
            // toast when it is absent.
            if (AppInstallChecker.isInstalled("com.tencent.mm", this.shareView.context)) {
                this.shareView.share(true, WechatMoments.NAME, false);
                return;
            }
            ToastUtils.showToast(this.shareView.context, "微信应用尚未安装,请安装后重试");
            return;
        }
        if ("微信".equals(title)) {
            if (AppInstallChecker.isInstalled("com.tencent.mm", this.shareView.context)) {
                this.shareView.share(true, Wechat.NAME, false);
                return;
            }
            ToastUtils.showToast(this.shareView.context, "微信应用尚未安装,请安装后重试");
            return;
        }
        if ("QQ".equals(title)) {
            this.shareView.share(true, QQ.NAME, false);
            return;
        }
        if ("QQ空间".equals(title)) {
            this.shareView.share(true, QZone.NAME, false);
            return;
        }
        if ("迪讯好友".equals(title)) {
            // Unlike the favorite entries, a logged-out user here gets a confirm dialog whose
            // LoginDialogListener opens the login screen.
            if (!UserSession.isLoggedIn()) {
                DialogUtils.showMessageDialog(this.shareView.context, "", this.shareView.context.getString(R.string.activity_login_go), new LoginDialogListener(this));
            }else{
                // sourceType is a static field on the target activity, set before starting it:
                // panel type 1 gives 3, 2 gives 4, 3 gives 5, 4 gives 6; any other type leaves the
                // previous value in place.
                if (this.shareView.type == 1) {
                    SelectContactsToOtherActivity.sourceType = 3;
                }else if (this.shareView.type == 2) {
                    SelectContactsToOtherActivity.sourceType = 4;
                }else if (this.shareView.type == 3) {
                    SelectContactsToOtherActivity.sourceType = 5;
                }else if (this.shareView.type == 4) {
                    SelectContactsToOtherActivity.sourceType = 6;
                }
                ActivityNavigator.startActivityForResult(this.shareView.context, SelectContactsToOtherActivity.class, 46);
            }

        }else if ("复制链接".equals(title)) {
            ((ClipboardManager) this.shareView.context.getSystemService("clipboard")).setText(this.shareView.shareUrl.replace("&isapp=yes", ""));
            // The copied link drops "&isapp=yes" just as share does, e.g. "…?id=5&isapp=yes"
            // becomes "…?id=5".
            ToastUtils.showToast(this.shareView.context, this.shareView.context.getString(R.string.bbs_toast_share_copy_info));
        }
        
        
    }
}
