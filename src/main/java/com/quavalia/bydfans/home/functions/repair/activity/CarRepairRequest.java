/*
 * Submits the repair or maintenance booking and, on success, opens the order detail screen.
 * sendRequest reads the form text and the chosen repairer and counselor straight from
 * CarRepairActivity. It passes them, with the current car, the chosen agency and cityBean, to
 * CarUpKeepApi.insertCarService. onSuccess reads the same form again, resets both selections,
 * fills a Bundle for OrderDetailActivity and finishes the activity. onFail only shows the
 * response's info text as a toast.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarUpKeepApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.serve.OrderDetailActivity;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 汽车报修/保养请求
 */
class CarRepairRequest extends RequestTask {
    
    /**
     * Activity引用
     */
    final CarRepairActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity
     *            Activity实例
     * @param context
     *            上下文
     * @param key
     *            请求键
     * @param isShowDialog
     *            是否显示对话框
     */
    CarRepairRequest(CarRepairActivity activity, Context context, String key, boolean isShowDialog) {
        super(context, key, isShowDialog);
        this.activity = activity;
    }
    
    @Override
    public ResponseBean sendRequest() {
        // currDistanceItemSelect must be a valid index into distanceNumbers here, or this throws.
        // OptionSelectListener sets it from the same position it uses for the visible label.
        String meters = activity.distanceNumbers[activity.currDistanceItemSelect];
        String errorMsg = activity.faultDescEdit.getText().toString().trim();
        String phone = activity.contactPhoneEdit.getText().toString().trim();
        String remark = activity.remarkEdit.getText().toString().trim();
        String userName = activity.contactNameEdit.getText().toString().trim();
        String skptyPhone = "";// 服务顾问电话
        String skptyName = "";// 服务顾问姓名
        String tecPhone = "";// 维修师电话
        String tecName = "";// 维修师姓名
        // A blank contact phone falls back to the account's userPhone, so the request never sends
        // an empty phone in place of a known one.
        if (TextUtils.isEmpty(phone)) {
            phone = activity.userPhone;
        }
        // When no repairer or counselor is chosen, their names and phones are sent as empty
        // strings.
        if (activity.repairer_select != null) {
            tecName = activity.repairer_select.getName();
            tecPhone = activity.repairer_select.getPhone();
        }
        if (activity.counselor_select != null) {
            skptyPhone = activity.counselor_select.getPhone();// 服务顾问电话
            skptyName = activity.counselor_select.getName();// 服务顾问姓名
        }
        // Argument order must match insertCarService's parameters. currentCar, agency and cityBean
        // must be non-null, and appointTime is the value stored by AddressSelectListener.
        return new CarUpKeepApi().insertCarService(TApplication.userInfo.getUserId(),
                                                   activity.currentCar.getReserveTwo(),
                                                   activity.currentCar.getCarNum(),
                                                   activity.currentCar.getVin(),
                                                   activity.currentCar.getSeries(),
                                                   meters,
                                                   errorMsg,
                                                   activity.appointTime,
                                                   activity.agency.getStoreId(),
                                                   userName,
                                                   phone,
                                                   "",
                                                   tecName,
                                                   tecPhone,
                                                   skptyPhone,
                                                   skptyName,
                                                   activity.cityBean.getProvinceId(),
                                                   activity.cityBean.getProvinceName(),
                                                   activity.cityBean.getCityId(),
                                                   activity.cityBean.getCityName(),
                                                   remark);
    }
    
    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The form is read again rather than reused from sendRequest, so the fields must not
        // change between the two calls. The phone falls back to userPhone in the same way.
        String phone = activity.contactPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            phone = activity.userPhone;
        }
        String userName = activity.contactNameEdit.getText().toString().trim();
        String meters = activity.distanceNumbers[activity.currDistanceItemSelect];
        String errorMsg = activity.faultDescEdit.getText().toString().trim();
        String remark = activity.remarkEdit.getText().toString().trim();
        // The selections are reset after a successful submit; the order summary below uses only
        // the form text and the agency.
        if (activity.repairer_select != null) {
            activity.repairer_select.reset();
        }
        if (activity.counselor_select != null) {
            activity.counselor_select.reset();
        }
        // 跳转到订单详情页面
        String[] detailKeys = activity.getResources().getStringArray(R.array.mine_order_miantain_detail_keys);
        Bundle extras = new Bundle();
        // 传递选项参数
        extras.putParcelable(activity.getString(R.string.function_stores_data), activity.agency);
        extras.putString("status", "0");
        extras.putString("carno", activity.currentCar.getCarNum());
        extras.putString("dealerphone", activity.agency.getTel());
        // Example: a distance string "5000" is shown as "5000  公里" with two spaces; an empty
        // distance is passed unchanged.
        if (!TextUtils.isEmpty(meters)) {
            extras.putString(detailKeys[0], meters + "  公里");
        } else {
            extras.putString(detailKeys[0], meters);
        }
        extras.putString(detailKeys[1], errorMsg);
        extras.putString(detailKeys[2], activity.agency.getStoreName());
        extras.putString(detailKeys[3], activity.appointTime);
        // Name and phone go through StringUtils.maskString before they reach the detail screen.
        extras.putString(detailKeys[4], StringUtils.maskString(userName, 1, 0, 1));
        extras.putString(detailKeys[5], StringUtils.maskString(phone, 3, 4, 4));
        extras.putString(detailKeys[6], remark);
        // The response object is cast to String and passed as sid; an object of any other type
        // makes this throw ClassCastException.
        extras.putString("sid", (String) responseBean.getObject());
        extras.putParcelable(activity.getString(R.string.function_stores_data), activity.agency);
        // Static fields on OrderDetailActivity are set before the navigation call, so they are
        // already in place when that activity starts.
        OrderDetailActivity.orderType = 2;
        OrderDetailActivity.repairMode = "0";
        ActivityNavigator.startActivity(activity, OrderDetailActivity.class, extras);
        // Finishing here removes the submitted form from the back stack.
        activity.finish();
    }
    
    @Override
    public void onFail(ResponseBean responseBean) {
        // Nothing on the form is cleared on failure, so the user can submit again.
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}
