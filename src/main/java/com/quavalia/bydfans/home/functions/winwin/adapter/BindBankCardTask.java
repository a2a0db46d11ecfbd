/*
 * Request task that makes one card the active one on the server and mirrors that locally.
 * sendRequest sends the card through CarOwnerApi; on success every card's winEnabled is cleared
 * and only the card at position set, the activity's shared bankTag gets its number and a toast
 * confirms, while on failure the server's info is toasted.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.winwin.activity.ChooseBankCardActivity;
import com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class BindBankCardTask extends RequestTask{

		final BankCardBean card;
		final int position;
		final BankCardAdapter adapter;

		BindBankCardTask(BankCardAdapter adapter, Context context, String strId, boolean showDialog, BankCardBean card, int position) {
			super(context, strId, showDialog);
			this.adapter = adapter;
			this.card = card;
			this.position = position;
		}

		@Override
		public ResponseBean sendRequest() {
			return new CarOwnerApi().updateWinWinBankInfo(card);
		}

		@Override
		public void onSuccess(ResponseBean responseBean) {
			adapter.selectedPosition = position;
			for (int i = 0; i < adapter.cards.size(); i++) {
				adapter.cards.get(i).winEnabled = false;
			}
			adapter.cards.get(position).winEnabled = true;
			ChooseBankCardActivity.bankTag = adapter.cards.get(position).getBankNo();
			adapter.notifyDataSetChanged();
			ToastUtils.showToast(adapter.context, adapter.context.getString(R.string.function_winwin_bund_bank_card_success));
		}

		@Override
		public void onFail(ResponseBean responseBean) {
			ToastUtils.showToast(adapter.context, responseBean.getInfo());
		}

		@Override
		protected void onDismissDo() {
			super.onDismissDo();
			// Redrawing from winEnabled returns any check box the user tapped to the stored state
			// when the request did not change it.
			adapter.notifyDataSetChanged();
		}
	}
