package com.quavalia.bydfans.dicar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 地车资讯页面频道选择广播接收器
 *     
 */
class MenuChoiceReceiver extends BroadcastReceiver {
	
	final DiCarMessageView messageView;
	
	MenuChoiceReceiver(DiCarMessageView messageView){
		this.messageView = messageView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Tab ids equal channel indices; without the extra, tab id 1, the second tab, is checked.
		// Checked as a tap checks it: RadioGroup.check first reports the old tab, whose reload
		// would drop this pick.
		((android.widget.RadioButton) messageView.tabGroup.findViewById(intent.getIntExtra("choice_menu_item", 1))).setChecked(true);
	}
	
}
