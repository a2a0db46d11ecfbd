/*
 * Submits a repair booking built from the repair screen's form and selections, then opens the
 * order detail screen and closes the form. sendRequest reads the current car, the chosen agency,
 * cityBean, the appointment time, the chosen mileage and the optional repairer and counselor, so
 * all of those required ones must be set before this task runs. onSuccess reads the form fields a
 * second time in the same way to fill the detail bundle, with the new order id taken from the
 * response.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarServiceApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.serve.OrderDetailActivity;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 提交按钮请求的回调
 */
class RepairSubmitCallback extends RequestTask {

    private final CarRepairActivity activity;

    RepairSubmitCallback(CarRepairActivity activity, Context context, String loadingMsg, boolean showDialog) {
        super(context, loadingMsg, showDialog);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        // currDistanceItemSelect must be a valid index into distanceNumbers.
        String distance = activity.distanceNumbers[activity.currDistanceItemSelect];
        String desc = activity.faultDescEdit.getText().toString().trim();
        String cellphone = activity.contactPhoneEdit.getText().toString().trim();
        String memo = activity.remarkEdit.getText().toString().trim();
        String linkman = activity.contactNameEdit.getText().toString().trim();
        // Without a chosen repairer or counselor, their name and key go out as empty strings.
        String leaderKey = "";
        String leaderName = "";
        String serviceName = "";
        String serviceKey = "";
        // A blank phone field falls back to the user's own number; onSuccess repeats this so the
        // detail screen shows the number that was sent.
        if (TextUtils.isEmpty(cellphone)) {
            cellphone = activity.userPhone;
        }
        if (activity.repairer_select != null) {
            leaderKey = activity.repairer_select.getId();
            leaderName = activity.repairer_select.getName();
        }
        if (activity.counselor_select != null) {
            serviceName = activity.counselor_select.getName();
            serviceKey = activity.counselor_select.getId();
        }

        // currentCar, agency and cityBean must be non-null here; the car id comes from reserveTwo
        // and the plate-derived number from carNum.
        return new CarServiceApi().insertCarService(TApplication.userInfo.getUserId(), activity.currentCar.getReserveTwo(),
                activity.currentCar.getCarNum(), activity.currentCar.getVin(), activity.currentCar.getSeries(), distance, desc,
                activity.appointTime, activity.agency.getDealerId(), linkman, cellphone,
                "", leaderKey, leaderName, serviceName, serviceKey, activity.cityBean.getProvinceCode(),
                activity.cityBean.getProvinceName(), activity.cityBean.getCityCode(), activity.cityBean.getCityName(), memo);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        String distance = activity.distanceNumbers[activity.currDistanceItemSelect];
        String desc = activity.faultDescEdit.getText().toString().trim();
        String cellphone = activity.contactPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(cellphone)) {
            cellphone = activity.userPhone;
        }
        String memo = activity.remarkEdit.getText().toString().trim();
        String linkman = activity.contactNameEdit.getText().toString().trim();
        // Clears the chosen repairer and counselor once the booking has gone through.
        if (activity.repairer_select != null) {
            activity.repairer_select.reset();
        }
        if (activity.counselor_select != null) {
            activity.counselor_select.reset();
        }

        // The detail keys are used by position, json[0] through json[6], so the resource array
        // needs at least seven entries in this order.
        String[] json = activity.getResources().getStringArray(R.array.mine_order_repair_detail_keys);
        Bundle bundle = new Bundle();
        bundle.putParcelable(activity.getString(R.string.function_stores_data), activity.agency);
        bundle.putString("status", "0");
        bundle.putString("carno", activity.currentCar.getCarNum());
        bundle.putString("dealerphone", activity.agency.getDealerPhone());
        // The kilometre suffix is added only to a non-empty distance; an empty one is passed
        // unchanged.
        bundle.putString(json[0], !TextUtils.isEmpty(distance) ? distance + "  公里" : distance);
        bundle.putString(json[1], desc);
        bundle.putString(json[2], activity.agency.getDealerName());
        bundle.putString(json[3], activity.appointTime);
        bundle.putString(json[4], StringUtils.maskString(linkman, 1, 0, 1));
        bundle.putString(json[5], StringUtils.maskString(cellphone, 3, 4, 4));
        bundle.putString(json[6], memo);
        // The response object is the new order's id, a String.
        bundle.putString("sid", (String) responseBean.getObject());
        bundle.putParcelable(activity.getString(R.string.function_stores_data), activity.agency);
        // These static fields are set before the detail screen starts, so it opens in repair mode.
        OrderDetailActivity.orderType = 1;
        OrderDetailActivity.repairMode = "1";
        ActivityNavigator.startActivity(activity, com.quavalia.bydfans.mine.activity.serve.OrderDetailActivity.class, bundle);
        // Finishing the form means returning from the detail screen skips this activity.
        activity.finish();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}
