/*
 * Loads one page of the user's question-and-answer list for MineQandAListActivity and writes the
 * outcome back into that activity's fields and views. sendRequest picks one of three
 * InformationApi calls from the static MineQandAListActivity.mode and the activity's praise flag
 * and filters. Every call passes the activity's current pageIndex as text. onSuccess updates the
 * count and page totals from the response extra, refreshes the header and page indicator, then
 * replaces or appends the list according to loadMode. onFail ends the refresh or the load-more
 * footer and shows the server's info text; the task itself keeps only its constructor arguments.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class QuestionListTask extends RequestTask {
    final MineQandAListActivity activity;
    /**
     * Compared with the activity's pageIndex in handleCurrentPage; it plays no part in choosing
     * the request.
     */
    final int tabType;
    final String userId;
    final String keyword;
    final String category;
    /**
     * 0 replaces the list and ends a pull-to-refresh; any other value appends to the list as a
     * load-more.
     */
    final int loadMode;

    QuestionListTask(MineQandAListActivity activity, int tabType, String userId,
                     String keyword, String category, int loadMode) {
        this.activity = activity;
        this.tabType = tabType;
        this.userId = userId;
        this.keyword = keyword;
        this.category = category;
        this.loadMode = loadMode;
    }

    @Override
    public ResponseBean sendRequest() {
        // The request depends on the list mode; any unknown mode behaves like mode 1
        if (MineQandAListActivity.mode == 1) {
            // In mode 1 the praise flag picks between two forms of the same call: "1" with
            // praiseFilter in the second slot, or "0" with notPraiseFilter in the third; the
            // unused slot gets an empty string.
            if (activity.praiseMode) {
                return new InformationApi().getMyAnswerQuestions(
                        "1", activity.praiseFilter, "",
                        activity.pageIndex + "");
            }
            return new InformationApi().getMyAnswerQuestions(
                    "0", "", activity.notPraiseFilter,
                    activity.pageIndex + "");
        }
        if (MineQandAListActivity.mode == 2) {
            // Mode 2 passes answerFilter and the page to getMyQuestions.
            return new InformationApi().getMyQuestions(activity.answerFilter,
                    activity.pageIndex + "");
        }
        if (MineQandAListActivity.mode == 3) {
            // Mode 3 sends only the page number.
            return new InformationApi().getWaitMyAnswerList(activity.pageIndex + "");
        }
        if (activity.praiseMode) {
            return new InformationApi().getMyAnswerQuestions(
                    "1", activity.praiseFilter, "",
                    activity.pageIndex + "");
        }
        return new InformationApi().getMyAnswerQuestions(
                "0", "", activity.notPraiseFilter,
                activity.pageIndex + "");
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // The response extra holds the total question count as text. When it is empty,
        // questionCount and totalPages keep their old values. Non-numeric text makes
        // Integer.valueOf throw.
        if (!TextUtils.isEmpty((String) response.getExtra())) {
            // Example: a count of 45 gives (45 - 1) / 20 + 1 = 3 pages. An exact multiple such
            // as 40 gives 2.
            activity.questionCount = Integer.valueOf((String) response.getExtra());
            // 20 questions per page
            activity.totalPages = (Integer.valueOf((String) response.getExtra()) - 1)
                    / 20 + 1;
        }

        // The literal "1" makes the first test in handleCurrentPage pass, so what it does depends
        // on pageIndex equaling tabType.
        handleCurrentPage("1", tabType, userId, keyword, category);

        // Built from questionCount, which keeps its old value when the count was empty.
        activity.qaCountText.setText("共" + activity.questionCount + "个问题");
        activity.pageIndicator.setPageCount(activity.totalPages);
        // Example: pageIndex 2 with totalPages 3 shows "2/3页".
        activity.replyCountText.setText(activity.pageIndex + "/"
                + activity.totalPages + "页");
        if (loadMode == 0) {
            activity.showList(response);
            activity.listView.onRefreshComplete();
        } else {
            activity.appendList(response);
        }
    }

    /**
     * Acts only when result is "1" and pageIndex equals tabType; once pageIndex has gone past
     * totalPages it ends the load-more state and sets the footer to the no-more-answers text.
     */
    private void handleCurrentPage(String result, int tabType, String userId,
                                   String keyword, String category) {
        if (result.equals("1")
                && activity.pageIndex == tabType) {
            // Example: pageIndex 4 with totalPages 3 takes this branch; pageIndex 3 does not.
            if (activity.pageIndex > activity.totalPages) {
                activity.finishLoading();
                activity.footerText
                        .setText(R.string.no_more_answers);
            } else if (MineQandAListActivity.mode == 1) {
                if (activity.praiseMode) {
                    if (!userId.equals(activity.praiseFilter)) {
                    }
                } else {
                    if (!keyword.equals(activity.notPraiseFilter)) {
                    }
                }
            } else if (MineQandAListActivity.mode == 2) {
                if (!category.equals(activity.answerFilter)) {
                }
            } else if (MineQandAListActivity.mode == 3) {
            } else if (activity.praiseMode) {
                if (!userId.equals(activity.praiseFilter)) {
                }
            } else if (!keyword.equals(activity.notPraiseFilter)) {
            }
        }
    }

    @Override
    public void onFail(ResponseBean response) {
        // A failed refresh shows the retry text only when the list holds no items, so rows that
        // are already shown stay in place.
        if (loadMode == 0) {
            activity.listView.onRefreshComplete();
            ToastUtils.showToast(activity, response.getInfo());
            if (activity.items.size() == 0) {
                activity.retryText.setVisibility(View.VISIBLE);
            }
        } else {
            // A failed load-more ends loading and shows the same footer text as reaching the last
            // page.
            activity.finishLoading();
            activity.footerText.setText(R.string.no_more_answers);
            ToastUtils.showToast(activity, response.getInfo());
        }
    }
}
