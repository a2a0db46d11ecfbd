/*
 * Submits an appeal for the car held in activity.carSubBean, sending its rel id, the given title
 * and its plate number. Success toasts the server info and closes the activity; failure shows that
 * info in a dismissable prompt.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.app.Activity;
import android.content.Context;

import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class AddRefereeSubmitTask extends RequestTask {

    final AddRefereeActivity activity;
    final String title;

    AddRefereeSubmitTask(AddRefereeActivity a, Context c, String s, boolean canCancel, String name) {
        super(c, s, canCancel);
        activity = a;
        title = name;

    }

    @Override
    public ResponseBean sendRequest() {
        // carSubBean is read when the request runs, not at construction, so it must be set on the
        // activity before the task executes.
        return new CarOwnerApi().supportAppeal(activity.carSubBean.getRelId(), title, activity.carSubBean.getPlateNumber());
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        ToastUtils.showToast(activity, bean.getInfo());
        // RESULT_OK tells the caller the appeal went through.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFail(ResponseBean bean) {
        DialogUtils.showPromptDialog(activity, "", bean.getInfo(), true, new AddRefereeSubmitDismissListener(this));
    }
}
