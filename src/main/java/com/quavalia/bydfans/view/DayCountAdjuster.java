/*
 * Keeps the day wheel's length in step with the month. Whenever the month wheel changes, it sets
 * the shared day adapter to 30, 28 or 29, or 31 entries and pulls the selected day back inside the
 * new range. Month indices start at zero, so 3, 5, 8 and 10 are the 30-day months and 1 is
 * February.
 */
package com.quavalia.bydfans.view;

import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.view.wheel.OnWheelChangedListener;
import com.quavalia.bydfans.view.wheel.WheelView;

class DayCountAdjuster implements OnWheelChangedListener
{
    final DateTimePickerPopup picker;
    
    DayCountAdjuster(DateTimePickerPopup picker)
    {
        this.picker = picker;
    }

    // 根据每月天数设置日期数量
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        // 小月 30 天
        if (picker.monthWheel.getCurrentItem() == 3
            || picker.monthWheel.getCurrentItem() == 5
            || picker.monthWheel.getCurrentItem() == 8
            || picker.monthWheel.getCurrentItem() == 10)
        {
            // The list is rebuilt only when the count actually changes; getItemCount starts at 0,
            // so the first pass always sets it.
            if (picker.dayAdapter.getItemCount() != 30)
            {
                picker.dayAdapter.setItemCount(30);
                picker.dayWheel.setViewAdapter(picker.dayAdapter);
                // Index 29 is day 30, so a selected 31st at index 30 is pulled back to the 30th.
                if (picker.dayWheel.getCurrentItem() >= 29)
                {
                    LogUtil.debug("========wheel_date.getCurrentItem()====>>>>>>"+picker.dayWheel.getCurrentItem());
                    picker.dayWheel.setCurrentItem(29);
                }
            }
        } // 阳历2月份 闰年29 平年28天
        else if (picker.monthWheel.getCurrentItem() == 1)
        {
            // Year index 0 is 1918; under the Gregorian rule, a year divisible by 4 is a leap year
            // unless it is divisible by 100 but not by 400.
            int years = picker.yearWheel.getCurrentItem() + 1918;
            if ((years % 4 == 0 && years % 100 != 0) || (years % 400 == 0))
            {
                if (picker.dayAdapter.getItemCount() != 29)
                {
                    picker.dayAdapter.setItemCount(29);
                    picker.dayWheel.setViewAdapter(picker.dayAdapter);
                    if (picker.dayWheel.getCurrentItem() > 28)
                    {
                        picker.dayWheel.setCurrentItem(28);
                    }
                }
            } else
            {
                if (picker.dayAdapter.getItemCount() != 28)
                {
                    picker.dayAdapter.setItemCount(28);
                    picker.dayWheel.setViewAdapter(picker.dayAdapter);
                    if (picker.dayWheel.getCurrentItem() > 27)
                    {
                        picker.dayWheel.setCurrentItem(27);
                        LogUtil.debug("======getCurrentItem======>>>>>"+picker.dayWheel.getCurrentItem());
                    }
                }
            }

            // 其余月份 31 天
        } else
        {
            // Widening back to 31 never needs a clamp, since every earlier day index stays in
            // range.
            if (picker.dayAdapter.getItemCount() != 31)
            {
                picker.dayAdapter.setItemCount(31);
                picker.dayWheel.setViewAdapter(picker.dayAdapter);
            }
        }
    }
}
