/*
 * Asks the user to confirm cancelling one reservation row. A click shows a cancelable dialog. Its
 * positive button goes to ConfirmCancelListener, which has the adapter cancel this order. Its
 * negative button goes to DismissCancelListener, which only closes the dialog.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.bean.MineReservationBean;
import com.quavalia.bydfans.widget.ConfirmDialog;

class CancelOrderClickListener implements View.OnClickListener {
	final ServeOrderAdapter adapter;
	final MineReservationBean order;

	CancelOrderClickListener(ServeOrderAdapter adapter, MineReservationBean order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog dialog = new ConfirmDialog(adapter.context);
		dialog.setCancelable(true);
		dialog.setTitle(adapter.context.getString(R.string.activity_login_exit_dialog_title));
		dialog.setMessage("确定要取消预约吗？");
		dialog.setPositiveButton(new ConfirmCancelListener(this));
		dialog.setNegativeButton(new DismissCancelListener(this));
		dialog.show();
	}
}
