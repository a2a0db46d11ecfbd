/*
 * Saves the real name held in TApplication.userInfo to the server for MineUpdateRelNameActivity.
 * The whole userInfo object is sent, so the new value must already be in it when this task starts.
 * On success userInfo is stored in chat data, the username is rewritten to preferences, and the
 * activity returns RESULT_OK and finishes. On failure the real name is rolled back to
 * activity.originalValue.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.app.Activity;
import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.ToastUtils;

class UpdateRelNameCallback extends RequestTask
{
  final MineUpdateRelNameActivity activity;

  UpdateRelNameCallback(MineUpdateRelNameActivity activity, Context context, String message, boolean showDialog)
  {
    super(context, message, showDialog);
    this.activity = activity;
  }

  @Override
  public ResponseBean sendRequest()
  {
    return new AccountApi().updateUserInfo(TApplication.userInfo);
  }

  @Override
  public void onSuccess(ResponseBean response)
  {
    new ChatDataManager().saveUser(TApplication.userInfo);
    // Resource strings come from the static MineUpdateRelNameActivity.activityContext, and mode 0
    // is Context.MODE_PRIVATE.
    SharedPrefs.getInstance(MineUpdateRelNameActivity.activityContext.getString(R.string.spkey_file_userinfo), 0).saveString(MineUpdateRelNameActivity.activityContext.getString(R.string.spkey_value_username), TApplication.userInfo.getUserName());
    ToastUtils.showToast(this.activity, this.activity.getString(R.string.hint_update_info_success));
    this.activity.setResult(Activity.RESULT_OK);
    this.activity.finish();
  }

  @Override
  public void onFail(ResponseBean response)
  {
    // restore the value from before the edit
    TApplication.userInfo.setRealName(this.activity.originalValue);
    ToastUtils.showToast(this.activity, response.getInfo());
  }
}
