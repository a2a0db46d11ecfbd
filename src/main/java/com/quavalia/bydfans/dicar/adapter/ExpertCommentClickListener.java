/*
 * Opens DicarQAExpertCommentActivity for one answer in one of three modes, chosen from the
 * adapter's flags. Every mode passes the answer bean under the intent_key_bean resource key; the
 * modes differ in the marker or id they add. showPriseForOwner takes precedence over
 * showPriseForAsker when both are set.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.question.DicarQAExpertCommentActivity;
import com.quavalia.bydfans.dicar.model.AnswerBean;
import com.quavalia.bydfans.util.ActivityNavigator;

class ExpertCommentClickListener implements View.OnClickListener {
    final DicarQaDetailAdapter adapter;

    final AnswerBean question;

    ExpertCommentClickListener(
            final DicarQaDetailAdapter dicarqadetailadapter,
            final AnswerBean answerbean) {
        adapter = dicarqadetailadapter;

        question = answerbean;
    }

    @Override
    public void onClick(final View view) {
        // Owner mode uses the checkCommentAction constant as both key and value, so the presence
        // of that key marks the mode.
        if (adapter.showPriseForOwner) {
            final Bundle bundle = new Bundle();
            bundle.putString(DicarQaDetailAdapter.checkCommentAction,
                    DicarQaDetailAdapter.checkCommentAction);
            bundle.putSerializable(
                    adapter.context4.getString(R.string.intent_key_bean),
                    question);
            ActivityNavigator.startActivity(adapter.context,
                    DicarQAExpertCommentActivity.class, bundle);
        } else {
            // Answerer mode marks itself the same way with expertCheckCommentAction. The early
            // return keeps the third branch from launching the activity a second time.
            if (adapter.showPriseForAsker) {
                final Bundle bundle1 = new Bundle();
                bundle1.putString(
                        DicarQaDetailAdapter.expertCheckCommentAction,
                        DicarQaDetailAdapter.expertCheckCommentAction);
                // The answerer's mode also passes the asker's uid (who rated) under the key "UID".
                bundle1.putString("UID", adapter.qaInfo.getQNameId());
                bundle1.putSerializable(
                        adapter.context4.getString(R.string.intent_key_bean),
                        question);
                ActivityNavigator.startActivity(adapter.context,
                        DicarQAExpertCommentActivity.class, bundle1);
                return;
            }
            // When neither flag is set, no marker is added and the question id from qaInfo goes
            // under intent_key_id instead.
            final Bundle bundle2 = new Bundle();
            bundle2.putSerializable(
                    adapter.context4.getString(R.string.intent_key_bean),
                    question);
            bundle2.putString(
                    adapter.context4.getString(R.string.intent_key_id),
                    adapter.qaInfo.getId());
            ActivityNavigator.startActivity(adapter.context,
                    DicarQAExpertCommentActivity.class, bundle2);
        }
    }
}
