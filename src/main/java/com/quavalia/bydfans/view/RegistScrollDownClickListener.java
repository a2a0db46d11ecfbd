/*
 * Click listener that scrolls RegistView's scrollView to an absolute vertical offset of 500
 * pixels, not a relative step.
 */
package com.quavalia.bydfans.view;

import android.view.View;

class RegistScrollDownClickListener implements View.OnClickListener {

    final RegistView registView;

    RegistScrollDownClickListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public void onClick(View view) {
        registView.scrollView.scrollTo(0, 500);
    }
}
