/*
 * Ends the waiting state of SelectContactsToOtherActivity when the chat service broadcasts a
 * result.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class SelectContactsToOtherReceiver extends BroadcastReceiver {

    final SelectContactsToOtherActivity activity;

    SelectContactsToOtherReceiver(SelectContactsToOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	// On success, the dialog closes, a toast shows and the screen finishes.
    	if("com.quavalia.bydfans.service.ChatService.sendrequestsuccess".equals(intent.getAction())){
    		DialogUtils.dismissLoading();
    		ToastUtils.showToast(activity, activity.getString(R.string.activity_invitefriend_success));
	    	activity.finish();
    	}else {
			// A disconnect closes the dialog and shows a network toast but keeps the screen open.
			// Other actions are ignored.
			if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.disconnect")) {
				DialogUtils.dismissLoading();
	            ToastUtils.showToast(activity, activity.getString(R.string.exception_net_not_good_except));
			}
		}

    }

}
