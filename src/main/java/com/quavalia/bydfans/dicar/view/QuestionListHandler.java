/*
 * Main-thread handler for message 100, which carries cached channel-menu JSON. A non-empty string
 * is parsed into channels, wrapped in a new ResponseBean and built into tabs at once. getChannel
 * is then called whatever the outcome. Unlike QuestionListCallback, this path does not set
 * channelsLoaded.
 */
package com.quavalia.bydfans.dicar.view;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.MenuStepBean;

import java.util.ArrayList;

import org.json.JSONException;

class QuestionListHandler extends Handler {
    final DiCarQuestionAndAnswerView view;

    QuestionListHandler(DiCarQuestionAndAnswerView view) {
        this.view = view;
    }

    public void handleMessage(android.os.Message msg) {
        if (msg.what == 100) {
            // A null or empty cache skips parsing.
            if (msg.obj != null && !"".equals(msg.obj)) {
                try {
                    ListBean bean = new ListBean((String) msg.obj, MenuStepBean.class);
                    view.channels = (ArrayList<MenuStepBean>) bean.getModelList();
                    view.response = new ResponseBean();
                    view.response.setObject(bean);
                    view.tabWidths = new int[view.channels.size()];
                    view.buildTabs(view.context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            view.getChannel();
        }
    }
}
