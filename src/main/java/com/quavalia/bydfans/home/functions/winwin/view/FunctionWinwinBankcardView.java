/*
 * Shows the user's bank-card and phone binding rows for the win-win feature and routes their
 * clicks to BankcardClickListener. At construction, and again on refresh, a user whose user type
 * is set and is not "system_user" triggers a background BankcardInfoCallback on
 * ParallelTaskExecutor; anyone else only sees their phone number masked with
 * StringUtils.maskString when it is longer than four characters. getCurrentBankInfo opens
 * BindBankCardActivity with the current card, and showPromptIfIncomplete pops a prompt when a card
 * number exists but bank, branch, sub-branch or city is missing.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.home.functions.winwin.bean.BankBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.ChooseBankCardActivity;
import com.quavalia.bydfans.mine.view.PromptPopup;

/**
 * 玩赚------绑定银行卡的视图
 */
public class FunctionWinwinBankcardView extends LinearLayout {

    final Context context;
    /**
     * 根view
     */
    private View rootView;

    /**
     * 绑定银行卡视图
     */
    RelativeLayout bindCardLayout;
    /**
     * 已绑定银行卡
     */
    RelativeLayout bankCardHadLayout;

    /**
     * 绑定电话号码视图
     */
    private RelativeLayout teleNumberLayout;

    ImageView bankIcon;

    TextView bankNameText;

    TextView bankCardNumberText;

    TextView teleNumberText;

    PromptPopup promptDialog;
    /**
     * Package-visible and never assigned in this class, so it stays null, and
     * showPromptIfIncomplete does nothing, until another class sets it.
     */
    BankBean bankInfo;

    /**
     * Passed as-is, null included, to BindBankCardActivity by getCurrentBankInfo; this class never
     * assigns it.
     */
    com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean currentBankCard;

    CarOwnerApi winWinModel;

    /**
     * One listener instance, built with this view, handles clicks on all three rows.
     */
    private final OnClickListener clickListener = new BankcardClickListener(this);

    public FunctionWinwinBankcardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public FunctionWinwinBankcardView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Assigned first, before the views exist and before any background load can be started
        // below.
        winWinModel = new CarOwnerApi();
        initViews();
        setClickListeners(context);

        // A non-empty user type other than "system_user" loads bank data remotely and leaves the
        // phone text untouched; otherwise the phone is masked only if it has more than four
        // characters, so a short or empty number leaves the layout's default text.
        if (!TextUtils.isEmpty(TApplication.userInfo.getUserType())
                && !"system_user".equals(TApplication.userInfo.getUserType())) {
            getNetData();
        } else if (!TextUtils.isEmpty(TApplication.userInfo.getPhoneNum())
                && TApplication.userInfo.getPhoneNum().length() > 4) {
            teleNumberText.setText(StringUtils.maskString(
                    TApplication.userInfo.getPhoneNum(), 3, 3, 5));
        }
    }

    private void setClickListeners(Context context) {
        bindCardLayout.setOnClickListener(clickListener);
        bankCardHadLayout.setOnClickListener(clickListener);
        teleNumberLayout.setOnClickListener(clickListener);
    }

    private void initViews() {
        // Passing this as the root attaches the layout to this LinearLayout, so the returned
        // rootView is this view itself.
        rootView = View.inflate(context, R.layout.view_function_winwin_bankcard, this);
        bindCardLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bund_bank_card);
        bankCardHadLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bund_bank_card_had);
        teleNumberLayout = (RelativeLayout) rootView.findViewById(R.id.rl_bund_tele_number);

        bankIcon = (ImageView) rootView.findViewById(R.id.img_bank_icon);
        bankNameText = (TextView) rootView.findViewById(R.id.txt_bank_name);
        bankCardNumberText = (TextView) rootView.findViewById(R.id.txt_bank_card_number);
        teleNumberText = (TextView) rootView.findViewById(R.id.txt_bund_tele_number);
        // The prompt is built once here and reused on every showPromptIfIncomplete call; its
        // button handling goes to BankcardDialogListener.
        promptDialog = new PromptPopup(context,
                R.drawable.mine_bank_card,
                "银行卡提示",
                getResources().getString(R.string.function_winwin_bank_info_incomplete),
                "马上去完善",
                new BankcardDialogListener(this)
        );
    }

    protected void getCurrentBankInfo() {
        Bundle local_Bundle = new Bundle();
        // putSerializable requires BankCardBean to be Serializable; a null currentBankCard is
        // stored as null.
        local_Bundle.putSerializable(BindBankCardActivity.bankBeanKey, this.currentBankCard);
        // The result comes back under ChooseBankCardActivity.addBankRequestCode, so the host's
        // onActivityResult handling has to match that code.
        ActivityNavigator.startActivityForResult(context,
                BindBankCardActivity.class,
                local_Bundle, ChooseBankCardActivity.addBankRequestCode);
    }

    private void getNetData() {
        // Each call queues a new BankcardInfoCallback holding this view on ParallelTaskExecutor.
        ParallelTaskExecutor.execute(new BankcardInfoCallback(this));
    }

    protected boolean isBankInfoIncomplete(BankBean paramBank_Bean) {
        // TextUtils.isEmpty treats null and "" alike, so any of the four fields being null or
        // blank marks the info incomplete; the card number is not checked here.
        return TextUtils.isEmpty(paramBank_Bean.getBank())
                || TextUtils.isEmpty(paramBank_Bean.getBranchBank())
                || TextUtils.isEmpty(paramBank_Bean.getSubBank())
                || TextUtils.isEmpty(paramBank_Bean.getCity());
    }

    protected void submitBankInfo(String tel) {
        // Hands the phone string and this view to a BankIconCallback on ParallelTaskExecutor; tel
        // is not checked here.
        ParallelTaskExecutor.execute(new BankIconCallback(this, tel));
    }

    /**
     * Repeats the branch in init, so the two must be kept in step when the user-type or phone
     * rules change.
     */
    public void refresh() {
        if (!TextUtils.isEmpty(TApplication.userInfo.getUserType())
                && !"system_user".equals(TApplication.userInfo.getUserType())) {
            getNetData();
        } else if (!TextUtils.isEmpty(TApplication.userInfo.getPhoneNum())
                && TApplication.userInfo.getPhoneNum().length() > 4) {
            teleNumberText.setText(StringUtils.maskString(
                    TApplication.userInfo.getPhoneNum(), 3, 3, 5));
        }
    }

    public TextView getTxt_bund_tele_number() {
        return teleNumberText;
    }

    /**
     * Replaces only the field reference; the old TextView stays in the layout, and later masking
     * in refresh writes to the new one.
     */
    public void setTxt_bund_tele_number(TextView txt_bund_tele_number) {
        this.teleNumberText = txt_bund_tele_number;
    }

    public void showPromptIfIncomplete() {
        // All three conditions are needed: bankInfo present, some detail missing and a card number
        // present, so a user with no card at all is not prompted.
        if (bankInfo != null
                && isBankInfoIncomplete(bankInfo)
                && !TextUtils.isEmpty(bankInfo.getCard())) {
            promptDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

}
