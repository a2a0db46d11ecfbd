/*
 * Handles a tap on a whole question-answer row: it opens the question detail screen with the row's
 * bean in the bundle, then hides that row's red-dot marker.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.util.ActivityNavigator;

class AnswerItemClickListener implements View.OnClickListener {
    final QuestionAnswerAdapter adapter;
    final DiCarQABean question;
    final QuestionAnswerAdapter.QuestionAnswerViewHolder holder;

    AnswerItemClickListener(QuestionAnswerAdapter adapter, DiCarQABean question, QuestionAnswerAdapter.QuestionAnswerViewHolder holder) {
        this.adapter = adapter;
        this.question = question;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 跳转到问题详情，方法:加了标志位
        SharePostView.shareType = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable(adapter.context.getString(R.string.intent_key_data), question);
        // titleType uses a literal key, unlike the resource-string key used for the data.
        bundle.putInt("titleType", 0);
        ActivityNavigator.startActivity(adapter.context, DiCarQADetailActivity.class, bundle);
        // Only the holder's current view changes; the adapter's highlightCount stays the same, so
        // the dot shows again the next time this position is bound.
        holder.redPoint.setVisibility(View.GONE);
    }
}
