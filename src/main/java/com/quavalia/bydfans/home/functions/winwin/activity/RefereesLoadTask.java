/*
 * Loads the cars the user has introduced, stores them as activity.referees, shows the empty text
 * only when none come back, and passes them to the referees adapter. A failure only toasts, and
 * the adapter keeps its previous list.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.bean.CarGroupBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class RefereesLoadTask extends RequestTask {

    final RefereesActivity activity;

    RefereesLoadTask(RefereesActivity a, Context c, String s, boolean canCancel) {
        super(c, s, canCancel);
        activity = a;
    }

    @Override
    public ResponseBean sendRequest() {
        return new CarOwnerApi().fetchMyIntroduceCars();
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        activity.referees = (ArrayList<CarGroupBean>) ((ListBean) bean.getObject()).getModelList();
        // Visibility is set in both branches, so a reload that finds cards hides an empty text
        // left from an earlier empty load.
        if (activity.referees.size() > 0) {
            activity.emptyText.setVisibility(View.GONE);
        } else {
            activity.emptyText.setVisibility(View.VISIBLE);
        }
        activity.refereesAdapter.setReferees(activity.referees);
    }

    @Override
    public void onFail(ResponseBean bean) {
        ToastUtils.showToast(activity, bean.getInfo());
    }
}
