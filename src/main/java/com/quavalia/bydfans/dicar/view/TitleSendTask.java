/*
 * Runnable that reads the cached Q&A title data and sends it to the view's handler as message 100,
 * the code QuestionListHandler acts on.
 */
package com.quavalia.bydfans.dicar.view;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class TitleSendTask implements Runnable {
    final DiCarQuestionAndAnswerView view;

    TitleSendTask(DiCarQuestionAndAnswerView view) {
        this.view = view;
    }

    public void run() {
        MessageSender.sendMessage(view.handler, 100,
                ChatDataManager.getCacheData("field_dicar_question_and_answer_title"));
    }
}
