/*
 * Asks the server for the web knowledge column's URLs and stores the main one in the static
 * WebCarKnowActivity.knowUrl. It then loads that URL with the auth token, swaps the reload view
 * for the content view and calls fetchContent. On failure the reload view and a toast with the
 * server message are shown, and knowUrl keeps its previous value, which
 * WebCarKnowRetryClickListener checks.
 */
package com.quavalia.bydfans.home.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.api.KnowledgeService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.HashMap;

class WebCarKnowLoadTask extends RequestTask {

    final WebCarKnowActivity activity;

    WebCarKnowLoadTask(WebCarKnowActivity activity, Context paramContext, String paramString,
                              boolean paramBoolean) {
        super(paramContext, paramString, paramBoolean);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new KnowledgeService().getWebColumn();
    }

    @Override
    public void onSuccess(ResponseBean paramResponseBean) {
        HashMap localHashMap = (HashMap) paramResponseBean.getObject();
        // A missing or null main entry falls back to a fixed default page.
        if (localHashMap.get("main") != null) {
            WebCarKnowActivity.knowUrl = ((String) localHashMap.get("main"));
        } else {
            WebCarKnowActivity.knowUrl = "http://share.example/e/wap/main.php";
        }
        // The token is added after ?, starting a new query string; picture and font settings are
        // not sent on this first load.
        this.activity.webView.loadUrl(WebCarKnowActivity.knowUrl + "?auth=" + TApplication.authToken);
        this.activity.contentView.setVisibility(View.VISIBLE);
        this.activity.reloadView.setVisibility(View.GONE);
        this.activity.fetchContent();
    }

    @Override
    public void onFail(ResponseBean paramResponseBean) {
        this.activity.contentView.setVisibility(View.GONE);
        this.activity.reloadView.setVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, paramResponseBean.getInfo());
    }
}
