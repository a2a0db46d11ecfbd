/*
 * Forwards each broadcast it receives, unchanged, to ChooseBankCardActivity.onRefreshBroadcast; it
 * filters nothing itself, so which actions arrive depends on how it is registered.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BankCardReceiver extends BroadcastReceiver {

	final ChooseBankCardActivity activity;

	BankCardReceiver(ChooseBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onRefreshBroadcast(context, intent);
	}
}
