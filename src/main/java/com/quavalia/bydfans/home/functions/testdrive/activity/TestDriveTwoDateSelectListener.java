/*
 * Accepts a picked date for FunctionTestDriverActivityTwo only when it falls after the server's
 * current day. An accepted date is written to the activity's date field and to
 * appointmentTimeText. Both sides use the yyyy-MM-dd pattern, so only whole days are compared.
 */
package com.quavalia.bydfans.home.functions.testdrive.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.DateTimePickerPopup;

import java.util.Calendar;

class TestDriveTwoDateSelectListener implements
		DateTimePickerPopup.OnDateSelectedListener {
	final FunctionTestDriverActivityTwo activity;

	TestDriveTwoDateSelectListener(FunctionTestDriverActivityTwo activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String date) {
		long currentDate = StringUtils.parseDate(
				TimeUtils.formatServerTime("yyyy-MM-dd"),
				"yyyy-MM-dd");
		long choiceData = StringUtils.parseDate(date,
				"yyyy-MM-dd");
		// The comparison uses <=, so today is rejected too. Picking today or any earlier day
		// resets the picker to the device's current day at 13:00, shows a tip, and leaves date
		// unchanged.
		if (choiceData <= currentDate) {
			Calendar calendar = Calendar.getInstance();
			StringBuilder builder = new StringBuilder();
			builder.append(calendar.get(Calendar.YEAR))
					.append("-")
					.append(calendar.get(Calendar.MONTH) + 1)
					.append("-")
					.append(calendar
							.get(Calendar.DAY_OF_MONTH));
			activity.datePicker
					.setCurrentTime(builder.toString()
							+ " 13:00:00");
			ToastUtils.showToast(activity,
					activity.getString(R.string.activity_order_test_diver_time_tip));
			return;
		}
		activity.date = date;
		activity.appointmentTimeText.setText(activity.date);
	}
}
