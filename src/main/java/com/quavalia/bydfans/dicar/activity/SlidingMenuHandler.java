/*
 * Turns load results for the sliding forum menu into screen updates. Message 100 carries the
 * section list. Messages 101 and 102 carry responses, and each one starts the next load, so car
 * types load after the first response and question types load after the car types.
 */
package com.quavalia.bydfans.dicar.activity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;

import java.util.ArrayList;

class SlidingMenuHandler extends Handler {
    
    final DiCarSlidingMenuActivity activity;
    
    SlidingMenuHandler(DiCarSlidingMenuActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // A null or empty section list hides the list; only a non-empty list is shown.
                if (msg.obj != null) {
                    ArrayList sections = (ArrayList) msg.obj;
                    if (sections.size() == 0) {
                        activity.setListShowing(false);
                    } else {
                        activity.showSections(sections);
                        activity.setListShowing(true);
                    }
                } else {
                    activity.setListShowing(false);
                }
                break;
            case 101:
                // An empty-string obj is treated like null, and a response with no object shows
                // nothing.
                if (msg.obj != null && !"".equals(msg.obj)) {
                    ResponseBean response = (ResponseBean) msg.obj;
                    if (response.getObject() != null) {
                        activity.showQaItems(response);
                    }
                }
                // 继续执行接下来的任务
                activity.loadQaCarTypes();
                break;
            case 102:
                // The next load runs even when this response is missing, so a failed step does not
                // stop the chain.
                if (msg.obj != null && !"".equals(msg.obj)) {
                    ResponseBean response = (ResponseBean) msg.obj;
                    if (response.getObject() != null) {
                        activity.showCategoryList(response);
                    }
                }
                // 继续执行接下来的任务
                activity.loadQaQuestionTypes();
                break;
        }
    }
}
