/*
 * Runs the car-owner certification request for MineCarOwnersCTActivity and sends the user to
 * MineCTFinishActivity with a result code. sendRequest calls the activity's certApi with the card
 * number. On success the shared user info is marked as a car owner, an update broadcast goes out,
 * and the finish screen opens with code "1". On failure the finish screen opens with code "2",
 * unless the status is "40055", in which case only a toast is shown.
 */
package com.quavalia.bydfans.mine.activity.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;

class CertificationCallback extends RequestTask {
    final MineCarOwnersCTActivity activity;
    final String cardNumber;

    CertificationCallback(MineCarOwnersCTActivity activity, Context context, String message, boolean showLoading, String cardNumber) {
        super(context, message, showLoading);
        this.activity = activity;
        this.cardNumber = cardNumber;
    }

    @Override
    public ResponseBean sendRequest() {
        return activity.certApi.fetchCarOwnerAuthentication(cardNumber);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // The response data string is used twice: stored as the VIP level here and passed on as
        // the car-size extra below.
        TApplication.userInfo.setVipLevel(response.getData().toString());
        TApplication.userInfo.setIsCarOwner("1");
        // Any receiver registered for this action is told to reload user details now that the
        // car-owner flag has changed.
        Intent intent = new Intent("com.quavalia.bydfans.action.mine.updatemessage");
        activity.sendBroadcast(intent);
        Bundle bundle = new Bundle();
        // certType is a static field, so it must be set before the start for the finish screen to
        // read 1 when it opens.
        MineCTFinishActivity.certType = 1;
        bundle.putString(activity.getString(R.string.intent_key_code), "1");
        bundle.putString(activity.getString(R.string.intent_car_size), response.getData().toString());
        ActivityNavigator.startActivity(activity, MineCTFinishActivity.class, bundle);
    }

    @Override
    public void onFail(ResponseBean response) {
        // Status "40055" shows the server's message and stays on this screen; every other failure
        // goes to the finish screen with code "2".
        if (response.getStatus().equals("40055")) {
            ToastUtils.showToast(activity, response.getInfo());
            return;
        }
        Bundle bundle = new Bundle();
        MineCTFinishActivity.certType = 1;
        bundle.putString(activity.getString(R.string.intent_key_code), "2");
        ActivityNavigator.startActivity(activity, MineCTFinishActivity.class, bundle);
    }
}
