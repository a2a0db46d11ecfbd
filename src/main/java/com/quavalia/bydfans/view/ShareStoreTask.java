/*
 * Records a share of a dealer store with the server. It labels the chosen platform and sends the
 * store and dealer ids from ShareView.store to DealerApi.addDealerTranspond. Success is silent,
 * and failure toasts the server's info text.
 */
package com.quavalia.bydfans.view;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavalia.bydfans.api.DealerApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ShareStoreTask extends RequestTask {
	final ShareView owner;

	ShareStoreTask(final ShareView owner, Context mContext, String mMessage, boolean isLoding) {
		super(mContext, mMessage, isLoding);
		this.owner = owner;
	}

	@Override
	public ResponseBean sendRequest() {

		// This is the same platform-to-label mapping as in ShareContentTask. platformName comes
		// from ShareView.shareTo, and a platform outside these five leaves the label null.
		String showShareType = null;
		if (owner.platformName.equals(QQ.NAME)) {
			showShareType = "分享到腾讯QQ";
		} else if (owner.platformName.equals(SinaWeibo.NAME)) {
			showShareType = "分享到新浪微博";
		} else if (owner.platformName.equals(Wechat.NAME)) {
			showShareType = "分享到微信";
		} else if (owner.platformName.equals(WechatMoments.NAME)) {
			showShareType = "分享到微信朋友圈";
		} else if (owner.platformName.equals(QZone.NAME)) {
			showShareType = "分享到QQ空间";
		}
		return new DealerApi().addDealerTranspond(owner.store.getStoreId(), owner.store.getDealerId(), showShareType);
	}

	@Override
	public void onSuccess(ResponseBean r) {

	}

	@Override
	public void onFail(ResponseBean r) {
		ToastUtils.showToast(owner.context, r.getInfo());
	}
}
