/*
 * Records a share of an article or thread with the server once a platform has been chosen. It maps
 * the ShareView's contentType to an id-type key and its platformName to a label. It then sends
 * both, the "id" entry of collectParams and the content's type name, through
 * AccountApi.addTranspond. Success is silent, and failure toasts the server's info text.
 */
package com.quavalia.bydfans.view;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.ToastUtils;

class ShareContentTask extends RequestTask {
	final ShareView owner;

	ShareContentTask (final ShareView owner,Context mContext, String mMessage, boolean isLoding) {
		super(mContext, mMessage, isLoding);
		this.owner = owner;
	}

	@Override
	public ResponseBean sendRequest() {
		
	    String type = null;
	    // contentType 1, 2 and 4 give aid, tid and atid. Any other value, such as 3, leaves type
	    // null, and it is sent that way.
	    if (owner.contentType == 1) {
	    	type = "aid";
	    } else if (owner.contentType == 2){
	    	type = "tid";
	    }else if (owner.contentType == 4) {
	    	type = "atid";
	    }
	    String showShareType = null;
	    // platformName is assigned only in ShareView.shareTo, so this task belongs after a share
	    // has started. A platform outside these five leaves the label null.
	    if (owner.platformName.equals(QQ.NAME)) 
        { 
            showShareType = "分享到腾讯QQ"; 
        }
        else if(owner.platformName.equals(SinaWeibo.NAME)) 
        { 
        	showShareType = "分享到新浪微博"; 
        } 
        else if (owner.platformName.equals(Wechat.NAME))
        { 
        	showShareType = "分享到微信"; 
        } else if (owner.platformName.equals(WechatMoments.NAME))
        { 
        	showShareType = "分享到微信朋友圈"; 
        }  else if (owner.platformName.equals(QZone.NAME))
        { 
        	showShareType = "分享到QQ空间"; 
        }
        LogUtil.debug("====showShareType========>>>" + owner.platformName);
		return new AccountApi().addTranspond(type,owner.collectParams.get("id"),showShareType,owner.contentBean.getTypeName());
	}

	@Override
	public void onSuccess(ResponseBean r) {
		
	}

	@Override
	public void onFail(ResponseBean r) {
		ToastUtils.showToast(owner.context, r.getInfo());
	}
}
