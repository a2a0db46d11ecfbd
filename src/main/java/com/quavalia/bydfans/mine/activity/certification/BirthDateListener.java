/*
 * Checks a birth date picked in the date-time popup for the car owner form. A date later than now
 * resets the picker to today at 13:00:00 and shows a prompt. Any other date is stored on the
 * activity and shown in its birth text.
 */
package com.quavalia.bydfans.mine.activity.certification;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.DateTimePickerPopup;

import java.util.Calendar;

class BirthDateListener implements DateTimePickerPopup.OnDateSelectedListener {
	final MineCarOwnersCTActivity activity;

	BirthDateListener(MineCarOwnersCTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String birthDate) {
		long toDayTime = System.currentTimeMillis();
		// The picked string is parsed with the pattern yyyy-MM-dd and compared with the current
		// time in milliseconds. Only a strictly later value is rejected.
		if (StringUtils.parseDate(birthDate, "yyyy-MM-dd") > toDayTime) {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			// Calendar.MONTH is zero-based, so March comes back as 2 and becomes 3.
			month += 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// Month and day are not zero-padded, so the fifth of March gives year-3-5.
			String toDay = year + "-" + month + "-" + day;
			this.activity.datePicker
					.setCurrentTime(toDay + " " + "13:00:00");
			ToastUtils
					.showToast(
							this.activity,
							this.activity
									.getString(R.string.activity_userinfo_birth_select));
		} else {
			// birthText is what checkNameAndBirth and checkInput read back before submitting.
			this.activity.birthDate = birthDate;
			this.activity.birthText.setText(birthDate);
		}
	}
}
