/*
 * Delete-button handler for a card row: a card whose check box is checked cannot be deleted and
 * gets a toast instead, while any other card gets a cancelable confirm dialog. Its buttons are
 * DeleteConfirmListener and DeleteCancelListener, which both read this listener's adapter and
 * position.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.widget.ConfirmDialog;

class DeleteButtonListener implements View.OnClickListener {
	final BankCardAdapter adapter;
	final BankCardAdapter.ViewHolder holder;
	final int position;

	DeleteButtonListener(BankCardAdapter adapter, BankCardAdapter.ViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The check box mirrors winEnabled from the last bind, so this tests whether the card is
		// the active one.
		if (holder.checkBox.isChecked()) {
			ToastUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.function_winwin_del_card_cancel));
		} else {
			ConfirmDialog dialog = new ConfirmDialog(adapter.context);
			dialog.setCancelable(true);
			dialog.setTitle(adapter.context.getString(R.string.prompt));
			dialog.setMessage(adapter.context.getString(R.string.function_winwin_del_bank_card));
			dialog.setPositiveButton(new DeleteConfirmListener(this));
			dialog.setNegativeButton(new DeleteCancelListener(this));
			dialog.show();
		}
	}

}
