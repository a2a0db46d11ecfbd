/*
 * Sends the unbind request for MineUnwrapActivity and moves on to the finish screen. The request
 * carries the open id, the current user name, the platform key, the flag "1" and null for the
 * extra value. On success it shows a toast, sets the result, opens MineThridUnboundFinishActivity
 * and finishes itself. On failure only the server's info is shown, and the activity stays open.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.app.Activity;
import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;

class UnbindCallback extends RequestTask
{
  final MineUnwrapActivity activity;
  final String openId;
  final String platform;

  UnbindCallback(MineUnwrapActivity activity, Context context, String message, boolean showDialog, String openId, String platform)
  {
    super(context, message, showDialog);
    this.activity = activity;
    this.openId = openId;
    this.platform = platform;
  }

  @Override
  public ResponseBean sendRequest()
  {
    return new AccountApi().unbindThirdAccount(this.openId, TApplication.userInfo.getUserName(), this.platform, "1", null);
  }

  @Override
  public void onSuccess(ResponseBean response)
  {
    ToastUtils.showToast(this.activity, this.activity.getString(R.string.mine_bound_false));
    // RESULT_OK lets the caller tell the unbind went through.
    this.activity.setResult(Activity.RESULT_OK);
    ActivityNavigator.startActivity(this.activity, MineThridUnboundFinishActivity.class);
    // Finishing after the start removes this screen, so Back from the finish screen does not
    // return here.
    this.activity.finish();
  }

  @Override
  public void onFail(ResponseBean response)
  {
    ToastUtils.showToast(this.activity, response.getInfo());
  }
}
