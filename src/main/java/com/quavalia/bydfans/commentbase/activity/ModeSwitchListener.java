/*
 * Click handler for the title's right-hand text that switches LoginOrRegistActivity between its
 * two pages.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.view.View;

import com.quavalia.bydfans.util.ViewUtils;

/**
 * 切换模式
 */
class ModeSwitchListener implements View.OnClickListener {


    final LoginOrRegistActivity activity;

    ModeSwitchListener(final LoginOrRegistActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A label of 登录 selects page 0 with only the login fields editable. Any other label
        // selects page 1 with only the register fields editable. In both cases the soft keyboard
        // is hidden first.
        if (this.activity.titleView.getTxt_right().getText().toString().equals("登录")) {
            ViewUtils.toggleSoftInput(false, this.activity);
            this.activity.currentPage = 0;
            this.activity.registView.setEditTextEnable(false);
            this.activity.loginView.setEditTextEnable(true);
        } else {
            ViewUtils.toggleSoftInput(false, this.activity);
            this.activity.currentPage = 1;
            this.activity.registView.setEditTextEnable(true);
            this.activity.loginView.setEditTextEnable(false);
        }
        // The scroll comes after currentPage is set, so it moves to the page just chosen.
        this.activity.scrollerView.scrollToPage(this.activity.currentPage);
    }
}
