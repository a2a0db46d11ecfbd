/*
 * Background task that sets or clears a member's blacklist flag on the server. On success it moves
 * the screen's member type to its toggled counterpart and broadcasts the change. loadCache returns
 * null and onCacheLoaded does nothing, so only the network path through sendRequest has any
 * effect. On failure, the activity's switch is flipped back and the server message is shown.
 * onSuccess treats a blackType of "1" as adding to the blacklist and any other value as removing.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

class BlackListRequest extends CacheTask {

  final MemberInfoSetActivity activity;
  /**
   * The value sent to the server. onSuccess calls equals on it, so it must not be null.
   */
  final String blackType;

  BlackListRequest(MemberInfoSetActivity activity, Context context, String message, boolean cancelable, String blackType){
    super(context, message, cancelable);
    this.activity = activity;
    this.blackType = blackType;
  }

  @Override
  public ResponseBean loadCache() {
    return null;
  }

  @Override
  public ResponseBean sendRequest() {
    // Sends the member's full JID, while the broadcast in onSuccess uses getJid instead.
    return new FriendRoomApi().setBlackRoster(activity.memberInfo.getFullJid(), blackType);
  }

  @Override
  public void onCacheLoaded(ResponseBean model) {

  }

  @Override
  public void onSuccess(ResponseBean responseBean) {
    if (blackType.equals("1")) {
      activity.sendCustomMessage("10002", "add_black");
      ToastUtils.showToast(activity,
          activity.getString(R.string.activity_member_info_black_list_add));
    } else {
      activity.sendCustomMessage("10003", "remove_black");
      ToastUtils.showToast(activity,
          activity.getString(R.string.activity_member_info_black_list_remove));
    }
    Intent blackIntent = new Intent();
    String type = null;
    // Toggles the member type: 6→2 and 8→7 clear the block with code "0", and 2→6 and 7→8 set it
    // with code "1". For example, type 7 becomes 8 with type string "4". Any other member type
    // leaves type null, and that null is then written to memberInfo, the broadcast and
    // saveNoteName.
    if (6 == activity.memberType) {
      activity.memberType = 2;
      type = "1";
      blackIntent.putExtra(activity.getString(R.string.intent_key_code), "0");
      ToastUtils.showToast(activity,
          activity.getString(R.string.activity_member_info_black_list_remove));
    } else if (8 == activity.memberType) {
      activity.memberType = 7;
      type = "3";
      blackIntent.putExtra(activity.getString(R.string.intent_key_code), "0");
      ToastUtils.showToast(activity,
          activity.getString(R.string.activity_member_info_black_list_remove));
    } else if (2 == activity.memberType) {
      activity.memberType = 6;
      type = "2";
      blackIntent.putExtra(activity.getString(R.string.intent_key_code), "1");
      ToastUtils.showToast(activity,
          activity.getString(R.string.activity_member_info_black_list_add));
    } else if (7 == activity.memberType) {
      activity.memberType = 8;
      type = "4";
      blackIntent.putExtra(activity.getString(R.string.intent_key_code), "1");
      ToastUtils.showToast(activity,
          activity.getString(R.string.activity_member_info_black_list_add));
    }
    activity.memberInfo.setMemberType(type);
    blackIntent.putExtra(activity.getString(R.string.intent_key_name), activity.memberInfo.getJid());
    blackIntent.putExtra(activity.getString(R.string.intent_key_member_type), activity.memberType);
    blackIntent.putExtra(activity.getString(R.string.intent_key_type), type);
    blackIntent.setAction("com.quavalia.bydfans.service.ChatService.setfriendtype");
    activity.sendBroadcast(blackIntent);
    activity.saveNoteName(type);
  }

  @Override
  public void onFail(ResponseBean responseBean) {
    // revert the switch to its previous state
    if (activity.blacklistSwitch.isChecked()) {
      activity.blacklistSwitch.setCheck(false);
    } else {
      activity.blacklistSwitch.setCheck(true);
    }
    ToastUtils.showToast(activity, responseBean.getInfo());
  }

}
