/*
 * Confirm-button handler: it closes the popup unless keepOpen is set, then passes the
 * getSelectedTime string to the registered OnDateSelectedListener, if any.
 */
package com.quavalia.bydfans.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener
{
    final DateTimePickerPopup picker;
    
    ConfirmClickListener(DateTimePickerPopup picker)
    {
        this.picker = picker;
    }

    @Override
    public void onClick(View v)
    {
        if (!picker.keepOpen)
            picker.dismiss();
        if (picker.selectListener != null)
            picker.selectListener.onDateSelected(picker.getSelectedTime());
    }
}
