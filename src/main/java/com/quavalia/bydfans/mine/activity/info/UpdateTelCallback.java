/*
 * Checks the new phone number on the server before verification. A reply whose info text equals
 * "操作成功" exactly goes on to activity.verifyCode with the same number. Any other info, even on a
 * successful request, is shown as a toast, as is the info of a failed request.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class UpdateTelCallback extends RequestTask
{
  final MineInfoUpdateTelActivity activity;
  final String tel;

  UpdateTelCallback(MineInfoUpdateTelActivity activity, Context context, String message, boolean showDialog, String tel)
  {
    super(context, message, showDialog);
    this.activity = activity;
    this.tel = tel;
  }

  @Override
  public ResponseBean sendRequest()
  {
    return new AccountApi().checkMobileBind(this.tel);
  }

  @Override
  public void onSuccess(ResponseBean response)
  {
    if ("操作成功".equals(response.getInfo()))
      this.activity.verifyCode(this.tel);
    else
      ToastUtils.showToast(this.activity, response.getInfo());
  }

  @Override
  public void onFail(ResponseBean response)
  {
    ToastUtils.showToast(this.activity, response.getInfo());
  }
}
