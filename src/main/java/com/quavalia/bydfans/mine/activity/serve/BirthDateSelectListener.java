/*
 * Handles a date picked in the activity's date popup. A future date is refused with a toast, and
 * the popup is reset to today. Otherwise the string goes into buyDate and buyDateText.
 */
package com.quavalia.bydfans.mine.activity.serve;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.DateTimePickerPopup;

import java.util.Calendar;

class BirthDateSelectListener implements DateTimePickerPopup.OnDateSelectedListener {
	final CarFriendComplaintActivity activity;
	
    BirthDateSelectListener(CarFriendComplaintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String date) {
        long currentTimeMillis = System.currentTimeMillis();
        long parseDate = StringUtils.parseDate(date, "yyyy-MM-dd");
        if (parseDate > currentTimeMillis) {
            Calendar instance = Calendar.getInstance();
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from 0,
            // hence the +1, and no field is zero-padded.
            String nowTime = instance.get(1) + "-" + (instance.get(2) + 1) + "-" + instance.get(5);
            activity.datePopup.setCurrentTime(nowTime+" 13:00:00");
            ToastUtils.showToast(activity, activity.getString(R.string.activity_userinfo_birth_select));
        } else {
			activity.buyDate = date;
			activity.buyDateText.setText(date);
        }
	}
}
