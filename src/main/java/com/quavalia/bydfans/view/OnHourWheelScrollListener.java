/*
 * Scroll listener for the hour wheel: once a scroll finishes, it reruns the popup's
 * validateSelection over the full choice, while the start of a scroll is ignored.
 */
package com.quavalia.bydfans.view;

import com.quavalia.bydfans.view.wheel.OnWheelScrollListener;
import com.quavalia.bydfans.view.wheel.WheelView;

class OnHourWheelScrollListener implements OnWheelScrollListener
{
    final DateTimePickerPopup picker;
    
    OnHourWheelScrollListener(DateTimePickerPopup picker)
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
