/*
 * Row click handler: in edit mode a tap only closes an open delete slide; otherwise it opens
 * BindBankCardActivity for a result, passing the tapped card in a Bundle under bankBeanKey with
 * the choose activity's add-bank request code.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.home.functions.winwin.activity.BindBankCardActivity;
import com.quavalia.bydfans.home.functions.winwin.activity.ChooseBankCardActivity;

import java.io.Serializable;

class BindBankClickListener implements View.OnClickListener {

	final BankCardAdapter adapter;
	final int position;

	BindBankClickListener(BankCardAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.editMode) {
			adapter.closeOpenSlide();
		} else {
			Bundle bundle = new Bundle();
			// The cast needs BankCardBean to be Serializable; position is the one fixed when the
			// row was bound.
			bundle.putSerializable(BindBankCardActivity.bankBeanKey, (Serializable) adapter.getCards().get(position));
			ActivityNavigator.startActivityForResult(adapter.context, BindBankCardActivity.class, bundle, ChooseBankCardActivity.addBankRequestCode);
		}
	}

}
