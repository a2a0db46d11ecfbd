/*
 * A RequestTask that records a share of the item described by params with the server. The API used
 * and the id key depend on the static GroupChatActivity.shareMode and on the type in params. Its
 * onSuccess and onFail bodies are empty.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.api.DealerApi;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

class ShareRequestCallback extends RequestTask {

    final GroupChatActivity activity;
    final HomeNewsBean params;

    ShareRequestCallback(GroupChatActivity activity, HomeNewsBean params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public ResponseBean sendRequest() {
        // Types 0 and 1 use the key aid and all other types use fid; for example, type 3 gives
        // fid.
        String idKey = this.params.getType() != 1 && this.params.getType() != 0 ? "fid" : "aid";
        ResponseBean response;
        // Mode 6 goes to the dealer API with typeName and position. Mode 5 forces the key atid,
        // and every other mode uses the type-based key.
        if(GroupChatActivity.shareMode == 6) {
            DealerApi dealerApi = new DealerApi();
            response = dealerApi.addDealerTranspond(this.params.getTypeName(), "" + this.params.getPosition(), "分享到迪讯");
        } else {
            AccountApi accountApi = new AccountApi();
            String idType = GroupChatActivity.shareMode == 5 ? "atid" : idKey;
            // The position is sent as the id string; for example, 42 becomes "42".
            response = accountApi.addTranspond(idType, "" + this.params.getPosition(), "分享到迪讯", this.params.getTypeName());
        }

        return response;
    }

    @Override
    public void onSuccess(ResponseBean response) {
    }

    @Override
    public void onFail(ResponseBean response) {
    }
}
