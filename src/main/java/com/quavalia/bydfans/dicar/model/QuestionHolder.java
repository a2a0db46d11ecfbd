package com.quavalia.bydfans.dicar.model;

/**
 * Holds the question whose detail screen is in front (TApplication.questionHolder; the detail
 * screen sets it when it opens and each time it comes back to the front).
 */
public class QuestionHolder {
	private DiCarQABean question;

	public void setQuestion(DiCarQABean question) {
		this.question = question;
	}
}
