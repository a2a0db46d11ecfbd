/*
 * Signature edit screen. initGetData copies the current signature from TApplication.userInfo into
 * the input and shows its length against the 30-character maximum. SignatureTextWatcher follows
 * later edits, the title bar's right text submits through SignatureSubmitClickListener, and
 * updateSignature runs an UpdateSignatureTask on ParallelTaskExecutor.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;

/**
 * 编辑用户签名
 *
 */
public class MineUpdateSignatureActivity extends BaseActivity {
    /**
     * 最大长度
     */
    private final int maxLength = 30;
    /**
     * 标题栏
     */
    TitleView titleView;
    /**
     * 内容
     */
    EditText signatureEdit;
    /**
     * 文字长度计数
     */
    TextView countText;
    /**
     * 暂存编辑用户签名
     */
    String signature;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_info_update_signtrue;
    }

    @Override
    protected void findViews() {
        this.titleView = (TitleView) findViewById(R.id.tv_mine_signtrue);
        this.signatureEdit = (EditText) findViewById(R.id.edit_signtrue);
        this.countText = (TextView) findViewById(R.id.txt_txtsize);
    }

    @Override
    protected void init() {
        this.titleView.setActivityFinish(this);
        this.titleView.getTxt_right_img().setVisibility(View.GONE);
        this.titleView.getTxt_right().setText(getString(R.string.activity_userinfo_save));
    }

    @Override
    protected void initGetData() {
        this.signature = TApplication.userInfo.getSignature();
        // initGetData uses the views, so findViews must have run first.
        this.signatureEdit.append(this.signature);
        // With no saved signature, the counter keeps the text the layout gave it.
        if (signature != null) {
            // Line separators are not counted: "hi", a line break and "yo" shows 4/30.
            String input = this.signature.replace(System.getProperty("line.separator"), "");
            this.countText.setText(input.length() + "/" + this.maxLength);
        }
    }

    public void updateSignature(final String signature) {
        ParallelTaskExecutor.execute(new UpdateSignatureTask(this, this, "", false , signature));
    }

    @Override
    protected void widgetListener() {
        this.titleView.getTxt_right().setOnClickListener(new SignatureSubmitClickListener(this));
        this.signatureEdit.addTextChangedListener(new SignatureTextWatcher(this));
    }
}
