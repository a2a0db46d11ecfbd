/*
 * Sends the given BankCardBean to CarOwnerApi.updateWinWinBankInfo as a RequestTask and reports
 * the outcome on the owning BindBankCardActivity. Success and failure both broadcast the bank-bind
 * refresh action, so a listener for it can reload. On success the task then toasts, sets resultOk
 * and closes the screen with the exit animation; on failure it only toasts the server's info text.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class BindBankCardAddTask extends RequestTask {

	final com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity activity;
	final com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean bankCard;

	BindBankCardAddTask(com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity activity, Context context,
			String hint, boolean showDialog, com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean bankCard) {
		super(context, hint, showDialog);
		this.activity = activity;
		this.bankCard = bankCard;
	}

	@Override
	public com.quavalia.bydfans.commentbase.model.ResponseBean sendRequest() {
		return new CarOwnerApi().updateWinWinBankInfo(bankCard);
	}

	@Override
	public void onSuccess(com.quavalia.bydfans.commentbase.model.ResponseBean bean) {
		activity.sendBroadcast(new Intent("com.quavalia.bydfans.home.functions.winwin.activity.ChooseBankCardActivity.bankbind.reflush"));
		ToastUtils.showToast(activity, activity.getString(com.quavalia.bydfans.R.string.mine_addbandcard_success));
		activity.setResult(com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity.resultOk);
		activity.finish();
		// This is called right after finish() so that the exit animations apply to the screen that
		// is closing.
		activity.overridePendingTransition(com.quavalia.bydfans.R.anim.exit_enter, com.quavalia.bydfans.R.anim.exit_exit);
	}

	@Override
	public void onFail(com.quavalia.bydfans.commentbase.model.ResponseBean bean) {
		// The refresh also goes out on failure, so listeners reload even when the update was
		// rejected.
		activity.sendBroadcast(new Intent("com.quavalia.bydfans.home.functions.winwin.activity.ChooseBankCardActivity.bankbind.reflush"));
		ToastUtils.showToast(activity, bean.getInfo());
	}

	@Override
	protected void onDismissDo() {
		// Adds nothing to the parent's dismissal handling.
		super.onDismissDo();
	}
}
