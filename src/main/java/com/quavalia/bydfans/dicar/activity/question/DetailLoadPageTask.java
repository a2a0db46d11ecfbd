/*
 * Background request that loads one page of answers for the current question and applies the
 * result to the detail activity. onSuccess works out the page count from a total held as a string
 * in getData. It appends the page to answerList, swaps the list footer and picks the empty
 * message. It keeps the answer count in sync by broadcast and marks the user's own answer for
 * later appends.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class DetailLoadPageTask extends RequestTask {
  final DiCarQADetailActivity activity;

  /**
   * requestPage is the page index when the task was created. onSuccess compares it with
   * activity.pageIndex to drop results of a page that is no longer current.
   */
  final int requestPage;
  /**
   * loadMode 2 clears the list and starts over from page 1. Mode 3 handles a load of the next
   * page. Other values just append.
   */
  final int loadMode;

  DetailLoadPageTask(DiCarQADetailActivity activity, Context context, String loadingText, boolean isBtn, int requestPage, int loadMode) {
    super(context, loadingText, isBtn);
    this.activity = activity;
    this.requestPage = requestPage;
    this.loadMode = loadMode;
  }

  @Override public ResponseBean sendRequest() {
    // The request reads activity.pageIndex when it runs, not requestPage, and always asks for 20
    // answers per page.
    return new BydForumApi().queryAnswerList(activity.questionInfo.getId(), activity.pageIndex + "", "20");
  }

  @Override public void onSuccess(ResponseBean responseBean) {
    // getData holds the total answer count as a string. A value that is not a number makes
    // Integer.valueOf throw here.
    int totalPageInt = Integer.valueOf((String) responseBean.getData());
    if (totalPageInt == 0) {
      activity.listType = 1;
    } else {
      // Pages are the total divided by 20, rounded up. For example, 40 gives 2 and 45 gives 45 /
      // 20 + 1 = 3. A total of 0 is still shown as one page.
      if (totalPageInt % 20 == 0) {
        // 整除，pages=datacount/pagesize
        activity.listType = Integer.valueOf((String) responseBean.getData()) / 20;
      } else {
        // 不整除，pages=datacount/pagesize+1
        activity.listType =
            Integer.valueOf((String) responseBean.getData()) / 20 + 1;
      }
    }
    activity.moreMenu.setPageCount(activity.listType);
    // A page count of 0 is labelled as 1/1. The label always shows the first page, whatever page
    // was loaded.
    if (activity.listType == 0) {
      activity.replyCountText.setText("1/1页");
    } else {
      activity.replyCountText.setText("1/" + activity.listType + "页");
    }
    // All list changes below are skipped when pageIndex moved on after this task started.
    if (requestPage == activity.pageIndex) {
      if (2 == loadMode) {
        activity.pageIndex = 1;
        activity.answerCount = 0;
        activity.answerList.clear();
      }

      // The check runs before this page is added. If the list size did not change since the last
      // load, or the page came back empty, the footer text is cleared and hasMoreData is set.
      // Otherwise pageIndex moves to the next page.
      if (3 == loadMode) {
        if (activity.answerCount == activity.answerList.size()
            || ((ListBean) responseBean.getObject()).getModelList().size() <= 0) {
          // 后台数据没有被改变,或者返回结果列表为空
          activity.pullFooterText.setText("");
          activity.hasMoreData = true;
        } else {
          activity.pageIndex++;
        }
        activity.answerCount = activity.answerList.size();
        activity.isRefreshing = false;
      }

      ArrayList tempList = ((ListBean) responseBean.getObject()).getModelList();
      // A page shorter than 20 items clears the footer text and sets hasMoreData. A full page
      // shows the pull-down label.
      if (tempList.size() < Integer.parseInt("20")) {
        activity.pullFooterText.setText("");
        activity.hasMoreData = true;
      } else {
        activity.pullFooterText.setText(R.string.pull_to_refresh_down_label);
      }
      activity.answerList.addAll(tempList);
      activity.updateAnswerButton();
      activity.detailAdapter.notifyDataSetChanged();
      activity.finishLoading();
      // The old footer is removed before a new one is added, so the list carries at most one of
      // emptyFooterView or pullFooterView.
      activity.refreshListView.getRefreshableView().removeFooterView(activity.currentFooterView);
      if (activity.answerList.size() == 0) {
        // The empty message is chosen in this order. Status 9 comes first. Next are the asker's
        // own question when it is not of type 1, then the asker's own question of type 1, then a
        // type 1 question sent to the current user, and finally the default text.
        if (activity.questionInfo.getStatus() == 9) {
          // 问题过期
          activity.emptyMentionText.setText("该问题过期已关闭");
        } else if (activity.questionInfo.getToType() != 1
            && activity.questionInfo.getQNameId().equals(TApplication.userInfo.getUid())) {
          activity.emptyMentionText.setText(activity.getString(R.string.dicar_qa_detail_empty_mention_mine));
        } else if (activity.questionInfo.getToType() == 1
            && activity.questionInfo.getQNameId().equals(TApplication.userInfo.getUid())) {
          activity.emptyMentionText.setText(activity.getString(R.string.dicar_qa_detail_empty_mention_expert));
        } else if (activity.questionInfo.getToType() == 1
            && activity.questionInfo.getToUid().equals(TApplication.userInfo.getUserId())) {
          activity.emptyMentionText.setText(activity.getString(R.string.dicar_qa_detail_empty_mention_expert_for_my));
        } else {
          activity.emptyMentionText.setText(activity.getString(R.string.dicar_qa_detail_empty_mention));
        }
        activity.currentFooterView = activity.emptyFooterView;
        activity.refreshListView.getRefreshableView().addFooterView(activity.currentFooterView);
      } else {
        activity.currentFooterView = activity.pullFooterView;
        activity.refreshListView.getRefreshableView().addFooterView(activity.pullFooterView);
      }
      // When the question's stored answer count differs from the loaded list size, the total from
      // getData replaces it. It is then broadcast with the question id, so other screens can
      // update their counts.
      if (!TextUtils.isEmpty(activity.questionInfo.getAnswerCount())
          && activity.answerList.size() != Integer.valueOf(activity.questionInfo.getAnswerCount())) {
        activity.answersCountText.setText("" + responseBean.getData());
        activity.questionInfo.setAnswerCount("" + responseBean.getData());
        String answersChange = "com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.set.answers";
        Intent broadcast = new Intent(answersChange);
        broadcast.putExtra(activity.getString(R.string.intent_key_id), activity.questionInfo.getId());
        broadcast.putExtra(activity.getString(R.string.intent_key_content), activity.questionInfo.getAnswerCount());
        activity.sendBroadcast(broadcast);
      }
      // Finds the first answer whose author id matches the current user's uid, but only if a
      // userId is set. It sets pendingAnswerFlag to 1 and stores that list index in answerId, so
      // the reply task appends to that answer. If no answer matches, both values stay as they
      // were.
      for (int i = 0; i < activity.answerList.size(); i++) {
        if (!TextUtils.isEmpty(TApplication.userInfo.getUserId())) {
          if (activity.answerList.get(i).getAuthorid().equals(TApplication.userInfo.getUid())) {
            activity.pendingAnswerFlag = 1;
            activity.answerId = i;
            break;
          }
        }
      }
    }
  }

  /**
   * On failure the footer text is cleared and loading ends, so the pull indicator stops; then the
   * server message is shown.
   */
  @Override public void onFail(ResponseBean responseBean) {
    activity.pullFooterText.setText("");
    activity.finishLoading();
    ToastUtils.showToast(activity, responseBean.getInfo());
  }
}
