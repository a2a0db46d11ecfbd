/*
 * Records a share with the backend. sendRequest maps the chosen share platform name to a label and
 * a numeric share-type code, then calls one of four APIs according to host.type: forum question,
 * account transpond, dealer transpond or knowledge transpond. Success does nothing; failure toasts
 * the server message.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.api.DealerApi;
import com.quavalia.bydfans.api.KnowledgeService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.ToastUtils;

class ShareRequest extends RequestTask {
    final SharePostView host;

    ShareRequest(SharePostView host, Context context, String msg, boolean showLoading) {
        super(context, msg, showLoading);
        this.host = host;
    }

    @Override
    public ResponseBean sendRequest() {
        ResponseBean responseBean = null;
        // Platform codes are SinaWeibo 1, WechatMoments 2, Wechat 3, QQ 4 and QZone 5. A platform
        // matching none of these leaves both the label and the code null.
        String sharePlatform = null, shareType = null;
        if (host.sharePlatform.equals(QQ.NAME)) {
            sharePlatform = "分享到腾讯QQ";
            shareType = "4";
        }
        if (host.sharePlatform.equals(SinaWeibo.NAME)) {
            sharePlatform = "分享到新浪微博";
            shareType = "1";
        }
        if (host.sharePlatform.equals(Wechat.NAME)) {
            sharePlatform = "分享到微信";
            shareType = "3";
        }
        if (host.sharePlatform.equals(WechatMoments.NAME)) {
            sharePlatform = "分享到微信朋友圈";
            shareType = "2";
        }
        if (host.sharePlatform.equals(QZone.NAME)) {
            sharePlatform = "分享到QQ空间";
            shareType = "5";
        }
        LogUtil.debug("====showShareType========>>>" + host.sharePlatform);
        // Only type 4 sends the numeric code; types 1 to 3 send just the label. Any other type
        // makes sendRequest return null.
        switch (host.type) {
            case 1:
                responseBean = new BydForumApi().shareQuestion(host.questionBean.getTitle(),
                        sharePlatform);
                break;
            case 2:
                // Type 2 takes the id from collectParams and the user id from
                // TApplication.userInfo, which must be non-null here.
                responseBean = new AccountApi().addTranspond("atid", host.collectParams.get("id"),
                        sharePlatform, TApplication.userInfo.getUserId());
                break;
            case 3:
                responseBean = new DealerApi().addDealerTranspond(host.storeBean.getId(),
                        host.storeBean.getName(), sharePlatform);
                break;
            case 4:
                responseBean = new KnowledgeService().addTranspond(host.mid, host.classId,
                        shareType, sharePlatform);
                break;
            default:
                break;
        }
        return responseBean;
    }

    @Override
    public void onSuccess(ResponseBean response) {
    }

    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(host.context, response.getInfo());
    }
}
