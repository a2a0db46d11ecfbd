/*
 * Handles a birthday picked on MineInfoActivity: a date in the future is refused, and any other
 * date updates the shared user info, the on-screen text and the server.
 */
package com.quavalia.bydfans.mine.activity.info;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.DateTimePickerPopup;

import java.util.Calendar;

class BirthDateListener implements DateTimePickerPopup.OnDateSelectedListener {
    final MineInfoActivity activity;

    BirthDateListener(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        long currentTime = System.currentTimeMillis();
        // The picked string is parsed as yyyy-MM-dd and compared with the current time in
        // milliseconds. A future date resets the picker to today at 13:00:00, then a toast is
        // shown and the method returns. Calendar months start at 0, so month 0 becomes 1, and
        // fields are not zero-padded.
        if (StringUtils.parseDate(date, "yyyy-MM-dd") > currentTime) {
            Calendar calendar = Calendar.getInstance();
            String startDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
            activity.datePicker.setCurrentTime(startDate + " 13:00:00");
            ToastUtils.showToast(activity, activity.getString(R.string.activity_userinfo_birth_select));
            return;
        }
        // The previous birthday is kept on the activity before userInfo is overwritten, and the
        // change is then sent with updateInfo(3).
        activity.birthday = TApplication.userInfo.getBirthday();
        TApplication.userInfo.setBirthday(date);
        activity.birthdayText.setText(date);
        activity.updateInfo(3);
    }
}
