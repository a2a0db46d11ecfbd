/*
 * Click handler for the picker's cancel button; it only closes the popup and reports no selection
 * to the listener.
 */
package com.quavalia.bydfans.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final DateTimePickerPopup picker;
    
    CancelClickListener(DateTimePickerPopup picker)
    {
        this.picker = picker;
    }

    @Override
    public void onClick(View view)
    {
        picker.dismiss();
    }
}
