/*
 * Changes the user's account name on the server for MineUpdateRelNameActivity and, on success,
 * spreads the new name to each place the code keeps it. It updates the shared
 * TApplication.userInfo and the private user-info preferences, and queues AccountRefreshTask on
 * SerialTaskExecutor to rename the user in chat data. It then broadcasts four refresh intents,
 * returns RESULT_OK and closes with a custom transition. A status-202 failure reports the name as
 * taken, or fills in the server's suggestion.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.task.SerialTaskExecutor;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;

class UpdateAccountCallback extends RequestTask
{
  final MineUpdateRelNameActivity activity;
  final String username;

  UpdateAccountCallback(MineUpdateRelNameActivity activity, Context context, String message, boolean showDialog, String username)
  {
    super(context, message, showDialog);
    this.activity = activity;
    this.username = username;
  }

  @Override
  public ResponseBean sendRequest()
  {
    return new AccountApi().updateUserAccount(this.username);
  }

  @Override
  public void onSuccess(ResponseBean response)
  {
    // Both username and the saved login account take the new value.
    TApplication.userInfo.setUserName(this.username);
    SharedPrefs.getInstance(this.activity.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE).saveString(this.activity.getString(R.string.spkey_value_username), this.username);
    ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_member_info_updata_account));
    // AccountRefreshTask reads username from this callback and saves userInfo, so setUserName
    // above must run before the task is queued.
    SerialTaskExecutor.execute(new AccountRefreshTask(this));
    // The four intents are plain action broadcasts with no extras; receivers must match these
    // action strings exactly.
    this.activity.sendBroadcast(new Intent("com.quavalia.bydfans.action.mine.updatemessage"));
    this.activity.sendBroadcast(new Intent("com.quavalia.bydfans.service.ChatService.login_finish"));
    this.activity.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.reflush.list"));
    this.activity.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list"));
    this.activity.setResult(Activity.RESULT_OK);
    this.activity.finish();
    // Called after finish to replace the default exit animation with the two given resources.
    this.activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
  }

  @Override
  public void onFail(ResponseBean response)
  {
    // status 202: the account is taken; a non-empty result is a suggested name
    if (response.getStatus().equals("202"))
    {
      // getObject() must be non-null here or equals throws; an object of "" shows the name-taken
      // toast, and any other value is written into inputEdit as its string form.
      if (response.getObject().equals(""))
      {
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_userinfo_account_updata_have_exist));
      }
      else
      {
        this.activity.inputEdit.setText("" + response.getObject());
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_userinfo_account_updata_system_name));
      }
    }
    else
    {
      ToastUtils.showToast(this.activity, response.getInfo());
    }
  }
}
