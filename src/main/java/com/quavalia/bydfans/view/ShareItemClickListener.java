/*
 * Dispatches taps on the share icon grid by position. When ShareView.shareType is 2 the grid has
 * seven cells with no collect cell. Any other type uses eight cells whose first cell collects, so
 * every later action sits one position further on. Platform cells call ShareView.shareTo, and the
 * two WeChat cells first check that the com.tencent.mm package is installed. The contacts and
 * collect cells need a login, and the last cell copies the share URL.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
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
	final ShareView owner;

	ShareItemClickListener(final ShareView owner) {
		this.owner = owner;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// These positions follow shareIconsShort and share_names3 as set in ShareView.initView: 0
		// Weibo, 1 Moments, 2 WeChat, 3 QQ, 4 QZone, 5 contacts, 6 copy.
		if (owner.shareType == 2) {// 资讯分享
			switch (position) {
			case 0:
				owner.shareTo(true, SinaWeibo.NAME, false);
				break;
			case 1:// 微信朋友圈
				if (AppInstallChecker.isInstalled("com.tencent.mm", owner.context)) {
					owner.shareTo(true, WechatMoments.NAME, false);
				} else {
					ToastUtils.showToast(owner.context, "微信应用尚未安装,请安装后重试");
				}

				break;
			case 2:// 微信好友
				if (AppInstallChecker.isInstalled("com.tencent.mm", owner.context)) {
					owner.shareTo(true, Wechat.NAME, false);
				} else {
					ToastUtils.showToast(owner.context, "微信应用尚未安装,请安装后重试");
				}

				break;
			case 3:// QQ
				owner.shareTo(true, QQ.NAME, false);
				break;
			case 4:// QQ空间
				owner.shareTo(true, QZone.NAME, false);
				break;
			case 5:// 懂友
				if (!UserSession.isLoggedIn()) {
					// A logged-out user gets a confirm dialog whose button opens the login screen.
					// A logged-in user goes to the contact picker, with the static sourceType set
					// before the start because it is class-wide state, not an intent extra.
					DialogUtils.showMessageDialog(owner.context, "", owner.context.getString(R.string.activity_login_go), new LoginPromptListener(this));
				} else {
					SelectContactsToOtherActivity.sourceType = 2;
					ActivityNavigator.startActivityForResult(owner.context,
							SelectContactsToOtherActivity.class, 46);
				}
				break;
			case 6:// 复制网址
				ClipboardManager cm = (ClipboardManager) owner.context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				String content = owner.shareUrl;
				// The &isapp=yes fragment is removed so the copied link matches the one shareTo
				// hands to platforms. An empty shareUrl copies an empty string.
				content = content.replace("&isapp=yes", "");
				cm.setText(content);
				ToastUtils.showToast(owner.context,
						owner.context.getString(R.string.bbs_toast_share_copy_info));
				break;
			}
		} else {// 帖子分享
			switch (position) {
			case 0:// 收藏
				if (UserSession.isLoggedIn()) {// 已登陆

					// In styleMode 1, contentType 1 collects through collectById with the id from
					// collectParams, 2 or 4 go through collectContent, and other types do nothing.
					// styleMode 3 uses startLoading, and other modes do nothing.
					if (ShareView.styleMode == 1) {// 普通样式
						if (owner.contentType == 1) {
							owner.collectById(owner.collectParams.get("id"));
						} else if (owner.contentType == 2 || owner.contentType == 4) {// 如果是帖子
							owner.collectContent();
						}
					} else if (ShareView.styleMode == 3) {// 收藏样式
						owner.startLoading();
					}
				} else {// 未登陆
					// Unlike the contacts cell, a logged-out collect tap opens the login screen at
					// once, with no dialog.
					ActivityNavigator.startActivity(owner.context, LoginOrRegistActivity.class);
				}

				break;
			case 1:// 微博分享
				owner.shareTo(true, SinaWeibo.NAME, false);
				break;
			case 2:// 微信朋友圈
				if (AppInstallChecker.isInstalled("com.tencent.mm", owner.context)) {
					owner.shareTo(true, WechatMoments.NAME, false);
				} else {
					ToastUtils.showToast(owner.context, "微信应用尚未安装,请安装后重试");
				}

				break;
			case 3:// 微信好友
				if (AppInstallChecker.isInstalled("com.tencent.mm", owner.context)) {
					owner.shareTo(true, Wechat.NAME, false);
				} else {
					ToastUtils.showToast(owner.context, "微信应用尚未安装,请安装后重试");
				}

				break;
			case 4:// QQ分享
				owner.shareTo(true, QQ.NAME, false);
				break;
			case 5:// QZONE
				owner.shareTo(true, QZone.NAME, false);
				break;
			case 6:// 懂友在分享中的处理
				if (!UserSession.isLoggedIn()) {
					DialogUtils.showMessageDialog(owner.context, "", owner.context.getString(R.string.activity_login_go), new LoginDialogClickListener(this));
				} else {
					SelectContactsToOtherActivity.sourceType = 2;
					ActivityNavigator.startActivityForResult(owner.context,
							SelectContactsToOtherActivity.class, 46);
				}
				break;
			case 7:// 复制网址
				ClipboardManager cm = (ClipboardManager) owner.context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				String content = owner.shareUrl;
				content = content.replace("&isapp=yes", "");
				cm.setText(content);
				ToastUtils.showToast(owner.context,
						owner.context.getString(R.string.bbs_toast_share_copy_info));
				break;
				
			}
		}

	}
}
