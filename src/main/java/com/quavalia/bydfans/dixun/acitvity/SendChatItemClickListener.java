/*
 * Row tap handler for the send-chat picker. Its behaviour depends on the static
 * DiXunSendChatActivity.chatMode.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.util.ActivityNavigator;

class SendChatItemClickListener implements AdapterView.OnItemClickListener {

  final DiXunSendChatActivity activity;

  SendChatItemClickListener(DiXunSendChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
    // Mode 1 has an extra leading row, so list positions are shifted by one: a tap at position 3
    // toggles item 2. Modes 2 and 3 toggle the tapped position directly, and any other mode
    // ignores the tap.
    if (DiXunSendChatActivity.chatMode == 1){
      // in this mode the first row opens the group picker
      if (position > 0){
	      activity.toggleSelection(position - 1);
      } else {
	      ChoiceGroupActivity.mode = 1;
	      ActivityNavigator.startActivity(activity, ChoiceGroupActivity.class);
      }
    } else if(DiXunSendChatActivity.chatMode == 2 || DiXunSendChatActivity.chatMode == 3){
	    activity.toggleSelection(position);
    }
  }
}
