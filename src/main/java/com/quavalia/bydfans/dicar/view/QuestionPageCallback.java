/*
 * Background request for one page of questions matching a keyword, tagged with its page number and
 * a load mode. On success the result reaches showResult only if view.page and view.query still
 * equal this request's values, so replies to superseded requests are dropped. On failure, with no
 * such check, it ends loading and clears the footer text. It shows the retry hint for a mode-2
 * load with an empty list, then toasts the server message.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.View;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class QuestionPageCallback extends RequestTask {
    final DiCarQuestionAndAnswerView view;
    final String keyword;
    final int requestId;
    final int mode;

    QuestionPageCallback(DiCarQuestionAndAnswerView view, String keyword, int requestId, int mode) {
        this.view = view;
        this.keyword = keyword;
        this.requestId = requestId;
        this.mode = mode;
    }

    public ResponseBean sendRequest() {
        // Reads view.page when the request runs, not the requestId captured at creation.
        return view.dataHelper.queryQuestionsByPage("", keyword, "", "", String.valueOf(view.page), "", "", "");
    }

    public void onSuccess(ResponseBean result) {
        // Example: a page-1 reply that arrives after view.page has moved to 2 fails this test and
        // is ignored.
        if (requestId == view.page && keyword.equals(view.query)) {
            view.showResult(result, mode);
            if (view.adapter != null) {
                view.adapter.notifyDataSetChanged();
            }
        }
    }

    public void onFail(ResponseBean result) {
        view.finishLoading();
        view.footerText.setText("");
        if (2 == mode && view.questions.size() == 0) {
            view.retryText.setVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(view.getContext(),
                result.getInfo());
    }
}
