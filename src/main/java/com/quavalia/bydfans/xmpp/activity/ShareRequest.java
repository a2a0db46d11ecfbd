/*
 * Records a forward of the shared item on the server. Store shares (chatMode 7) go to DealerApi.
 * Every other mode goes to AccountApi, with an id-parameter name picked from the item type and the
 * chat mode. Both callbacks are empty, so the response is ignored.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.api.DealerApi;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

/**
 * 分享转发请求类
 */
class ShareRequest extends RequestTask {
	final ChatActivity activity;
	final HomeNewsBean shareInfo;

	ShareRequest(ChatActivity activity, HomeNewsBean shareInfo) {
		this.activity = activity;
		this.shareInfo = shareInfo;
	}

	@Override
	public ResponseBean sendRequest() {
		String pId;
		// Types 0 and 1 use "aid" and other types use "tid". chatMode 6 then overrides either
		// choice, so type 2 in mode 6 gives "atid".
		if ((shareInfo.getType() == 1) || (shareInfo.getType() == 0)) {
			pId = "aid";
		} else {
			pId = "tid";
		}
		// 6: 活动分享
		if (ChatActivity.chatMode == 6) {
			pId = "atid";
		}
		// 7: 门店分享
		if (ChatActivity.chatMode == 7) {
			// This branch ignores pId and passes typeName and position to the dealer call.
			return new DealerApi().addDealerTranspond(shareInfo.getTypeName(), shareInfo.getPosition() + "", "分享到迪讯");
		} else {
			return new AccountApi().addTranspond(pId, shareInfo.getPosition() + "", "分享到迪讯", shareInfo.getTypeName());
		}
	}

	@Override
	public void onSuccess(ResponseBean result) {
	}

	@Override
	public void onFail(ResponseBean result) {
	}
}
