/*
 * Request task that posts a new question. It first uploads the pictures, joins their URLs, then
 * calls ForumApi.createQuestion with the form fields and flags held by the activity. Success
 * clears the activity's busy flag, announces the new question by broadcast and closes the screen
 * with an exit animation. Failure clears busy and toasts the server message.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class SubmitQuestionTask extends RequestTask {
        final DiCarQAAskActivity activity;

        SubmitQuestionTask(DiCarQAAskActivity activity, Context context, String msg, boolean cancel) {
            super(context, msg, cancel);
            this.activity = activity;
        }

        @Override
        public ResponseBean sendRequest() {
            StringBuffer filePaths = new StringBuffer();
            // URLs are read from picList, not from the list handed to uploadImages. When the
            // upload returns false, no paths are added and the question is still sent with an
            // empty image field.
            if (activity.uploadImages(activity.picAdapter.getPics())) {
                for (int i = 0; i < activity.picList.size(); i++) {
                    filePaths.append(activity.picList.get(i).getImageUrl());
                    // A comma goes only between entries, so three URLs give "a,b,c".
                    if (i < activity.picList.size() - 1) {
                        filePaths.append(",");
                    }
                }
            } else {
                ToastUtils.showToast(activity, "图片上传失败!");
            }
            // The reward is sent as the decimal string of selectedGold.
            return new ForumApi().createQuestion(activity.carTypeId, activity.questionTypeId, activity.titleEdit.getText().toString().trim(), activity.detailEdit.getText().toString().trim(), activity.selectedGold + "", TextUtils.isEmpty(filePaths.toString()) ? "" : filePaths.toString(), activity.showName, activity.askerType, activity.askerId, activity.expertOutFlag);
        }

        @Override
        public void onSuccess(ResponseBean responseBean) {
            activity.busy = false;
            ToastUtils.showToast(activity, "提问成功");
            // Listeners registered for this action are told the question list should refresh.
            activity.sendBroadcast(new Intent("com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView.reflush.list"));
            // finish is called before overridePendingTransition so the exit animation applies to
            // this close.
            activity.finish();
            activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
        }

        @Override
        public void onFail(ResponseBean responseBean) {
            activity.busy = false;
            ToastUtils.showToast(activity, responseBean.getInfo());
        }
    }
