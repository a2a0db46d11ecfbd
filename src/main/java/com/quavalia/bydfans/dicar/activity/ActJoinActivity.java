/*
 * Collects a participant's name, sex, phone number, ID type and ID number for one event, then
 * submits them in a background task. The event comes in as a serialized ActivityBean under
 * "actBean". A loading task started in initData runs with this activity. The sex and ID-type
 * popups are built with this activity as their click listener, so clicks on their items arrive in
 * the same onClick as the form's own clicks. isIdCard, set by the ID-type choice, decides how
 * strictly the ID number is checked on submit.
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Context;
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
import com.quavalia.bydfans.dicar.bean.ActivityBean;
import com.quavalia.bydfans.mine.view.CertTypePopup;
import com.quavalia.bydfans.mine.view.SexPopup;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.IdCardValidator;
import com.quavalia.bydfans.util.PhoneValidator;
import com.quavalia.bydfans.util.PopupUtil;
import com.quavalia.bydfans.util.ToastUtil;
import com.quavalia.bydfans.view.TitleView;

public class ActJoinActivity extends BaseActivity implements View.OnClickListener {

    private TextView sexText;
    private RelativeLayout sexLayout;
    private EditText nameEdit;
    private EditText phoneEdit;
    private RelativeLayout voucherTypeLayout;
    private TextView voucherTypeText;
    private EditText voucherNumberEdit;
    Button submitButton;

    private SexPopup sexPopup;
    private CertTypePopup certPopup;

    private TitleView titleView;

    ActivityService repository;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_dicar_act_join;
    }

    @Override
    protected final void initViews() {
        titleView = (TitleView) findViewById(R.id.titleview_act);
        titleView.setActivityFinish((Activity) this);

        nameEdit = (EditText) findViewById(R.id.edit_join_name);
        sexText = (TextView) findViewById(R.id.txt_join_sex);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_join_sex);
        phoneEdit = (EditText) findViewById(R.id.edit_join_phone);
        voucherTypeLayout = (RelativeLayout) findViewById(R.id.rl_join_voucher_type);
        voucherTypeText = (TextView) findViewById(R.id.txt_join_voucher_type);
        voucherNumberEdit = (EditText) findViewById(R.id.edit_join_voucher_number);

        pointsText = (TextView) findViewById(R.id.txt_request_points);
        pointTipText = (TextView) findViewById(R.id.txt_point_tip);

        submitButton = (Button) findViewById(R.id.btn_act_join_submit);

        pointsLayout = (RelativeLayout) findViewById(R.id.rl_points);
    }

    @Override
    protected final void readIntent() {
        actBean = (ActivityBean) getIntent().getSerializableExtra("actBean");
    }

    @Override
    protected final void bindListeners() {
        sexLayout.setOnClickListener(this);
        voucherTypeLayout.setOnClickListener(this);

        submitButton.setOnClickListener(this);
    }

    @Override
    protected final void initData() {
        // Both popups get this activity as their listener, which is why popup item ids such as
        // txt_take_photo and txt_officers appear in onClick.
        sexPopup = new SexPopup(this, this);
        certPopup = new CertTypePopup(this, this);

        repository = new ActivityService();

        // The task gets this activity as both activity and context, plus the text shown while
        // loading.
        ParallelTaskExecutor.execute(new JoinLoadingTask(this, this, "加载中"));
    }

    ActivityBean actBean;
    TextView pointsText;
    TextView pointTipText;
    RelativeLayout pointsLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These two ids belong to items in the sex popup. Each closes the popup and writes a
            // fixed value into sexText, which the submit check later requires to be non-empty.
            case R.id.txt_take_photo: {
                sexPopup.dismiss();
                sexText.setText("男");
            }
            break;

            case R.id.txt_album: {
                sexPopup.dismiss();
                sexText.setText("女");
            }
            break;

            case R.id.rl_join_sex: {
                // The soft keyboard is hidden before the popup is shown centred over the clicked
                // row.
                PopupUtil.setSoftInputShown(false, this);
                sexPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
            break;
            case R.id.rl_join_voucher_type:
                PopupUtil.setSoftInputShown(false, this);
                certPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;

            case R.id.txt_officers: {
                // Only the ID-card choice sets isIdCard to true. The other two types clear it, so
                // picking a passport after an ID card drops the ID-card format check.
                isIdCard = false;
                certPopup.dismiss();
                voucherTypeText.setText(getString(R.string.mine_ct_car_officers));
            }
            break;

            case R.id.txt_passport: {
                isIdCard = false;
                certPopup.dismiss();
                voucherTypeText.setText(getString(R.string.mine_ct_car_passport));
            }
            break;

            case R.id.txt_card_number: {
                isIdCard = true;
                certPopup.dismiss();
                voucherTypeText.setText(getString(R.string.id_card_number));
            }
            break;

            case R.id.btn_act_join_submit: {
                // The checks run in a fixed order: name, sex, phone, ID type, then ID number. Only
                // the first empty field produces a toast. Text fields are trimmed, so a value of
                // only spaces counts as empty.
                boolean isVaild = false;

                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    ToastUtil.show((Context) this, (Object) getString(R.string.please_input_name));
                } else if (TextUtils.isEmpty(sexText.getText().toString())) {
                    ToastUtil.show((Context) this, (Object) getString(R.string.please_choice_sex));
                } else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtil.show((Context) this, (Object) getString(R.string.please_input_phonenumber));
                } else if (TextUtils.isEmpty(voucherTypeText.getText().toString())) {
                    ToastUtil.show((Context) this, (Object) getString(R.string.hint_please_select_cre_type));
                } else if (TextUtils.isEmpty(voucherNumberEdit.getText().toString().trim())) {
                    ToastUtil.show((Context) this, (Object) getString(R.string.hint_please_input_cre_num));
                } else {
                    String idCardNum = voucherNumberEdit.getText().toString().trim();
                    // For an ID card, the number must also pass IdCardValidator. Any other type
                    // only needs a non-empty number.
                    if (isIdCard) {
                        if (TextUtils.isEmpty(idCardNum)) {
                            ToastUtil.show((Context) this, (Object) getString(R.string.hint_please_input_cre_num));
                        } else if (!IdCardValidator.isValidIdCard(idCardNum)) {
                            ToastUtil.show((Context) this, (Object) getString(R.string.hint_please_right_idcard));
                        } else {
                            isVaild = true;
                        }
                    } else if (TextUtils.isEmpty(idCardNum)) {
                        ToastUtil.show((Context) this, (Object) getString(R.string.hint_please_input_cre_num));
                    } else {
                        isVaild = true;
                    }

                    // The phone format is checked only after the ID checks pass, so a bad ID
                    // number and a bad phone number together show only the ID message.
                    if (isVaild && !PhoneValidator.isPhoneNumber(phoneEdit.getText().toString().trim())) {
                        ToastUtil.show((Context) this, (Object) getString(R.string.please_input_right_phonenumber));
                        isVaild = false;
                    }
                }

                if (isVaild) {
                    String name = nameEdit.getText().toString().trim();
                    String sex = sexText.getText().toString().trim();
                    String phone = phoneEdit.getText().toString().trim();
                    // The ID type is sent as the label shown in voucherTypeText, not as a separate
                    // code.
                    String cardType = voucherTypeText.getText().toString().trim();
                    String cardNum = voucherNumberEdit.getText().toString().trim();

                    // The trimmed values are passed to the task in the order name, sex, phone, ID
                    // type, ID number.
                    ParallelTaskExecutor.execute(new JoinSubmitTask(ActJoinActivity.this, this, "加载中", name, sex, phone, cardType, cardNum));
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Defaults to false, so no ID-type choice means no ID-card format check.
     */
    private boolean isIdCard;

}
