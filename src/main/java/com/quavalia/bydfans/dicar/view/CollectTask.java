/*
 * Adds the panel's current item to favorites on the server and, on success, marks it favorited
 * locally. sendRequest picks the service call by shareView.type, reading the id from collectParams
 * for types 1 and 2 and mid and classId for type 4. onSuccess updates the matching bean or flag,
 * toasts and closes the panel through vanishListener, while onFail toasts the server's message.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.api.KnowledgeService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 收藏
 */
class CollectTask extends RequestTask {
	
	final SharePostView shareView;

    CollectTask(SharePostView paramSharePostView, Context context, String message, boolean isFinish) {
        super(context, message, isFinish);
        this.shareView = paramSharePostView;
    }

    /**
     * Returns null for any type other than 1, 2 or 4.
     */
    public ResponseBean sendRequest() {
         ResponseBean respBean = null;
        if (shareView.type == 1) {
            BydForumApi forumService = new BydForumApi();
            // collectParams must have been set through setMapCollect with an "id" entry before the
            // task runs, for type 2 as well.
            respBean = forumService.addQuestionFavorite(shareView.collectParams.get("id"));

        } else if (shareView.type == 2) {
            ActivityService activityService = new ActivityService();
            respBean = activityService.addFavoriteActivity(shareView.collectParams.get("id"));

        } else if (shareView.type == 4) {
            KnowledgeService knowledgessrv = new KnowledgeService();
            // mid and classId come from setMid and setClassid on the panel.
            respBean = knowledgessrv.addFavorite(shareView.mid, shareView.classId);
        }
        return respBean;
    }

    public void onSuccess(ResponseBean respBean) {
        if (shareView.type == 1) {
            shareView.questionBean.setFavorite(true);


        } else if (shareView.type == 2) {
            shareView.actBean.setIsFavorite("1");
            // Tells other screens the activity's new favorite count, e.g. favtimes "7" is sent as
            // 8; getFavtimes must hold a decimal integer or parseInt throws.
            Intent actIntent = new Intent("com.quavalia.bydfans.dicar.activity.act.collect.update");
            actIntent.putExtra(shareView.context.getString(R.string.intent_key_id), shareView.actBean.getTid());
            actIntent.putExtra(shareView.context.getString(R.string.intent_key_data), Integer.parseInt(shareView.actBean.getFavtimes()) + 1);
            shareView.context.sendBroadcast(actIntent);

        } else if (shareView.type == 4) {
            Intent collectInt = new Intent("com.quavalia.bydfans.dicar.activity.act.collect.update");
            shareView.setIsCollect(true);
        }

        ToastUtils.showToast(shareView.context, shareView.context.getString(R.string.bbs_toast_collect_success));
        // vanishListener is called without a null check, so setOnVanishShare must have been called
        // on the panel.
        shareView.vanishListener.onVanis();
    }

    public void onFail(ResponseBean respBean) {
        ToastUtils.showToast(this.shareView.context, respBean.getInfo());
    }
}
