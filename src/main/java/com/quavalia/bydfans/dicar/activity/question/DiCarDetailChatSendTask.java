/*
 * Sends the reply typed on the chat screen, with any picked pictures, and mirrors it into the
 * local chat list on success. sendRequest uploads, builds answerIds, and picks the endpoint from
 * the static chatMode: 1 creates an answer on the question, 2 appends to answerId, and any other
 * value also creates. onSuccess reads answerIds and messageEdit and adds one text row plus one row
 * per picture url. In mode 1 it also stores the new answer id and switches chatMode to 2, so later
 * sends append.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.ReplyBean;
import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class DiCarDetailChatSendTask extends RequestTask {
    final DiCarDetailChatActivity activity;
    /**
     * Comma-joined picture urls, rebuilt on each sendRequest and split again in onSuccess. It is
     * empty when nothing was uploaded.
     */
    private StringBuffer answerIds;

    DiCarDetailChatSendTask(DiCarDetailChatActivity activity, Context context, String message, boolean showDialog) {
        super(context, message, showDialog);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        answerIds = new StringBuffer();
        // Upload runs only with more than one entry, before the answer request. The uploaded
        // pictures' urls are joined with commas, e.g. "a,b". A copy is uploaded, as the grid
        // shows photoItems on the UI thread meanwhile.
        if (activity.photoItems.size() > 1) {
            List<UploadImageBean> uploaded = new ArrayList<UploadImageBean>(activity.photoItems);
            activity.uploadImages(uploaded);
            for (int i = 0; i < uploaded.size(); i++) {
                answerIds.append(uploaded.get(i).getImageUrl());
                if (i < uploaded.size() - 1) {
                    answerIds.append(",");
                }
            }
        }
        if (DiCarDetailChatActivity.chatMode == 1) {
            return new BydForumApi().createAnswer(activity.questionInfo.getId(), activity.questionInfo.getSignId(), activity.messageEdit.getText().toString().trim(), answerIds.toString());
        } else if (DiCarDetailChatActivity.chatMode == 2) {
            return new BydForumApi().appendAnswer(activity.answerId, activity.messageEdit.getText().toString().trim(), answerIds.toString());
        } else {
            return new BydForumApi().createAnswer(activity.questionInfo.getId(), activity.questionInfo.getSignId(), activity.messageEdit.getText().toString().trim(), answerIds.toString());
        }
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // messageEdit still holds the sent text here; the rows below copy it, and it is cleared
        // only at the end. The sent pictures go, and the add tile is back for the next reply.
        activity.photoItems.clear();
        UploadImageBean imageItem = new UploadImageBean();
        imageItem.setThumbPath("add_pic");
        activity.photoItems.add(imageItem);
        activity.photoAdapter.notifyDataSetChanged();
        ReplyBean replyBean = new ReplyBean();
        replyBean.setPortirt(activity.questionInfo.getQIcon());
        replyBean.setContent(activity.messageEdit.getText().toString().trim());
        // Row kind "1" is the text reply; each picture row below gets kind "3" with empty content.
        replyBean.setQuote("1");
        replyBean.setTime("" + System.currentTimeMillis());
        // Flagged when the signed-in user's id equals the question's QNameId.
        replyBean.setFlagged(TApplication.userInfo.getUserId().equals(activity.questionInfo.getQNameId()));
        // The text row's expert flag comes from the question's isExpert being "1"; null or empty
        // counts as false.
        if (!TextUtils.isEmpty(activity.questionInfo.getIsExpert()) && activity.questionInfo.getIsExpert().equals("1")) {
            replyBean.setExpert(true);
        } else {
            replyBean.setExpert(false);
        }
        replyBean.setSelf(true);
        activity.chatItems.add(replyBean);
        // With no upload, answerIds is "", which splits to one empty element, so the check skips
        // the picture rows. "a,b" gives two rows.
        String[] answerIdList = answerIds.toString().split(",");
        if (!TextUtils.isEmpty(answerIdList[0])) {
            for (int i = 0; i < answerIdList.length; i++) {
                ReplyBean replyBeans = new ReplyBean();
                replyBeans.setPortirt(activity.questionInfo.getQIcon());
                replyBeans.setContent("");
                replyBeans.setPictures(answerIdList[i]);
                replyBeans.setQuote("3");
                replyBeans.setTime("" + System.currentTimeMillis());
                replyBeans.setSelf(true);
                replyBeans.setFlagged(TApplication.userInfo.getUserId().equals(activity.questionInfo.getQNameId()));
                // Picture rows take the expert flag from the user type ending in "1", not from the
                // question.
                replyBeans.setExpert(TApplication.userInfo.getUserType().endsWith("1"));
                activity.chatItems.add(replyBeans);
            }
        }
        activity.chatAdapter.notifyDataSetChanged();
        if (DiCarDetailChatActivity.chatMode == 1) {
            // The response object carries the new answer's id. It is stored before chatMode
            // becomes 2, so the next send appends to it.
            activity.answerId = (String) response.getObject();
            Intent intent2 = new Intent("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.add.answer");
            intent2.putExtra(activity.getString(R.string.intent_key_id), activity.questionInfo.getId());
            activity.sendBroadcast(intent2);
            DiCarDetailChatActivity.chatMode = 2;
        }
        activity.messageEdit.setText("");
        // Scrolls the list to the last added row, after the adapter has been notified.
        activity.chatList.getRefreshableView().setSelection(activity.chatItems.size() - 1);
    }

    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(activity, response.getInfo());
    }
}
