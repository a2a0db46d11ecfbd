/*
 * Scroll listener for the month wheel: when a scroll ends it triggers validateSelection, which
 * updates the alpha, timeValid and errorMessage; starting a scroll has no effect.
 */
package com.quavalia.bydfans.view;

import com.quavalia.bydfans.view.wheel.OnWheelScrollListener;
import com.quavalia.bydfans.view.wheel.WheelView;

class OnMonthWheelScrollListener implements OnWheelScrollListener
{
    final DateTimePickerPopup picker;
    
    OnMonthWheelScrollListener(DateTimePickerPopup picker)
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
