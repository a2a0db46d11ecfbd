/*
 * Shows and edits one bank card held in a BbsInfoBean whose general-purpose fields carry the card
 * data: time is the owner name, content the card number, lastReply the opening bank, author the
 * city name, icon the city code, remark and count the two branch fields. With intent extras it
 * opens read-only on an existing card (mode "1"); without them it starts editable on a blank bean
 * (mode "2"). SaveBankCardClickListener runs validateInput, then fillBankCard, then requestUpdate
 * or requestAdd by mode. Picker results come back through onActivityResult.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.functions.winwin.bean.BankItemBean;
import com.quavalia.bydfans.mine.bean.BbsInfoBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.FocusUtils;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;

public class MineEditBankCardActivity extends BaseActivity {

    TitleView titleView;

    private EditText ownerNameEdit;
    private EditText cardNumberEdit;
    private EditText openingBankEdit;
    private EditText openingCityEdit;
    private EditText branchSubBankEdit;
    private EditText branchBankEdit;
    private RelativeLayout openCityLayout;
    private TextView leftArrowText;
    private RelativeLayout bindLayout;
    private RelativeLayout branchBankLayout;

    /**
     * The card being shown or built: read from the intent or created empty in init, then updated
     * by onActivityResult and fillBankCard before each save.
     */
    BbsInfoBean bankCard;
    AccountApi bankCardRequest;

    /**
     * "1" sends the card as an update, "2" as an add.
     */
    String mode = "1";
    Button okButton;
    LinearLayout hintLayout;
    /**
     * Set for a new card and by EditToggleClickListener. The city picker opens only while it is
     * true.
     */
    boolean editing = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_winwin_bind_bankcard;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.titleview_bindbank);
        titleView.setActivityFinish(this);

        hintLayout = (LinearLayout) findViewById(R.id.ll_hitn);
        branchBankLayout = (RelativeLayout) findViewById(R.id.rl_branchBank);

        ownerNameEdit = (EditText) findViewById(R.id.edittext_owner_name);
        cardNumberEdit = (EditText) findViewById(R.id.edittext_card_number);
        openingBankEdit = (EditText) findViewById(R.id.edittext_opening_bank);
        openingCityEdit = (EditText) findViewById(R.id.edittext_opening_city);
        branchBankEdit = (EditText) findViewById(R.id.edittext_branch_bank);
        branchSubBankEdit = (EditText) findViewById(R.id.edittext_branch_subbank);

        openCityLayout = (RelativeLayout) findViewById(R.id.rl_open_city);
        okButton = (Button) findViewById(R.id.btn_ok);

        openCityLayout = (RelativeLayout) findViewById(R.id.rl_open_city);
        leftArrowText = (TextView) findViewById(R.id.txt_leftarrow);
        bindLayout = (RelativeLayout) findViewById(R.id.rl_bund_bank_card);

        // The city field is never typed into; its text comes from the stored card or from the city
        // picker result.
        FocusUtils.setEditTextEnabled(openingCityEdit, false);
    }

    @Override
    protected void init() {
        bankCardRequest = new AccountApi();

        if (getIntent().getExtras() != null) {
            // Showing an existing card: read-only until edit is chosen
            bankCard = (BbsInfoBean) getIntent().getExtras().get(
                    getString(R.string.intent_key_bank));
            setEditable(false);
            // append adds to whatever the field already holds; this mapping from bean to inputs
            // must match the one in fillBankCard.
            ownerNameEdit.append(bankCard.getTime());
            branchBankEdit.append(bankCard.getCount());
            openingBankEdit.append(bankCard.getLastReply());
            if (!TextUtils.isEmpty(bankCard.getAuthor())) {
                openingCityEdit.append(bankCard.getAuthor());
            }
            branchSubBankEdit.append(bankCard.getRemark());
            titleView.getTxt_right().setText(getString(R.string.edit));
            // A stored number is shown masked by StringUtils.maskString with 4, 4, 7; fillBankCard
            // compares the field against the same mask to tell whether the user changed it.
            if (!TextUtils.isEmpty(bankCard.getContent()))
                cardNumberEdit.setText(StringUtils.maskString(
                        bankCard.getContent(), 4, 4, 7));
            else
                cardNumberEdit.setText(bankCard.getContent());
            mode = "1";
            titleView.setTitle("银行卡详情");
            okButton.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
            titleView.getTxt_right().setVisibility(View.GONE);
        } else {
            // A new card starts editable, with the save button and the hint shown and the picker
            // allowed.
            bankCard = new BbsInfoBean();
            editing = true;
            hintLayout.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            setEditable(true);
            mode = "2";
            titleView.setTitle("添加银行卡");
            titleView.getTxt_right().setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.VISIBLE);
        }

        // The branch row is shown for both new and existing cards.
        branchBankLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initGetData() {
        // Shows the right title text with the function_winwin_edit string; EditToggleClickListener
        // acts only while that text equals R.string.edit.
        leftArrowText.setVisibility(View.VISIBLE);
        titleView.setActivityFinish(this);
        titleView.getTxt_right().setVisibility(View.VISIBLE);
        titleView.getTxt_right().setText(
                getString(R.string.function_winwin_edit));
    }

    /**
     * Enables or disables the branch, card number and sub-branch inputs and colours all six inputs
     * blue when editable or grey otherwise. The opening bank input stays disabled in both cases,
     * since its text comes from the bank picker; the owner name and city inputs keep their enabled
     * state.
     */
    final void setEditable(boolean editable) {

        FocusUtils.setEditTextEnabled(branchBankEdit, editable);
        FocusUtils.setEditTextEnabled(cardNumberEdit, editable);
        FocusUtils.setEditTextEnabled(openingBankEdit, false);

        FocusUtils.setEditTextEnabled(branchSubBankEdit, editable);

        if (editable) {

            branchBankEdit
                    .setTextColor(getResources().getColor(R.color.text_blue));
            cardNumberEdit
                    .setTextColor(getResources().getColor(R.color.text_blue));
            openingBankEdit
                    .setTextColor(getResources().getColor(R.color.text_blue));
            openingCityEdit
                    .setTextColor(getResources().getColor(R.color.text_blue));
            ownerNameEdit
                    .setTextColor(getResources().getColor(R.color.text_blue));
            branchSubBankEdit
                    .setTextColor(getResources().getColor(R.color.text_blue));
        } else {

            cardNumberEdit
                    .setTextColor(getResources().getColor(R.color.grey_99));
            openingBankEdit
                    .setTextColor(getResources().getColor(R.color.grey_99));
            openingCityEdit
                    .setTextColor(getResources().getColor(R.color.grey_99));
            ownerNameEdit
                    .setTextColor(getResources().getColor(R.color.grey_99));
            branchSubBankEdit
                    .setTextColor(getResources().getColor(R.color.grey_99));
            branchBankEdit
                    .setTextColor(getResources().getColor(R.color.grey_99));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent returnData) {
        super.onActivityResult(requestCode, resultCode, returnData);

        // 32: a city was chosen, 34: a bank was chosen
        if (resultCode == 32) {
            // The city result supplies the code stored in icon and the name stored in author and
            // shown in the field.
            CityBean bean = ((CityBean) returnData.getExtras().get(
                    getString(R.string.activity_function_select_city)));

            bankCard.setIcon(bean.getCityCode());
            bankCard.setAuthor(bean.getCityName());
            openingCityEdit.setText(bean.getCityName());
        }

        if (resultCode == 34) {
            // Only the bank name is kept; it reaches the bean later through fillBankCard.
            BankItemBean item = (BankItemBean) returnData.getExtras()
                    .getSerializable("bank_data");

            openingBankEdit.setText(item.getBankName());
        }
    }

    /**
     * Both save requests run on ParallelTaskExecutor behind a progress dialog; SaveBankCardTask
     * closes the screen with result code 37 on status "10000".
     */
    final void requestUpdate() {
        SaveBankCardTask task = new SaveBankCardTask(this, this, "加载中", true);
        ParallelTaskExecutor.execute(task);
    }

    final void requestAdd() {
        AddBankCardTask request = new AddBankCardTask(this, this, "加载中", true);

        ParallelTaskExecutor.execute(request);
    }

    /**
     * Checks the fields in a fixed order and toasts only the first failure: owner name, bank,
     * city, card number, number length, sub-branch, branch. Example: "6222 0212 3456 78" has 14
     * characters once spaces are removed, so it fails the 16-character check.
     */
    final boolean validateInput() {
        boolean passed = false;
        if (TextUtils.isEmpty(ownerNameEdit.getText().toString())) {
            ToastUtils.showToast(this, getString(R.string.hint_choose_name));
        } else if (TextUtils.isEmpty(openingBankEdit.getText().toString())) {
            ToastUtils.showToast(this, getString(R.string.hint_choose_bank));
        } else if (TextUtils.isEmpty(openingCityEdit.getText().toString())) {
            ToastUtils.showToast(this, getString(R.string.hint_choose_city));
        } else if (TextUtils.isEmpty(cardNumberEdit.getText().toString()
                .trim())) {
            ToastUtils.showToast(this, getString(R.string.hint_input_card));
        } else if (!TextUtils.isEmpty(cardNumberEdit.getText().toString())
                && cardNumberEdit.getText().toString().replaceAll(" ", "")
                .length() < 16) {
            ToastUtils.showToast(this,
                    getString(R.string.hint_input_card_length16));
        } else if (TextUtils.isEmpty(branchSubBankEdit.getText().toString())) {
            ToastUtils.showToast(this, getString(R.string.hint_input_sub_bank));
        } else if (TextUtils.isEmpty(branchBankEdit.getText().toString())) {
            ToastUtils.showToast(this,
                    getString(R.string.hint_input_branch_bank));
        } else {
            passed = true;
        }
        return passed;
    }

    /**
     * Copies the inputs into bankCard using the same field mapping that init used to fill them.
     */
    final void fillBankCard() {
        bankCard.setTime(ownerNameEdit.getText().toString());
        String number = cardNumberEdit.getText().toString();
        // The masked number shown for a stored card is never saved in its place: content changes
        // only when it was empty or the field no longer matches the mask of the stored number.
        // Spaces are removed before storing, so "6222 0212 3456 7890" is saved as
        // "6222021234567890".
        if (TextUtils.isEmpty(bankCard.getContent()) || !number.equals(
                StringUtils.maskString(bankCard.getContent(), 4, 4, 7)))
            bankCard.setContent(number.replaceAll(" ", ""));
        bankCard.setLastReply(openingBankEdit.getText().toString());
        bankCard.setRemark(branchSubBankEdit.getText().toString());
        bankCard.setCount(branchBankEdit.getText().toString());
        bankCard.setAuthor(openingCityEdit.getText().toString());
    }

    @Override
    protected void widgetListener() {

        // Taps anywhere on the title view go to the edit toggle.
        titleView.setOnClickListener(new EditToggleClickListener(
                MineEditBankCardActivity.this));
        okButton.setOnClickListener(new SaveBankCardClickListener(
                MineEditBankCardActivity.this));
        openCityLayout
                .setOnClickListener(new CitySelectClickListener(
                        MineEditBankCardActivity.this));

        bindLayout.setOnClickListener(new BankCardClickListener(
                MineEditBankCardActivity.this));
    }
}
