/*
 * Shows login and registration as two pages of one ScrollerView, with the title bar's right-hand
 * action, a size-change listener and a page listener wired in widgetListener. dispatchTouchEvent
 * hides the soft keyboard when a press lands outside the focused text field. While the register
 * page is visible, it treats a press away from the name field as the end of name editing and
 * refreshes the name suggestion. A result for request 54 passes the returned phone number to the
 * login view.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.CustomLinearLayout;
import com.quavalia.bydfans.view.LoginView;
import com.quavalia.bydfans.view.RegistView;
import com.quavalia.bydfans.view.ScrollerView;
import com.quavalia.bydfans.view.TitleView;

/**
 * 登录与注册界面
 *
 */
public class LoginOrRegistActivity extends BaseActivity {

    TitleView titleView;
    ScrollerView scrollerView;
    LoginView loginView;
    RegistView registView;
    private CustomLinearLayout contentLayout;
    /**
     * Page indexes match the order in which findViews adds the views: login first, register
     * second.
     */
    public final int loginTabIndex = 0;
    public final int registTabIndex = 1;
    int currentPage;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_or_rigist;
    }

    @Override
    protected void findViews() {
        scrollerView = (ScrollerView) findViewById(R.id.fl_content_container);
        scrollerView.setCanScroll(true);
        titleView = (TitleView) findViewById(R.id.title_login_and_regist);
        currentPage = loginTabIndex;
        loginView = new LoginView(this);
        registView = new RegistView(this);
        scrollerView.addView(loginView);
        scrollerView.addView(registView);
        // The register page's inputs start disabled because the login page is the one shown first.
        registView.setEditTextEnable(false);
        contentLayout = (CustomLinearLayout) findViewById(R.id.view_content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init() {
        titleView.setActivityFinish(this);
        // The title starts in login mode, with the right-hand text offering registration.
        titleView.setTitle("登录");
        titleView.getTxt_right().setText("注册");
        titleView.getTxt_right().setTextSize(16f);
        titleView.getTxt_right().setTextColor(getResources().getColor(R.color.blue));
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void widgetListener() {
        titleView.getLl_title_right().setOnClickListener(new ModeSwitchListener(this));
        contentLayout.setOnSizeChangedListener(new ScrollListener(this));
        scrollerView.setPageListener(new LoginOrRegistTabListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only presses (ACTION_DOWN) are inspected; the event always goes on to super, so these
        // checks never consume it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                //焦点是EditText，但触摸点不在EditText上面
                ViewUtils.toggleSoftInput(false, this);
            }
            // The name-editing checks need a focused view and a visible register page.
            if (v != null && registView.getVisibility() == View.VISIBLE) {
                // A press inside the name field marks the name as being edited.
                if (isTouchInside(registView.getEditName(), ev)) {
                    registView.setEditName(true);
                }

                // Presses on the personal checkbox, the name field or the back button leave the
                // editing state alone.
                if (isTouchInside(registView.getCkbPersonal(), ev) || isTouchInside(registView.getEditName(), ev) || isTouchInside(titleView.getLl_title_back(), ev)) {

                } else {
                    if(registView.getSuggestView().getVisibility() == View.VISIBLE){
                        // While suggestions show, a press on the suggestion text is left alone.
                        // Any other press, here or in the else branch, ends a non-empty name edit
                        // once and refreshes suggestions for that name.
                        if(isTouchInside(registView.getSuggestTextView(),ev)){

                        } else {
                            if(!TextUtils.isEmpty(registView.getEditUserName())){
                                if (registView.getIsEditName()) {
                                    registView.setEditName(false);
                                    registView.updateSuggest(registView.getEditUserName());
                                }

                            }
                        }
                    } else {
                        if(!TextUtils.isEmpty(registView.getEditUserName())){
                            if (registView.getIsEditName()) {
                                registView.setEditName(false);
                                registView.updateSuggest(registView.getEditUserName());
                            }

                        }
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns false for a null or non-EditText view; otherwise it is true when the press falls
     * outside the view's window rectangle. Bounds are strict: with left 100 and width 200, only x
     * above 100 and below 300 counts as inside.
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入文本框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Same strict rectangle test as isTouchOutsideEditText, without the type check; v must not be
     * null.
     */
    public static boolean isTouchInside(View v, MotionEvent ev) {
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
        if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
            // 点击的元素区域，保留触摸事件
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 54 with RESULT_OK continues login, using the "complete_phone" extra.
        if (requestCode == 54 && resultCode == Activity.RESULT_OK) {
            loginView.loginAfterCheck(data.getStringExtra("complete_phone"));
        }
    }

    /**
     * show the regist page
     */
    public void showRegistPage() {
        // Index 1 is the register page, added second in findViews.
        scrollerView.scrollToPage(registTabIndex);
    }
}
