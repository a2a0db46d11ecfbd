/*
 * Click listener whose only job is to have RegistView fetch a new picture check code.
 */
package com.quavalia.bydfans.view;

import android.view.View;

class RegistImageCodeClickListener implements View.OnClickListener {

    final RegistView registView;

    RegistImageCodeClickListener(RegistView registview) {
        registView = registview;
    }

    @Override
    public void onClick(View view) {
        registView.getImgeCode();
    }
}
