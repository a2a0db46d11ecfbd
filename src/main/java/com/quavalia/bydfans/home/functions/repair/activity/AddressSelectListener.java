/*
 * Handles the time chosen in the appointment picker. If the picker reports the time as valid, the
 * time is stored on CarRepairActivity and shown; otherwise the picker is dismissed and its error
 * message is shown as a toast.
 */
package com.quavalia.bydfans.home.functions.repair.activity;


import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.DateTimePickerPopup.OnDateSelectedListener;

/**
 * 预约时间选择监听
 */
class AddressSelectListener implements OnDateSelectedListener {
    
    /**
     * Activity引用
     */
    final CarRepairActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity
     *            Activity实例
     */
    AddressSelectListener(CarRepairActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDateSelected(String selectedTime) {
        // 校验预约时间是否合法
        if (activity.timePopupWindow.isTimeValid()) {
            // appointTime keeps the raw picker string, which CarRepairRequest later submits and
            // passes to the order detail screen.
            activity.appointTime = selectedTime;
            // Only the displayed text changes: each space becomes two full-width spaces.
            activity.appointTimeText.setText(selectedTime.replace(" ", "　　"));
            activity.timePopupWindow.dismissIf(true);
        } else {
            activity.timePopupWindow.dismissIf(false);
            ToastUtils.showToast(activity, activity.timePopupWindow.getErrorMessage());
        }
    }
}
