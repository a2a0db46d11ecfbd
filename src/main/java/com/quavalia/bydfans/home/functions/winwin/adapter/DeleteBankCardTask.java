/*
 * Request task that deletes one bank card on the server by its id through AccountApi. On success
 * it toasts the server's info, removes the card at the captured position from the adapter's list,
 * closes the open delete slide and redraws; on failure it toasts the response object.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.content.Context;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class DeleteBankCardTask extends RequestTask {

	final BankCardBean card;
	final  int position;
	final BankCardAdapter adapter;

	DeleteBankCardTask(BankCardAdapter adapter, Context context, String strId, boolean showDialog, BankCardBean bankCardBean, int position) {
		super(context, strId, showDialog);
		this.card = bankCardBean;
		this.position = position;
		this.adapter = adapter;
	}

	@Override
	public ResponseBean sendRequest() {
		AccountApi api = new AccountApi();
		return api.deleteBankInfo(card.getBankId());
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		ToastUtils.showToast(adapter.context, responseBean.getInfo());
		// Removal waits for the server's success, so a failed delete leaves the list unchanged.
		adapter.cards.remove(position);
		adapter.closeOpenSlide();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(ResponseBean responseBean) {
		ToastUtils.showToast(adapter.context, responseBean.getObject());
	}

}
