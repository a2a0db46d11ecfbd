/*
 * Fetches the user's bank cards, stores them on ChooseBankCardActivity and hides the title's right
 * view when the list is empty. It marks one card for display and hands the list to the adapter;
 * failures only toast.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Context;

import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class ChooseBankCardLoadTask extends RequestTask {

    final ChooseBankCardActivity activity;

    ChooseBankCardLoadTask(ChooseBankCardActivity a, Context c, String s, boolean canCancel) {
        super(c, s, canCancel);
        activity = a;
    }

    @Override
    public ResponseBean sendRequest() {
        return new CarOwnerApi().fetchBankInfo();
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        activity.bankCards = (ArrayList<BankCardBean>) ((ListBean) bean.getObject()).getModelList();
        if (activity.bankCards.size() == 0) {
            activity.titleView.setRightViewHide(true);
        } else {
            activity.titleView.setRightViewHide(false);
        }
        // Only the first card whose isWin equals "1" gets winEnabled set. The break stops the
        // scan, so later matches keep their flag as it was.
        for (int i = 0; i < activity.bankCards.size(); i++) {
            if (activity.bankCards.get(i).getIsWin().equals("1")) {
                activity.bankCards.get(i).winEnabled = true;
                break;
            }
        }
        // Passes the activity's list itself to the adapter rather than building a new one here.
        activity.bankAdapter.replaceCards(activity.bankCards);
    }

    @Override
    public void onFail(ResponseBean bean) {
        ToastUtils.showToast(activity, bean.getInfo());
    }
}
