/*
 * Loads the Q&A channel menu in the background. On success it stores the response and channel list
 * on the view, sizes tabWidths to one slot per channel, builds the tabs and marks the channels as
 * loaded. On failure it only toasts the server message, and only when one is present.
 */
package com.quavalia.bydfans.dicar.view;

import android.text.TextUtils;

import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.MenuStepBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class QuestionListCallback extends RequestTask {
    final DiCarQuestionAndAnswerView view;

    QuestionListCallback(DiCarQuestionAndAnswerView view) {
        this.view = view;
    }

    public ResponseBean sendRequest() {
        return view.dataHelper.getAskMenu();
    }

    public void onSuccess(ResponseBean result) {
        view.response = result;
        ListBean bean = (ListBean) result.getObject();
        view.channels = (ArrayList<MenuStepBean>) bean.getModelList();
        // Allocated before buildTabs so ChildWidthMeasureListener finds a slot for each tab child.
        view.tabWidths = new int[view.channels.size()];
        view.buildTabs(view.context);
        view.channelsLoaded = true;
    }

    public void onFail(ResponseBean result) {
        if (!TextUtils.isEmpty(result.getInfo())) {
            ToastUtils.showToast(view.getContext(),
                    result.getInfo());
        }
    }
}
