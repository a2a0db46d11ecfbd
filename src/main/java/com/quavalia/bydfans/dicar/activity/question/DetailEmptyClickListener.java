/*
 * Click listener on the detail screen whose onClick body is empty, so clicking its view has no
 * effect.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

class DetailEmptyClickListener implements View.OnClickListener {
  final DiCarQADetailActivity activity;

  DetailEmptyClickListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
  }
}
