/*
 * Adds a new bank card through AccountApi.addBankInfo for BindBankCardActivity. On success,
 * submitBankCard receives the card from the response object, not the one that was sent. On failure
 * the server's info text is toasted and edit mode is switched back on.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Context;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class BindBankCardRequestTask extends RequestTask {

	final com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity activity;
	final com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean bankCard;

	BindBankCardRequestTask(com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity activity, Context context,
			String hint, boolean showDialog, com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean bankCard) {
		super(context, hint, showDialog);
		this.activity = activity;
		this.bankCard = bankCard;
	}

	@Override
	public com.quavalia.bydfans.commentbase.model.ResponseBean sendRequest() {
		return new AccountApi().addBankInfo(bankCard);
	}

	@Override
	public void onSuccess(com.quavalia.bydfans.commentbase.model.ResponseBean bean) {
		// Expects the response object to be a BankCardBean; any other type throws
		// ClassCastException, while a null object is passed on as null.
		activity.submitBankCard((com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean) bean.getObject());
	}

	@Override
	public void onFail(com.quavalia.bydfans.commentbase.model.ResponseBean bean) {
		ToastUtils.showToast(activity, bean.getInfo());
		activity.toggleEditMode(true);
	}
}
