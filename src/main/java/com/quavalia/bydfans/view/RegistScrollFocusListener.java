/*
 * Focus listener that scrolls RegistView's scrollView to the same absolute 500-pixel offset when
 * its view gains focus; losing focus does nothing.
 */
package com.quavalia.bydfans.view;

import android.view.View;

class RegistScrollFocusListener implements View.OnFocusChangeListener {

    final RegistView registView;

    RegistScrollFocusListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            registView.scrollView.scrollTo(0, 500);
    }
}
