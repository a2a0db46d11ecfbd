/*
 * Fetches one dealer's detail for FranchiseStoresDetailActivity as a RequestTask and writes the
 * result into the activity, which then binds its views and reloads its data.
 */
package com.quavalia.bydfans.home.functions.stores.activity;


import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class FranchiseStoreDetailLoadCallback extends RequestTask {
    final FranchiseStoresDetailActivity activity;
    final String storeId;

    FranchiseStoreDetailLoadCallback(FranchiseStoresDetailActivity act, String storeId) {
        this.activity = act;
        this.storeId = storeId;
    }

    @Override
    public ResponseBean sendRequest() {
        return this.activity.dealerApi.getDealerDetail(this.storeId, "", "");
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // The reply object is cast to StoresBean and stored on the activity before bindStoreData
        // is called, and the progress dialog is closed before reloadData runs.
        this.activity.storeBean = (StoresBean) data.getObject();
        this.activity.bindStoreData();
        ProgressDialogUtil.dismiss();
        this.activity.reloadData();
    }

    @Override
    public void onFail(ResponseBean data) {
        // On failure the progress dialog is still closed, and the server's info text is shown as a
        // toast.
        ProgressDialogUtil.dismiss();
        ToastUtils.showToast(this.activity, data.getInfo());
    }
}
