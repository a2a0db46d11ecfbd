/*
 * Lets a user rate an expert's answer with three star bars and a text comment, or view an earlier
 * rating read-only. initGetData picks the mode from intent extras. Either check key disables every
 * input and loads the saved comment through a background request, while neither key enables the
 * form and stores the question id for submission. checkRatings rejects any bar left at zero.
 * Because all three bars start at five, that check only fails if the user lowers a bar to zero.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.DicarQaDetailAdapter;
import com.quavalia.bydfans.dicar.model.AnswerBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;

public class DicarQAExpertCommentActivity extends BaseActivity {

    private TitleView titleView;

    AnswerBean qaBean;

    RatingBar expertLevelBar, answerSpeedBar, attitudeBar;

    EditText commentEdit;

    private Button submitButton;

    RelativeLayout finishQaLayout;

    ScrollView scrollView;

    String qaId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dicar_qa_expert_comment;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setActivityFinish(this);
        expertLevelBar = (RatingBar) findViewById(R.id.ratingBar_comment_expert_level);
        answerSpeedBar = (RatingBar) findViewById(R.id.ratingBar_comment_answerd_speed);
        attitudeBar = (RatingBar) findViewById(R.id.ratingBar_comment_attitued);
        commentEdit = (EditText) findViewById(R.id.et_comment_content);
        submitButton = (Button) findViewById(R.id.btn_comment_submit);
        finishQaLayout = (RelativeLayout) findViewById(R.id.rl_finish_qa);
        scrollView = (ScrollView) findViewById(R.id.sv_comment);

        expertLevelBar.setRating(5);
        answerSpeedBar.setRating(5);
        attitudeBar.setRating(5);
    }

    @Override
    protected void initGetData() {
        // getExtras() must return a bundle here, since getString and getSerializable are called on
        // it directly.
        Bundle bundle = getIntent().getExtras();
        String checkAction = bundle.getString(DicarQaDetailAdapter.checkCommentAction);
        String checkAction1 = bundle.getString(DicarQaDetailAdapter.expertCheckCommentAction);
        qaBean = (AnswerBean) bundle.getSerializable(getString(R.string.intent_key_bean));
        // A mode applies only when the extra's value equals the key constant itself, for example
        // checkCommentAction mapped to the same string; any other value falls through to the
        // editable form.
        if (!TextUtils.isEmpty(checkAction) && checkAction.equals(DicarQaDetailAdapter.checkCommentAction)) {
            submitButton.setEnabled(false);
            submitButton.setClickable(false);
            submitButton.setVisibility(View.GONE);
            expertLevelBar.setEnabled(false);
            expertLevelBar.setClickable(false);
            answerSpeedBar.setEnabled(false);
            answerSpeedBar.setClickable(false);
            attitudeBar.setEnabled(false);
            attitudeBar.setClickable(false);
            commentEdit.setEnabled(false);
            commentEdit.setClickable(false);

            // The logged-in user's uid fills the expertId argument, and qaBean must be present in
            // the extras in this mode because its getters are called directly.
            loadComment(TApplication.userInfo.getUid(), qaBean.getId(), qaBean.getAuthorid(), qaBean.getQid());
        } else if (!TextUtils.isEmpty(checkAction1) &&
                   checkAction1.equals(DicarQaDetailAdapter.expertCheckCommentAction)) {
            submitButton.setEnabled(false);
            submitButton.setClickable(false);
            submitButton.setVisibility(View.GONE);
            expertLevelBar.setEnabled(false);
            expertLevelBar.setClickable(false);
            answerSpeedBar.setEnabled(false);
            answerSpeedBar.setClickable(false);
            attitudeBar.setEnabled(false);
            attitudeBar.setClickable(false);
            commentEdit.setEnabled(false);
            commentEdit.setClickable(false);

            // Same read-only setup as above, but the id comes from the "UID" extra instead of the
            // logged-in user.
            loadComment(bundle.getString("UID"), qaBean.getId(), qaBean.getAuthorid(), qaBean.getQid());
        } else {
            submitButton.setEnabled(true);
            submitButton.setClickable(true);
            submitButton.setVisibility(View.VISIBLE);
            expertLevelBar.setEnabled(true);
            expertLevelBar.setClickable(true);
            answerSpeedBar.setEnabled(true);
            answerSpeedBar.setClickable(true);
            attitudeBar.setEnabled(true);
            attitudeBar.setClickable(true);
            commentEdit.setEnabled(true);
            commentEdit.setClickable(true);
            // Only the editable mode reads the id extra into qaId; in both read-only modes qaId
            // stays null.
            qaId = bundle.getString(getString(R.string.intent_key_id));
        }
    }

    @Override
    protected void widgetListener() {
        submitButton.setOnClickListener(new DicarQAExpertCommentSubmitListener(this));
    }

    private void loadComment(String expertId, String id, String aid, String qid) {

        // The load runs on ParallelTaskExecutor with a "加载中..." message, so the comment is handled
        // by the request rather than returned here.
        ParallelTaskExecutor.execute(
            new DicarQAExpertCommentLoadRequest(this, this, "加载中...", true, expertId, id, aid, qid));
    }

    /**
     * <p>Title: checkRatings</p>
     * <p>Description: 检测评分</p>
     */
    protected boolean checkRatings() {
        // Checks run in order and stop at the first bar at zero, so only one prompt appears:
        // expert 4, speed 0, attitude 0 shows the speed prompt and returns false.
        boolean isChecked = false;
        if (expertLevelBar.getRating() == 0) {
            ToastUtils.showToast(this, "请为专业水平评分!");
        } else if (answerSpeedBar.getRating() == 0) {
            ToastUtils.showToast(this, "请为回复速度评分!");
        } else if (attitudeBar.getRating() == 0) {
            ToastUtils.showToast(this, "请为服务服务态度评分!");
        } else {
            isChecked = true;
        }

        return isChecked;
    }

    @Override
    protected void init() {

    }

}
