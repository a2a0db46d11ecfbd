/*
 * Removes the panel's current item from favorites on the server and mirrors that locally.
 * sendRequest picks the call by shareView.type, using questionBean's id for type 1, the
 * collectParams "id" for type 2 and mid and classId for type 4. onSuccess toasts, clears the bean
 * or flag, and closes the panel if a vanishListener is set, while onFail toasts the server's
 * message.
 */
package com.quavalia.bydfans.dicar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.api.KnowledgeService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class UncollectTask extends RequestTask {
	
	final SharePostView shareView;

    UncollectTask(SharePostView paramSharePostView, Context context, String message, boolean isFinish) {
        super(context, message, isFinish);
        this.shareView = paramSharePostView;
    }

    public ResponseBean sendRequest() {
         ResponseBean respBean = null;
        // Any other type, including 3, sends nothing and returns null.
        switch (shareView.type) {
            case 1:
                BydForumApi forumService = new BydForumApi();
                // Unlike CollectTask, type 1 takes the id from questionBean rather than
                // collectParams.
                respBean = forumService.deleteQuestionFavorite(shareView.questionBean.getId());
                break;
            case 2:
                ActivityService activityService = new ActivityService();
                respBean = activityService.removeFavoriteActivity(shareView.collectParams.get("id"));
                break;
            case 4:
                KnowledgeService knowledge = new KnowledgeService();
                respBean = knowledge.removeFavorite(shareView.mid, shareView.classId);
                break;
        }
        return respBean;
    }

    /**
     * For type 4 the context is cast to Activity, so the panel must be built with an Activity
     * context.
     */
    public void onSuccess(ResponseBean respBean) {
        ToastUtils.showToast(shareView.context, shareView.context.getString(R.string.bbs_toast_uncollect_success));
        if (shareView.type == 2) {
            shareView.actBean.setIsFavorite("0");
            Intent actIntent = new Intent("com.quavalia.bydfans.dicar.activity.act.collect.update");
            actIntent.putExtra(shareView.context.getString(R.string.intent_key_id), shareView.actBean.getTid());
            // Broadcasts the count minus one, e.g. favtimes "8" is sent as 7; the bean's own
            // favtimes is left as is, and it must parse as an integer.
            actIntent.putExtra(shareView.context.getString(R.string.intent_key_data), Integer.parseInt(shareView.actBean.getFavtimes()) - 1);
            shareView.context.sendBroadcast(actIntent);

        } else if (shareView.type == 1) {
            shareView.questionBean.setFavorite(false);

        } else if (shareView.type == 4) {
            //删除收藏后设置结果并更新收藏状态
            ((Activity) this.shareView.context).setResult(Activity.RESULT_OK);
            // Keeps the type 4 check in SharePostView.uncollect and collect in step with the
            // server.
            shareView.setIsCollect(false);
        }
        // Unlike CollectTask, a missing vanishListener is tolerated here.
        if (shareView.vanishListener != null) {
            shareView.vanishListener.onVanis();
        }
    }

    public void onFail(ResponseBean respBean) {
        ToastUtils.showToast(this.shareView.context, respBean.getInfo());
    }
}
