/*
 * Accepts a picked date for FunctionTestDriverActivity only when it is not before the server's
 * current day. An accepted date is stored in appointmentDate and shown in appointmentTimeText.
 * Both sides are parsed with the same day-only pattern, so the time of day plays no part in the
 * comparison.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.DateTimePickerPopup;

import java.util.Calendar;

class TestDriveDateSelectListener implements
		DateTimePickerPopup.OnDateSelectedListener {
	final FunctionTestDriverActivity activity;

	TestDriveDateSelectListener(FunctionTestDriverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String date) {
		long currentDate = StringUtils.parseDate(
				TimeUtils.formatServerTime("yyyy-MM-dd"),
				"yyyy-MM-dd");
		long choiceData = StringUtils.parseDate(date,
				"yyyy-MM-dd");
		// Today passes, because only earlier days fail. A rejected day resets the picker to today
		// at 13:00, taken from the device clock rather than server time, and shows a toast.
		// Calendar months start at 0, so 1 is added, and neither month nor day is zero-padded.
		if (choiceData < currentDate) {
			Calendar calendar = Calendar.getInstance();
			StringBuilder builder = new StringBuilder();
			builder.append(calendar.get(Calendar.YEAR))
					.append("-")
					.append(calendar.get(Calendar.MONTH) + 1)
					.append("-")
					.append(calendar
							.get(Calendar.DAY_OF_MONTH));
			activity.timePicker
					.setCurrentTime(builder.toString()
							+ " 13:00:00");
			ToastUtils.showToast(activity,
					activity.getString(R.string.activity_userinfo_select_tomorrow));
			return;
		}
		activity.appointmentDate = date;
		activity.appointmentTimeText.setText(activity.appointmentDate);
	}
}
