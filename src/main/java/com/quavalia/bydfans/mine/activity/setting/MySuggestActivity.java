/*
 * Feedback form: the user enters a theme and content, picks one of two feedback types and submits
 * through SuggestSubmitTask on ParallelTaskExecutor. The type label and typeValue start from
 * TApplication.userInfo's session id and change when a type comes back with request code 35.
 * Touching outside a field hides the soft keyboard.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;

/**
 * 意见反馈
 */

public class MySuggestActivity extends BaseActivity {

    private TitleView titleView;
    EditText themeEdit, contentEdit;
    private RelativeLayout typeLayout;
    private TextView typeText;
    private Button submitButton;
    AccountApi suggestRequest;
    TextView numText;
    /**
     * Loaded in initGetData; only indexes 0 and 1 are used, so the array needs at least two
     * entries.
     */
    String[] typeNames = null;
    /**
     * The chosen type code, "1" or "2", one higher than the picker's result index: typeNames[0]
     * goes with "1", typeNames[1] with "2".
     */
    String typeValue = "1";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_suggest;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.tv_suggest);
        themeEdit = (EditText) findViewById(R.id.edit_theme);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        typeLayout = (RelativeLayout) findViewById(R.id.rl_suggest_type);
        typeText = (TextView) findViewById(R.id.txt_suggest);
        submitButton = (Button) findViewById(R.id.btn_suggust);
        numText = (TextView) findViewById(R.id.txt_num);
        titleView.setActivityFinish(this);
    }

    @Override
    protected void init() {
        suggestRequest = new AccountApi();
    }

    @Override
    protected void initGetData() {
        typeNames = getResources().getStringArray(R.array.mine_suggest_type_array);
        // A null session id on the shared userInfo is replaced with "1", so the equals calls below
        // never see null. Ids other than "1" or "2" leave the label unset and typeValue at "1".
        if (TApplication.userInfo.getSessionId() == null) {
            TApplication.userInfo.setSessionId("1");
            typeValue = "1";
        }
        if (TApplication.userInfo.getSessionId().equals("1")) {
            typeText.setText(typeNames[0]);
            typeValue = "1";
        }
        if (TApplication.userInfo.getSessionId().equals("2")) {
            typeText.setText(typeNames[1]);
            typeValue = "2";
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only code 35 with RESULT_OK counts: result "0" picks typeNames[0] and "1", result "1"
        // picks typeNames[1] and "2", any other value changes nothing.
        if (requestCode == 35 && resultCode == RESULT_OK) {
            String resultType = data.getStringExtra("type");
            if (resultType.equals("0")) {
                typeText.setText(typeNames[0]);
                typeValue = "1";
            } else if (resultType.equals("1")) {
                typeText.setText(typeNames[1]);
                typeValue = "2";
            }

        }
    }

    @Override
    protected void widgetListener() {
        typeLayout.setOnClickListener(new SuggestMenuClickListener(this));
        submitButton.setOnClickListener(new SuggestSubmitClickListener(this));
        contentEdit.addTextChangedListener(new CounterTextWatcher(this));
        themeEdit.addTextChangedListener(new LengthLimitWatcher(this));

    }

    /**
     * Checks run in order: empty theme, invalid characters in the theme, empty content, invalid
     * characters in the content; the first failure shows its toast and returns false. trim() makes
     * whitespace-only text count as empty.
     */
    final boolean validateInput() {

        if (TextUtils.isEmpty(themeEdit.getText().toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.hint_suggest_title_is_null));
            return false;
        } else if (StringUtils.containsInvalidChar(themeEdit.getText().toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.mine_info_signature_no_emoji));
            return false;
        } else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.hint_suggest_content_is_null));
            return false;
        } else if (StringUtils.containsInvalidChar(contentEdit.getText().toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.mine_info_signature_no_emoji));
            return false;
        }else {
            return true;
        }
    }

    final void submitSuggest() {
        ParallelTaskExecutor.execute(new SuggestSubmitTask(this, this, "加载中", true));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a touch-down reaching the activity, the keyboard is hidden only if a focused view is
        // attached to a window; the event still goes to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v.getWindowToken() != null) {
                ViewUtils.toggleSoftInput(false, this);
            }
        }
        return super.onTouchEvent(event);
    }

}
