/*
 * Handles message 10001 on SearchActivity's handler. It parses the cached knowledge-column string
 * into a ClassNode and replaces carItems with its nodes. Setting searched to true is what lets
 * SearchKeyListener filter on Enter.
 */
package com.quavalia.bydfans.home.activity;

import com.quavalia.bydfans.commentbase.model.ResponseParser;
import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.home.bean.ClassNode;

class SearchHandler extends Handler {

    final SearchActivity activity;

    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        ClassNode classNode;
        switch (paramMessage.what) {
            default:
                return;
            case 10001:
                // A null or empty string shows the loading state and leaves both carItems and
                // searched as they were.
                if ((paramMessage.obj == null) || ("".equals(paramMessage.obj))) {
                    activity.showLoading();
                    return;
                }
                classNode = new ClassNode();
                classNode = (ClassNode) ResponseParser.setMGObject(ClassNode.class, (String) paramMessage.obj);
                activity.carItems.clear();
                activity.carItems.addAll(classNode.getNodes());
                activity.searched = true;
        }
    }
}
