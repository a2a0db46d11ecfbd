/*
 * Keeps the title bar and both forms in step with the pager. Page 0 is the login page and page 1
 * is the register page. The right-hand title text always names the other page.
 */
package com.quavalia.bydfans.commentbase.activity;

import com.quavalia.bydfans.view.ScrollerView;

class LoginOrRegistTabListener implements ScrollerView.OnPageChangeListener {
    final LoginOrRegistActivity activity;

    LoginOrRegistTabListener(LoginOrRegistActivity act) {
        activity = act;
    }

    @Override
    public void onPageChanged(int index) {
        switch (index) {
            case 0:
                activity.titleView.setTitle("登录");
                activity.titleView.getTxt_right().setText("注册");
                activity.registView.setEditTextEnable(false);
                activity.loginView.setEditTextEnable(true);
                break;
            // Only the visible form has its edit fields enabled. Moving to the register page also
            // fetches a fresh image code each time.
            case 1:
                activity.titleView.setTitle("注册");
                activity.titleView.getTxt_right().setText("登录");
                activity.registView.setEditTextEnable(true);
                activity.loginView.setEditTextEnable(false);
                activity.registView.getRegistImageCode();
                break;
            default:
                break;
        }
    }
}
