/*
 * Loads the current user's bank info through view.winWinModel and lays it out on the bank-card
 * view. onSuccess stores the BankBean and BankCardBean on the view and switches between the
 * bind-card and card-bound layouts. For a bound card it shows a shortened card number and the bank
 * name, then passes the bank name on to submitBankInfo. The phone row is filled from the app-wide
 * user info, falling back to the bank info's phone.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.bean.BankBean;
import com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.activity.ChooseBankCardActivity;

class BankcardInfoCallback extends RequestTask
{

    final FunctionWinwinBankcardView view;

    BankcardInfoCallback(FunctionWinwinBankcardView winwinbankcardview)
    {
        super();
        view = winwinbankcardview;
    }

    @Override
    public ResponseBean sendRequest()
    {
        return view.winWinModel.fetchCurryuserBankInfo();
    }

    @Override
    public void onSuccess(ResponseBean responsebean)
    {
        String s = null;
        view.bankInfo = (BankBean)responsebean.getData();
        view.currentBankCard = (BankCardBean)responsebean.getExtraData();
        // A non-empty card number means a card is bound.
        if(!TextUtils.isEmpty(view.bankInfo.getCard()))
        {
            view.bindCardLayout.setVisibility(View.GONE);
            view.bankCardHadLayout.setVisibility(View.VISIBLE);
            // Only the last four characters are shown when the card is longer than four: a
            // 16-character number gives substring(12), its final four. A card of four or fewer
            // characters is shown whole.
            int i = view.bankInfo.getCard().length();
            if(i > 4)
            {
                s = view.context.getResources().getString(R.string.function_winwin_bank_card_num, new Object[] {
                    view.bankInfo.getCard().substring(i - 4)
                });
            } else
            {
                s = view.context.getResources().getString(R.string.function_winwin_bank_card_num, new Object[] {
                    view.bankInfo.getCard()
                });
            }
            view.bankCardNumberText.setText(s);
            view.bankNameText.setText(view.bankInfo.getBank());
            // Keeps the full card number in a static field of ChooseBankCardActivity, reachable
            // without an instance of that screen.
            ChooseBankCardActivity.bankTag = view.bankInfo.getCard();
            view.submitBankInfo(view.bankInfo.getBank());
        } else
        {
            view.bindCardLayout.setVisibility(View.VISIBLE);
            view.bankCardHadLayout.setVisibility(View.GONE);
            // Clears a number left from an earlier bound card; bankNameText keeps its previous
            // text.
            view.bankCardNumberText.setText("");
        }
        // The app user's phone number wins, and the bank info's tel is used only when that is
        // empty. Either one is masked only when longer than four characters; otherwise
        // teleNumberText keeps its previous text.
        if(TextUtils.isEmpty(TApplication.userInfo.getPhoneNum()))
        {
            if(!TextUtils.isEmpty(view.bankInfo.getTel()) && view.bankInfo.getTel().length() > 4)
                view.teleNumberText.setText(StringUtils.maskString(view.bankInfo.getTel(), 3, 3, 5));
        } else
        if(TApplication.userInfo.getPhoneNum().length() > 4)
            view.teleNumberText.setText(StringUtils.maskString(TApplication.userInfo.getPhoneNum(), 3, 3, 5));
    }

    @Override
    public void onFail(ResponseBean responsebean)
    {
        ToastUtils.showToast(view.context, responsebean.getInfo());
    }
}
