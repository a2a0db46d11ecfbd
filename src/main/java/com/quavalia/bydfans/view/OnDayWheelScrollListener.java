/*
 * Scroll listener for the day wheel: when a scroll settles it calls validateSelection on the
 * shared popup, which rechecks the whole selection; scroll starts do nothing.
 */
package com.quavalia.bydfans.view;

import com.quavalia.bydfans.view.wheel.OnWheelScrollListener;
import com.quavalia.bydfans.view.wheel.WheelView;

class OnDayWheelScrollListener implements OnWheelScrollListener
{
    final DateTimePickerPopup picker;
    
    OnDayWheelScrollListener(DateTimePickerPopup picker)
    {
        this.picker = picker;
    }

    @Override
    public void onScrollingStarted(WheelView wheel)
    {

    }

    @Override
    public void onScrollingFinished(WheelView wheel)
    {
        picker.validateSelection();
    }

}
