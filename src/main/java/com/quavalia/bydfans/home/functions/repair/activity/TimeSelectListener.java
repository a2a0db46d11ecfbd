/*
 * Checks a date and time slot from the picker before it is stored as the maintenance appointment.
 * A past day is rejected. A slot on the same day must start at least three hours from now, and a
 * later day must not fall beyond the end of the booking window. Only an accepted slot updates
 * appointmentTime and its display text.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.text.format.Time;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.DateTimePickerPopup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 预约时间选择器回调
 */
class TimeSelectListener implements DateTimePickerPopup.OnDateSelectedListener {

    private final CarMaintainActivity activity;

    TimeSelectListener(CarMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        Time time = new Time();
        time.setToNow();

        // 不能选择今天之前的日期
        String currentTime = time.year + "-" + (time.month + 1) + "-" + time.monthDay;
        long currentTimeLong = StringUtils.parseDate(currentTime, "yyyy-MM-dd");
        // The picker string is a day, a space and a start~end range, so split(" ")[0] is the day
        // and split(" ")[1] is the range.
        long appointmentTimeLong = StringUtils.parseDate(date.split(" ")[0], "yyyy-MM-dd");
        if (appointmentTimeLong < currentTimeLong) {
            ToastUtils.showToast(activity, activity.getString(R.string.activity_userinfo_test_select));
        } else {
            if (appointmentTimeLong == currentTimeLong) {
                // Takes the start of the range, for example 13:00 from 13:00~15:00.
                String s = date.split(" ")[1].split("~")[0];
                long startTimeLong = StringUtils.parseDate(s, "HH:mm");
                // Both sides are parsed with HH:mm, so they compare as times of day. For example,
                // at 10:20 the limit is 13:20, so a 13:00 start is rejected and a 14:00 start is
                // accepted.
                String currentTimeDay = String.valueOf(time.hour + 3) + ":" + time.minute;
                long currentTimeDayLong = StringUtils.parseDate(currentTimeDay, "HH:mm");
                if (startTimeLong >= currentTimeDayLong) {
                    activity.appointmentTime = date;
                    // The display swaps the separating space for wide full-width spacing.
                    activity.appointmentTimeText.setText(date.replace(" ", "　　"));
                } else {
                    ToastUtils.showToast(activity, activity.getString(R.string.activity_userinfo_test_select));
                }
            } else {
                // 判断时间是否超过30天
                Calendar calendar = Calendar.getInstance();
                String endTime = "";
                // Fills thirty daily strings starting today, so endTime ends up as today plus 29
                // days; a later day is rejected while that day itself is allowed.
                String[] time60 = new String[30];
                for (int i = 0; i < 30; i++) {
                    time60[i] = new SimpleDateFormat("yyyy.MM.dd").format(new Date(calendar.getTimeInMillis()));
                    calendar.add(Calendar.DAY_OF_MONTH, 1); // 往后推一天
                    if (i == time60.length - 1) {
                        endTime = time60[i];
                    }
                }
                long endTimeLong = StringUtils.parseDate(endTime, "yyyy.MM.dd");
                long dateLong = StringUtils.parseDate(date.split(" ")[0], "yyyy-MM-dd");
                if (dateLong > endTimeLong) {
                    ToastUtils.showToast(activity, "预约时长不能超过30天");
                } else {
                    activity.appointmentTime = date;
                    activity.appointmentTimeText.setText(date.replace(" ", "　　"));
                }
            }
        }
    }
}
