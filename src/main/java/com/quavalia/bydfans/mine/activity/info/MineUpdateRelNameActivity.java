/*
 * Edit screen for either the real name or the nickname, chosen by the static editType. It must be
 * set before the activity starts because the layout choice reads it. Type 2 uses the real-name
 * layout with a save text in the title bar; any other value uses the nickname layout with a save
 * button and a name-card request. init fills the input from TApplication.userInfo, validateInput
 * checks the edited text, and the submit listeners then run one of the network callbacks on
 * ParallelTaskExecutor.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;

/**
 * 修改昵称，或者修改真实姓名
 */
public class MineUpdateRelNameActivity extends BaseActivity {
    /**
     * 标题栏
     */
    private TitleView titleView;
    /**
     * 修改对象，真实姓名或者昵称
     */
    public static int editType;
    /**
     * 用于在此传递上下文参数
     */
    static Context activityContext;
    /**
     * 输入框
     */
    EditText inputEdit;
    /**
     * 提示
     */
    private TextView hintText;
    /**
     * 提交按钮
     */
    Button saveButton;
    /**
     * 暂存名称
     */
    String tempValue;
    /**
     * 名称
     */
    String originalValue;
    /**
     * 名片提示
     */
    TextView cardHintText;

    @Override
    protected int getContentViewId() {
        return editType==2 ? R.layout.activity_mine_update_relname : R.layout.activity_mine_update_renick;
    }

    @Override
    protected void findViews() {
        this.titleView = (TitleView) findViewById(R.id.tv_mine_name);
        this.inputEdit = (EditText) findViewById(R.id.edit_name);
        this.hintText = (TextView) findViewById(R.id.text_name_hint);
        // Each creation overwrites the static context with the newest instance.
        activityContext = this;
        // The name-card hint and the save button are looked up only for the nickname layout, so
        // for type 2 both stay null.
        if(editType!=2) {
            this.cardHintText = (TextView) findViewById(R.id.txt_updata_name_card);
            this.saveButton = (Button) findViewById(R.id.btn_change_name);
        }
    }

    @Override
    protected void init() {
        this.titleView.setActivityFinish(this);
        if (editType == 2) {
            this.titleView.setTitle(getString(R.string.activity_userinfo_change_rename));
            this.hintText.setText(getString(R.string.activity_info_nickname));
            originalValue = TApplication.userInfo.getRealName();
            this.titleView.getTxt_right_img().setVisibility(View.GONE);
            this.titleView.getTxt_right().setText(getString(R.string.save));
        } else {
            this.loadNameCard();
            this.saveButton.setClickable(false);
            this.titleView.setTitle(getString(R.string.activity_userinfo_change_nickname));
            this.inputEdit.setHint(getString(R.string.activity_info_nickname_hint));
            originalValue = TApplication.userInfo.getUserName();
        }
        this.inputEdit.append(originalValue);
    }

    final void submitRealName() {
        ParallelTaskExecutor.execute(new UpdateRelNameCallback(this, this, "", true));
    }

    /**
     * 加载名片系统网络请求
     */
    public void loadNameCard() {
        ParallelTaskExecutor.execute(new CardNumCallback(this,this,"",false));
    }

    /**
     * 更新网络名称
     *
     * @param editContent 名称
     */
    public void updateName(final String editContent) {
        // The new nickname is handed to the callback directly, unlike submitRealName, which passes
        // no name.
        ParallelTaskExecutor.execute(new UpdateAccountCallback(this, this, "", true , editContent));
    }

    @Override
    protected void initGetData() {
    }

    /**
     * Returns true only when the input passes every check for the current editType. Each failure
     * shows its own toast and returns false, and an editType other than 1 or 2 always returns
     * false.
     */
    public boolean validateInput() {
        boolean is_blank = false;
        String input = inputEdit.getText().toString().trim();
        if (editType == 2) {
            if (StringValidator.isBlank(input)) {
                ToastUtils.showToast(this, getString(R.string.please_input_name));
            } else {
                if (!StringValidator.isValidLength(input)) {
                    ToastUtils.showToast(this, getString(R.string.please_input_right_name));
                } else {
                    is_blank = true;
                    // A valid real name is written into the shared userInfo during validation,
                    // before any request is sent.
                    TApplication.userInfo.setRealName(input);
                }
            }
        }
        if (editType == 1) {
            // The unchanged check comes first. With originalValue "abc", an input of "  abc "
            // trims to "abc" and gets the not-changed toast rather than being checked for blank or
            // length.
            if (!originalValue.equals(input)) {
                if (StringValidator.isBlank(input)) {
                    ToastUtils.showToast(this, getString(R.string.please_input_nickname));
                } else {
                    if (!StringValidator.isValidNickname(input)) {
                        ToastUtils.showToast(this, getString(R.string.please_input_nickname_not_too_long));
                    } else {
                        is_blank = true;
                    }
                }
            } else {
                ToastUtils.showToast(this, getString(R.string.please_input_nickname_not_change));
            }
        }
        return is_blank;
    }

    @

            Override
    protected void widgetListener() {
        // Type 1 uses the save button, and every other type uses the title bar's right text. A
        // type other than 1 or 2 therefore gets the real-name submit listener with the nickname
        // layout.
        if (editType==1)
            this.saveButton.setOnClickListener(new RelNameClickListener(this));
        else
            this.titleView.getTxt_right().setOnClickListener(new RelNameSubmitClickListener(this));
    }
}
