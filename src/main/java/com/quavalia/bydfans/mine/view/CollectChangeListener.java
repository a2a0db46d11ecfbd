/*
 * Hands CollectAdapter a hook; when it reports done, the collection page in pageNum is reloaded
 * from scratch without scrolling.
 */
package com.quavalia.bydfans.mine.view;

import com.quavalia.bydfans.mine.listener.VoidCallback;

class CollectChangeListener implements VoidCallback {
    final MineRecordView view;
    CollectChangeListener(MineRecordView recordView) {
        view = recordView;
    }

    @Override
    public void onDone() {
        view.requestCollectList(view.pageNum, true, false);
    }
}
