/*
 * Keeps the Q&A list in step with broadcasts from other screens, dispatching on the intent action.
 * A menu choice checks a tab. Answer-count and answered updates patch the first question with a
 * matching id and redraw the adapter. Refresh actions reload the list. Load-more shows the footer
 * spinner and asks view.loadData for more of the selected channel.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;

class QaBroadcastReceiver extends BroadcastReceiver {
    final DiCarQuestionAndAnswerView view;

    QaBroadcastReceiver(DiCarQuestionAndAnswerView view) {
        this.view = view;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.quavalia.bydfans.dicar.view.DiCarMessageView.getmenu.data")) {
            // Checks the tab whose id equals the extra, 1 when absent; a changed choice fires the
            // group's checked-change listener.
            view.tabGroup.check(intent.getIntExtra("choice_menu_item", 1));
        } else if (intent.getAction().equals("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.set.answers")) {
            String questionId;
            String answerCount;
            questionId = intent.getStringExtra(context.getString(R.string.intent_key_id));
            // The new count arrives as a string under the content key and is stored unchanged.
            answerCount = intent.getStringExtra(context.getString(R.string.intent_key_content));
            for (int i = 0; i < view.questions.size(); i++) {
                if (questionId != null &&
                        questionId.equals(view.questions.get(i).getId())) {
                    view.questions.get(i).setAnswerCount(answerCount);
                    view.adapter.notifyDataSetChanged();
                    // Stops at the first question with that id; a null id or no match changes
                    // nothing.
                    return;
                }
            }
        } else if (intent.getAction().equals("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.get.answers")) {
            // In this action the question id arrives under the id key (the answer id under content).
            String questionId = intent.getStringExtra(context.getString(R.string.intent_key_id));
            for (int i = 0; i < view.questions.size(); i++) {
                if (questionId != null &&
                        questionId.equals(view.questions.get(i).getId())) {
                    view.questions.get(i).setStatus(2);
                    view.adapter.notifyDataSetChanged();
                    break;
                }
            }
            // The refresh and redraw run whether or not a question matched.
            view.listView.refresh();
            view.adapter.notifyDataSetChanged();
        } else if (intent.getAction().equals("com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView.reflush.list")) {
            view.listView.refresh();
            view.adapter.notifyDataSetChanged();
        } else if (intent.getAction().equals("com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView.reflush.list.more")) {
            // Ignored while a load is running or once there are no more pages, so repeated
            // broadcasts do not stack requests.
            if (view.loading || view.noMore) {
                return;
            }
            view.footerView.setVisibility(View.VISIBLE);
            view.footerText.setText(R.string.pull_to_refresh_refreshing_label);
            view.footerProgress.setVisibility(View.VISIBLE);
            String menuId = "";
            // Without channels the menu id stays empty. Otherwise it comes from channels at
            // selectedIndex, which MenuCheckedListener sets to the checked tab id.
            if (view.channels != null && view.channels.size() > 0) {
                menuId = menuId + view.channels.get(view.selectedIndex).getMenuId();
            }
            // Mode 3 marks a load-more call. Only mode 2 makes QuestionPageCallback.onFail show
            // the retry hint.
            view.loadData(menuId, "", 3);
        } else if (intent.getAction().equals("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.add.answer")) {
            String questionId = intent.getStringExtra(context.getString(R.string.intent_key_id));
            // A null or empty id is ignored.
            if (!TextUtils.isEmpty(questionId)) {
                for (int i = 0; i < view.questions.size(); i++) {
                    if (view.questions.get(i).getId().equals(questionId)) {
                        // Adds one to the stored count, so "4" becomes "5". A count that is not a
                        // number makes valueOf throw NumberFormatException.
                        view.questions.get(i).setAnswerCount(""
                                + (Integer.valueOf(view.questions.get(i).getAnswerCount())
                                .intValue() + 1));
                        view.adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
}
