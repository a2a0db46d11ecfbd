/*
 * Scroll listener for the year wheel: each finished scroll calls the popup's validateSelection so
 * the dimming and error state follow the new year; scroll starts are ignored.
 */
package com.quavalia.bydfans.view;

import com.quavalia.bydfans.view.wheel.OnWheelScrollListener;
import com.quavalia.bydfans.view.wheel.WheelView;

class OnYearWheelScrollListener implements OnWheelScrollListener
{
    final DateTimePickerPopup picker;
    
    OnYearWheelScrollListener(DateTimePickerPopup picker)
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
