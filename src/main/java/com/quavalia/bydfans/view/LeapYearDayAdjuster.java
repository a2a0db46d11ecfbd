/*
 * Runs when the year wheel changes and acts only while February is selected. It resets the shared
 * day adapter to 29 days in a leap year or 28 otherwise and clamps the chosen day; other months do
 * not depend on the year.
 */
package com.quavalia.bydfans.view;

import com.quavalia.bydfans.view.wheel.OnWheelChangedListener;
import com.quavalia.bydfans.view.wheel.WheelView;

class LeapYearDayAdjuster implements OnWheelChangedListener
{
    final DateTimePickerPopup picker;
    
    LeapYearDayAdjuster(DateTimePickerPopup picker)
    {
        this.picker = picker;
    }

    // 闰年调整天数
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        // The wheel index plus 1918 gives the year, matching the labels built in initWheels.
        int years = picker.yearWheel.getCurrentItem() + 1918;
        if ((years % 4 == 0 && years % 100 != 0) || (years % 400 == 0))
        {
            if (picker.monthWheel.getCurrentItem() == 1)
            {
                if (picker.dayAdapter.getItemCount() != 29)
                {
                    picker.dayAdapter.setItemCount(29);
                    picker.dayWheel.setViewAdapter(picker.dayAdapter);
                    // Index 28 is the 29th, so a 30th or 31st left from a longer month is pulled
                    // back to it.
                    if (picker.dayWheel.getCurrentItem() > 28)
                    {
                        picker.dayWheel.setCurrentItem(28);
                    } else
                    {
                        // After the adapter swap, it re-applies the day index the wheel already
                        // reports.
                        picker.dayWheel.setCurrentItem(picker.dayWheel.getCurrentItem());
                    }
                }

            }
        } else
        {
            if (picker.monthWheel.getCurrentItem() == 1)
            {
                if (picker.dayAdapter.getItemCount() != 28)
                {
                    picker.dayAdapter.setItemCount(28);
                    picker.dayWheel.setViewAdapter(picker.dayAdapter);
                    if (picker.dayWheel.getCurrentItem() > 27)
                    {
                        picker.dayWheel.setCurrentItem(27);
                    } else
                    {
                        picker.dayWheel.setCurrentItem(picker.dayWheel.getCurrentItem());
                    }
                }
            }
        }
    }
}
