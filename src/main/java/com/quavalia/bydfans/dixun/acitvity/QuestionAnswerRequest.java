/*
 * Loads one page of question-answer notifications for activity.pageNo and merges it into
 * activity.questions. It also sets the footer text, the refreshing flag and the empty view, then
 * calls onLoadComplete. On failure with nothing listed, it shows a network-error view tagged 2,
 * which QuestionAnswerRetryClickListener uses to retry.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class QuestionAnswerRequest extends RequestTask {

    final QuestionAnswerActivity activity;

    QuestionAnswerRequest(QuestionAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new InformationApi().getTipaskNotifies(activity.pageNo + "");
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // Page 1 is a fresh load, so old rows are dropped before the new ones are added.
        if (activity.pageNo == 1) {
            activity.questions.clear();
        }
        ArrayList beans = ((ListBean) response.getObject()).getModelList();
        // A short page marks the end. For example, with pageSize 10 a reply of 7 beans shows
        // no_more_replys and sets refreshing true, which stops QuestionAnswerScrollListener from
        // paging further. A full page of exactly 10 still allows another request.
        if (beans.size() < activity.pageSize) {
            activity.footerText.setText(R.string.no_more_replys);
            activity.refreshing = true;
        } else {
            activity.refreshing = false;
            activity.footerText.setText(R.string.pull_to_refresh_down_label);
        }
        // Beans of later pages are appended, not replaced, so earlier pages stay in the list.
        activity.questions.addAll(beans);
        // The empty view is decided after the merge, so it appears only when all loaded pages
        // together hold nothing.
        if (activity.questions == null || activity.questions.size() == 0) {
            activity.defaultView.setContent(R.drawable.mine_repaly_null
                    , activity.getString(R.string.dixun_remind_qa_null));
            activity.defaultView.setVisibility(View.VISIBLE);
        } else {
            activity.defaultView.setVisibility(View.GONE);
        }
        activity.adapter.notifyDataSetChanged();
        // onLoadComplete runs on both the success and the failure path.
        activity.onLoadComplete();
    }

    @Override
    public void onFail(ResponseBean response) {
        // The error view replaces only an empty list; rows already shown stay visible and the
        // failure appears only as a toast.
        if (activity.questions == null || activity.questions.size() == 0) {
            // Tag 2 is the marker the retry listener checks before reloading.
            activity.defaultView.setTag(2);
            activity.defaultView.setVisibility(View.VISIBLE);
            activity.defaultView.setContent(-1, activity.getString(R.string.net_error));
        }
        activity.onLoadComplete();
        ToastUtils.showToast(activity, response.getInfo());
    }
}
