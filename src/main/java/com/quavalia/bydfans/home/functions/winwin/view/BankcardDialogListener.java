/*
 * Handles the confirm tap on the bank-card view's prompt dialog: it closes view.promptDialog and
 * then calls getCurrentBankInfo to load the bank info again.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.view.View;

class BankcardDialogListener implements android.view.View.OnClickListener
{

    final FunctionWinwinBankcardView view;

    BankcardDialogListener(FunctionWinwinBankcardView winwinbankcardview)
    {
        super();
        view = winwinbankcardview;
    }

    @Override
    public void onClick(View view1)
    {
        view.promptDialog.dismiss();
        view.getCurrentBankInfo();
    }
}
