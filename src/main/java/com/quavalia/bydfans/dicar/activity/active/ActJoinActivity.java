/*
 * Collects a sign-up form for one activity, taken from the "actBean" extra, and submits it through
 * ActivityService on a background RequestTask. onClick routes clicks from the form rows, the
 * submit button and the rows of the gender and certificate-type popups, which are both handed this
 * activity. A submit click runs checkInfo, and apply sends the fields only if every check passes.
 * Either server outcome sets ActJoinResultActivity.inType to 1, opens that screen with the bean
 * and the result, and closes this form.
 */
package com.quavalia.bydfans.dicar.activity.active;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.mine.view.CertTypePopup;
import com.quavalia.bydfans.mine.view.GenderPopup;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.KeyboardUtil;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.StringValidator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;

import java.util.HashMap;

public class ActJoinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity being joined; its tid is the key for both the apply request and the credit
     * query. It is read once in initGetData, so it is null if the starting intent has no "actBean"
     * extra.
     */
    ActivityBean actBean;
    private EditText et_name, et_mobile, et_voucher_num, edittext_remark_act;
    private RelativeLayout rl_sex, rl_voucher_type;
    private TitleView titleview_act;
    private TextView txt_sex, txt_voucher_type, txt_point, txt_tip;
    RelativeLayout rl_points;

    ActivityService actBiz;
    Button bt_submit;

    private GenderPopup mSexPopupWindos; // 性别
    private CertTypePopup mOwerCarPopWindow;// 证件类型
    /**
     * Set only by the certificate popup rows: true after the ID-card row, false after the officer
     * or passport row. checkInfo uses it to decide whether the ID-card length rule applies.
     */
    private boolean is_cartype;// 是否是身份证

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dicar_act_join;
    }

    @Override
    protected void findViews() {

        titleview_act = (TitleView) findViewById(R.id.titleview_act);
        titleview_act.setActivityFinish(this);

        et_name = (EditText) findViewById(R.id.edit_join_name);
        txt_sex = (TextView) findViewById(R.id.txt_join_sex);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_join_sex);
        et_mobile = (EditText) findViewById(R.id.edit_join_phone);
        rl_voucher_type = (RelativeLayout) findViewById(R.id.rl_join_voucher_type);
        txt_voucher_type = (TextView) findViewById(R.id.txt_join_voucher_type);
        et_voucher_num = (EditText) findViewById(R.id.edit_join_voucher_number);
        txt_point = (TextView) findViewById(R.id.txt_request_points);
        edittext_remark_act = (EditText) findViewById(R.id.edittext_remark_act);
        txt_tip = (TextView) findViewById(R.id.txt_point_tip);
        bt_submit = (Button) findViewById(R.id.btn_act_join_submit);
        rl_points = (RelativeLayout) findViewById(R.id.rl_points);

        // The remark box is hidden here, yet apply still reads its trimmed text and sends it.
        this.edittext_remark_act.setVisibility(View.GONE);
    }

    @Override
    protected void initGetData() {
        Intent intent = getIntent();
        actBean = (ActivityBean) intent.getSerializableExtra("actBean");
    }

    @Override
    protected void widgetListener() {
        rl_sex.setOnClickListener(this);
        rl_voucher_type.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mSexPopupWindos = new GenderPopup(this, ActJoinActivity.this);
        mOwerCarPopWindow = new CertTypePopup(this, this);
        // The certificate popup is narrowed by hideOtherType; the switch in onClick handles only
        // the ID-card, officer and passport rows.
        mOwerCarPopWindow.hideOtherType();
        actBiz = new ActivityService();

    }

    /**
     * Opening a popup first hides the soft keyboard. Choosing a row dismisses its popup and writes
     * the label into the form, and checkInfo later reads that label back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_join_sex:
                KeyboardUtil.toggleSoftInput(false, ActJoinActivity.this);
                // 弹出性别弹窗
                mSexPopupWindos.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.rl_join_voucher_type:
                KeyboardUtil.toggleSoftInput(false, ActJoinActivity.this);
                // 弹出证件类型弹窗
                mOwerCarPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.btn_act_join_submit:
                if (checkInfo()) {
                    apply();
                }
                break;

            case R.id.txt_card_number:// 选择选择身份证
                is_cartype = true;
                mOwerCarPopWindow.dismiss();
                txt_voucher_type.setText(getString(R.string.id_card_number));
                break;
            case R.id.txt_officers:// 选择选择军官证
                is_cartype = false;
                mOwerCarPopWindow.dismiss();
                txt_voucher_type.setText(getString(R.string.mine_ct_car_officers));
                break;
            case R.id.txt_passport:// 选择选择护照
                is_cartype = false;
                mOwerCarPopWindow.dismiss();
                txt_voucher_type.setText(getString(R.string.mine_ct_car_passport));
                break;
            // These two ids come from the gender popup's rows. The Chinese labels written here are
            // sent unchanged as the sex field by apply.
            case R.id.txt_take_photo://选择男性
                mSexPopupWindos.dismiss();
                txt_sex.setText("男");
                break;
            case R.id.txt_album://选择女性
                mSexPopupWindos.dismiss();
                txt_sex.setText("女");
                break;
            default:
                break;
        }
    }

    /**
     * Runs the checks in a fixed order, stops at the first failure and shows its toast; it returns
     * true only when all of them pass. Example: a name of "Li", a chosen sex and a mobile number
     * accepted by isMobileNumber, followed by the ID-card type with a number that fails
     * isIdCardLength, shows the hint_please_right_idcard toast and returns false.
     */
    private boolean checkInfo() {
        boolean isTrue = false;
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {// 姓名
            ToastUtils.showToast(ActJoinActivity.this, getString(R.string.please_input_name));
        } else if (!StringValidator.isValidLength(et_name.getText().toString().trim())) {// 姓名
            ToastUtils.showToast(ActJoinActivity.this, getString(R.string.please_input_right_name));
        } else if (TextUtils.isEmpty(txt_sex.getText().toString())) {
            ToastUtils.showToast(ActJoinActivity.this, getString(R.string.please_choice_sex));
        } else if (TextUtils.isEmpty(et_mobile.getText().toString().trim())) {// 电话
            ToastUtils.showToast(ActJoinActivity.this, getString(R.string.please_input_phonenumber));
        } else if (!StringValidator.isMobileNumber(et_mobile.getText().toString().trim())) {// 电话
            ToastUtils.showToast(ActJoinActivity.this, getString(R.string.please_input_right_phonenumber));
        } else if (TextUtils.isEmpty(txt_voucher_type.getText().toString())
                || getString(R.string.mine_ct_papers_type_hint).equals(txt_voucher_type.getText().toString())) {
            ToastUtils.showToast(ActJoinActivity.this, getString(R.string.hint_please_select_cre_type));
        } else if (TextUtils.isEmpty(et_voucher_num.getText().toString().trim())) {
            ToastUtils.showToast(ActJoinActivity.this, getString(R.string.hint_please_input_cre_num));
        } else {
            String cardNum = et_voucher_num.getText().toString().trim();
            if (is_cartype) {
                if (!TextUtils.isEmpty(cardNum)) {
                    if (!StringUtils.isIdCardLength(cardNum)) {
                        ToastUtils.showToast(this, getString(R.string.hint_please_right_idcard));
                    } else {
                        isTrue = true;
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.hint_please_input_cre_num));
                }
            } else {
                if (TextUtils.isEmpty(cardNum)) {
                    //对输入证件号码长度无限制
                    ToastUtils.showToast(ActJoinActivity.this, getString(R.string.hint_please_input_cre_num));
                } else {
                    isTrue = true;
                }
            }
        }
        return isTrue;
    }

    /**
     * Reads every field at call time into finals, so the background request uses these values even
     * if the form changes while it runs. idType is the displayed label text, not a code.
     */
    private void apply() {
        final String name = et_name.getText().toString().trim();
        final String sex = txt_sex.getText().toString().trim();
        final String mobile = et_mobile.getText().toString().trim();
        final String idType = txt_voucher_type.getText().toString().trim();
        // The ID number is trimmed the same way checkInfo reads it, so surrounding spaces are not
        // sent.
        final String idNo = et_voucher_num.getText().toString().trim();
        final String remark = edittext_remark_act.getText().toString().trim();

        ParallelTaskExecutor.execute(new RequestTask(this, "加载中", true) {

            @Override
            public ResponseBean sendRequest() {
                return actBiz.insertActiveApply
                        (actBean.getTid(),
                                name,
                                sex,
                                mobile,
                                idType,
                                idNo,
                                remark
                        );
            }

            @Override
            public void onSuccess(ResponseBean responseInfo) {
                Bundle b = new Bundle();
                b.putBoolean("isSuccess", true);
                b.putSerializable("actBean", actBean);
                // inType is static, so it has to be set before startActivity. The result screen
                // reads it in initGetData to choose the join layout.
                ActJoinResultActivity.inType = 1;
                ActivityNavigator.startActivity(ActJoinActivity.this, ActJoinResultActivity.class, b);
                // Finishing removes the form from the back stack, so leaving the result screen
                // does not return to it.
                finish();
            }

            @Override
            public void onFail(ResponseBean responseInfo) {
                Bundle b = new Bundle();
                b.putBoolean("isSuccess", false);
                // The server's info text becomes the failure reason shown on the result screen.
                b.putString("reason", responseInfo.getInfo());
                b.putSerializable("actBean", actBean);
                ActJoinResultActivity.inType = 1;
                ActivityNavigator.startActivity(ActJoinActivity.this, ActJoinResultActivity.class, b);
                finish();
            }

        });
    }

    /**
     * Fetches the points needed to join and the user's balance, then updates the points row, the
     * tip and the submit button. The values are read from a string map under the keys "credit" and
     * "mycredit"; an empty mycredit counts as 0.
     */
    private void getActsCreditsInfo() {
        ParallelTaskExecutor.execute(new RequestTask(this, "加载中", false) {

            @Override
            public ResponseBean sendRequest() {
                return actBiz.findActiveCredit(actBean.getTid());
            }

            @Override
            public void onSuccess(ResponseBean responseInfo) {
                HashMap<String, String> credits = (HashMap<String, String>) responseInfo.getObject();
                if (credits != null) {
                    int userCredit = TextUtils.isEmpty(credits.get("mycredit")) ? 0 : Integer.valueOf(credits.get("mycredit"));
                    int requestCredit = Integer.valueOf(credits.get("credit"));

                    txt_point.setText(requestCredit + "");

                    // A cost of zero hides the points row, its divider and the tip, and leaves the
                    // submit button as it was.
                    if (requestCredit == 0) {
                        rl_points.setVisibility(View.GONE);
                        findViewById(R.id.view_line_points).setVisibility(View.GONE);
                        txt_tip.setVisibility(View.GONE);
                    } else {
                        rl_points.setVisibility(View.VISIBLE);
                        findViewById(R.id.view_line_points).setVisibility(View.VISIBLE);
                        // Example: mycredit 50 and credit 20 give 30, so the tip shows -20 and 30
                        // remaining. An empty mycredit with credit 20 gives -20, which shows the
                        // not-enough-points toast and disables submit.
                        int creditsAfterNode = userCredit - requestCredit;
                        if (creditsAfterNode < 0) {
                            ToastUtils.showToast(ActJoinActivity.this, "您的积分不足");
                            txt_tip.setVisibility(View.GONE);
                            bt_submit.setEnabled(false);
                        } else {
                            String tip =
                                    "<font color=\"#9b9b9b\">说明:将从您的积分中</font>" +
                                            "<font color=\"#ff0000\">-" + requestCredit + "</font>" +
                                            "<font color=\"#9b9b9b\">积分,积分剩余:</font>" +
                                            "<font color=\"#ff0000\">" + creditsAfterNode + "</font>" +
                                            "<font color=\"#9b9b9b\">积分</font>";
                            txt_tip.setText(Html.fromHtml(tip));
                        }
                    }
                }
            }

            // A failed credit query leaves the points row, the tip and the button untouched.
            @Override
            public void onFail(ResponseBean responseInfo) {

            }

        });
    }
}
