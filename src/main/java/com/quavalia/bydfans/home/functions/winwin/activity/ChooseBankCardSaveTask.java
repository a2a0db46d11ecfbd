/*
 * Sends a list of bank cards to AccountApi.orderBankInfo for the given ChooseBankCardActivity. A
 * successful reply changes nothing on screen, and a failed one toasts the server's info.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Context;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

// 上传银行卡排序信息
class ChooseBankCardSaveTask extends RequestTask {

    final ChooseBankCardActivity activity;
    /**
     * This is a raw ArrayList kept as passed, so its element type is whatever the caller supplies.
     */
    final ArrayList cards;

    ChooseBankCardSaveTask(ChooseBankCardActivity a, Context context, String title, boolean hasCloseLayer, ArrayList list) {
        super(context, title, hasCloseLayer);
        activity = a;
        cards = list;
    }

    @Override
    public ResponseBean sendRequest() {
        return new AccountApi().orderBankInfo(cards);
    }

    @Override
    public void onSuccess(ResponseBean mData) {
    }

    @Override
    public void onFail(ResponseBean mData) {
        ToastUtils.showToast(activity, mData.getInfo());
    }
}
