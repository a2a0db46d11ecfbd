/*
 * Removes a collected knowledge item by id and type for MineCollectAdapter. On success it shows a
 * toast and calls collectRepo.onDone, leaving any list update to that callback; the adapter's
 * items are not changed here. On failure it shows the response's info text.
 */
package com.quavalia.bydfans.mine.adapter;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.KnowledgeService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class DeleteCollectTask extends RequestTask {
  final MineCollectAdapter owner;
  final String id;
  final String type;

  DeleteCollectTask(MineCollectAdapter owner, String id, String type) {
    // Uses the base constructor with no arguments, so no context or loading message is passed,
    // unlike the other tasks in this package.
    super();
    this.owner = owner;
    this.id = id;
    this.type = type;
  }

  @Override
  public ResponseBean sendRequest() {
    KnowledgeService service = new KnowledgeService();
    return service.removeFavorite(id, type);
  }

  @Override
  public void onSuccess(ResponseBean response) {
    ToastUtils.showToast(
        owner.context,
        owner.context
            .getString(R.string.bbs_toast_uncollect_success));
    owner.collectRepo.onDone();
  }

  @Override
  public void onFail(ResponseBean response) {
    ToastUtils.showToast(owner.context, response.getInfo());
  }

}
