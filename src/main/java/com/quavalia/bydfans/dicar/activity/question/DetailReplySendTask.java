/*
 * Sends the user's reply on the detail screen. sendRequest uploads pictures when needed and either
 * appends to the user's earlier answer or creates a new one. onSuccess updates the list locally or
 * refreshes it, then clears the input and resets the title.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.ReplyBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class DetailReplySendTask extends RequestTask {
  final DiCarQADetailActivity activity;

  /**
   * Built fresh on each sendRequest. picIds goes to the server, and picTypes is stored on the
   * local reply in onSuccess.
   */
  private StringBuffer picIds;
  private StringBuffer picTypes;

  DetailReplySendTask(final DiCarQADetailActivity activity, Context context, String loadingText, boolean isBtn) {
    super(context, loadingText, isBtn);
    this.activity = activity;
  }

  @Override public ResponseBean sendRequest() {
    picIds = new StringBuffer();
    picTypes = new StringBuffer();
    // Pictures are uploaded only when picList has more than one entry.
    if (activity.picList.size() > 1) {
      if (activity.uploadAnswers(activity.picList)) {
        // Each entry adds its image URL and thumb path, separated by commas. Three entries give
        // three values joined by two commas, with no trailing comma.
        for (int j = 0; j < activity.picList.size(); j++) {
          picIds.append(activity.picList.get(j).getImageUrl());
          picTypes.append(activity.picList.get(j).getThumbPath());
          if (j < activity.picList.size() - 1) {
            picIds.append(",");
            picTypes.append(",");
          }
        }
      } else {
        ToastUtils.showToast(activity, "图片发送失败");
      }
    }
    // pendingAnswerFlag 1 means the load task found the user's own answer at answerId, so the text
    // and picture ids are appended to it. Otherwise a new answer is created for the question and
    // its car.
    return activity.pendingAnswerFlag == 1 ? new BydForumApi().appendAnswer(
        activity.answerList.get(activity.answerId).getId(),
        activity.messageEdit.getText().toString().trim(),
        picIds.toString())
        : new BydForumApi().createAnswer(activity.questionInfo.getId(), activity.questionInfo.getCarId(),
            activity.messageEdit.getText().toString().trim(), picIds.toString());
  }

  @Override public void onSuccess(ResponseBean responseBean) {
    activity.updateBottomBar();
    activity.grayBgView.setVisibility(View.GONE);
    activity.getAnswerButton.setVisibility(View.INVISIBLE);
    ReplyBean replyBean = new ReplyBean();
    replyBean.setContent(activity.messageEdit.getText().toString().trim());
    activity.messageEdit.setText("");
    // A new answer reloads the whole list. An append is added locally to the answer at answerId
    // and the list scrolls to it, with no reload.
    if (activity.pendingAnswerFlag == 0) {
      activity.refreshListView.refresh();
    } else {
      replyBean.setPictures(picTypes.toString());
      replyBean.setSelf(true);
      replyBean.setTime(System.currentTimeMillis() + "");
      activity.answerList.get(activity.answerId).setChecked(true);
      activity.answerList.get(activity.answerId)
          .setAppends(activity.answerList.get(activity.answerId).getAppends() + 1);
      // The replies list is created on first use so the add below has a list to add to.
      if (activity.answerList.get(activity.answerId).getReplies() == null) {
        ArrayList<ReplyBean> arrReply = new ArrayList<ReplyBean>();
        activity.answerList.get(activity.answerId).setReplies(arrReply);
      }
      activity.answerList.get(activity.answerId).getReplies().add(replyBean);
      activity.detailAdapter.notifyDataSetChanged();
      activity.refreshListView.getRefreshableView().setSelection(activity.answerId);
    }
    // Pictures and title are reset on both paths once the reply is sent.
    activity.resetPicList();
    activity.titleState = 0;
    activity.refreshTitle();
  }

  /**
   * On failure the server message is shown and the overlay and input bar are hidden. The typed
   * text stays in messageEdit.
   */
  @Override public void onFail(ResponseBean responseBean) {
    ToastUtils.showToast(activity, responseBean.getInfo());
    activity.grayBgView.setVisibility(View.GONE);
    activity.askInputBar.setVisibility(View.GONE);
  }
}
