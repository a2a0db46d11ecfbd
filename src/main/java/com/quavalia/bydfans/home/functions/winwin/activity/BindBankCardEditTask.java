/*
 * Sends an edited BankCardBean through AccountApi.editBankInfo and reports back to
 * BindBankCardActivity. Every successful response first hands the card to submitBankCard. The
 * screen closes with resultOk, a toast and the exit animation only when the status is "10000". A
 * failed request shows the server's message and switches edit mode back on so the form can be
 * corrected.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Context;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class BindBankCardEditTask extends RequestTask {

	final com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity activity;
	final com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean bankCard;

	BindBankCardEditTask(com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity activity, Context context,
			String hint, boolean showDialog, com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean bankCard) {
		super(context, hint, showDialog);
		this.activity = activity;
		this.bankCard = bankCard;
	}

	@Override
	public com.quavalia.bydfans.commentbase.model.ResponseBean sendRequest() {
		return new AccountApi().editBankInfo(bankCard);
	}

	@Override
	public void onSuccess(com.quavalia.bydfans.commentbase.model.ResponseBean bean) {
		// This runs before the status check, so submitBankCard receives the card even when the
		// status is not "10000" and the screen stays open.
		activity.submitBankCard(bankCard);
		// Requires a non-null status; any value other than "10000" leaves the screen open without
		// a message.
		if (bean.getStatus().equals("10000")) {
			ToastUtils.showToast(activity, activity.getString(com.quavalia.bydfans.R.string.mine_editbandcard_success));
			activity.setResult(com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity.resultOk);
			activity.finish();
			activity.overridePendingTransition(com.quavalia.bydfans.R.anim.exit_enter, com.quavalia.bydfans.R.anim.exit_exit);
		}
	}

	@Override
	public void onFail(com.quavalia.bydfans.commentbase.model.ResponseBean bean) {
		ToastUtils.showToast(activity, bean.getInfo());
		activity.toggleEditMode(true);
	}
}
