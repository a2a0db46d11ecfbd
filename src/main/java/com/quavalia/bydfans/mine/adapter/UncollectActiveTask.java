/*
 * Removes an activity from the user's favourites by its tid. On success it shows a toast and
 * broadcasts a collect-update intent carrying the tid under intent_key_id and the favourite count
 * minus one under intent_key_data. The adapter's list is left unchanged. On failure it only shows
 * the response's info text.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class UncollectActiveTask extends RequestTask {
  final ActiveCollectAdapter owner;
  final ActivityBean activity;


  UncollectActiveTask(ActiveCollectAdapter owner, Context context,
      String loadingMessage, boolean isLoading, ActivityBean activity) {
    super(context, loadingMessage, isLoading);
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public ResponseBean sendRequest() {
    ActivityService service = new ActivityService();
    return service.removeFavoriteActivity(activity.getTid());
  }

  @Override
  public void onSuccess(ResponseBean response) {
    ToastUtils.showToast(owner.hostContext,
        owner.hostContext.getString(R.string.bbs_toast_uncollect_success));

    Intent intent =
        new Intent(
            "com.quavalia.bydfans.dicar.activity.act.collect.update");
    intent.putExtra(
        owner.hostContext.getString(R.string.intent_key_id),
        activity.getTid());

    // getFavtimes must be a decimal integer string, or parseInt throws NumberFormatException; for
    // example, "12" is sent as 11.
    int favtimes = Integer.parseInt(activity.getFavtimes());
    intent
        .putExtra(
            owner.hostContext.getString(R.string.intent_key_data),
            favtimes - 1);
    owner.hostContext.sendBroadcast(intent);
  }

  @Override
  public void onFail(ResponseBean response) {
    ToastUtils.showToast(owner.hostContext, response.getInfo());
  }

}
