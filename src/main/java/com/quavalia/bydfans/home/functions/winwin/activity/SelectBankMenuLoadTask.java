/*
 * Fetches the bank list from CarOwnerApi.fetchOpenBankList, keeps it as activity.banks and gives
 * it to the adapter. On failure it only toasts the server's info, leaving any earlier list in
 * place.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Context;

import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.bean.BankItemBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class SelectBankMenuLoadTask extends RequestTask {

    final SelectBinkMenuActivity activity;

    SelectBankMenuLoadTask(SelectBinkMenuActivity a, Context c,
            String title, boolean hasCloseLayer) {
        super(c, title, hasCloseLayer);
        activity = a;
    }

    @Override
    public ResponseBean sendRequest() {
        return new CarOwnerApi().fetchOpenBankList();
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // The unchecked cast assumes the ListBean's model list holds BankItemBean objects.
        activity.banks = (ArrayList<BankItemBean>) ((ListBean) bean
                .getObject()).getModelList();
        activity.bankAdapter.setBanks(activity.banks);
    }

    @Override
    public void onFail(ResponseBean bean) {
        ToastUtils.showToast(activity, bean.getInfo());
    }
}
