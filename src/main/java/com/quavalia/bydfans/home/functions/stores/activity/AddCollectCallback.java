/*
 * Adds the store shown by FranchiseStoresDetailActivity to the user's favorites and reflects the
 * result in that activity. sendRequest sends the store's collect key and collect type through the
 * activity's dealerApi. On success it keeps the returned fid on storeBean, broadcasts a
 * collect-update action, and switches the button icon and collect status to collected. On failure
 * it only shows the server message.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddCollectCallback extends RequestTask{

    final FranchiseStoresDetailActivity activity;

    AddCollectCallback(FranchiseStoresDetailActivity activity, Context context, String msg, boolean isShowProgress)
    {
        super(context, msg, isShowProgress);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return activity.dealerApi.addDealerFavorite(activity.storeBean.getCollectKey(), activity.storeBean.getCollectType());
    }

    @Override
    public void onSuccess(ResponseBean data) {
        String objectString = String.valueOf(data.getObject());
        try
        {
            JSONObject jsonObject = new JSONObject(objectString);
            // CancelCollectCallback later sends this fid to delete the favorite. If the object is
            // not JSON with an fid, the old fid stays, but the steps below still mark the store as
            // collected.
            String fid = jsonObject.getString("fid");
            activity.storeBean.setFid(fid);
        }
        catch (JSONException ignored)
        {

        }

        Intent intent = new Intent();
        intent.setAction("com.quavalia.bydfans.dicar.activity.store.collect.update");
        activity.sendBroadcast(intent);

        ToastUtils.showToast(activity, activity.getString(R.string.function_stores_collect_success));
        activity.collectButton.setImageResource(R.drawable.dicar_culm_collection_already);
        activity.storeBean.setCollectStatus("1");

    }

    @Override
    public void onFail(ResponseBean data) {
        ToastUtils.showToast(activity, data.getMessage());
    }
}
