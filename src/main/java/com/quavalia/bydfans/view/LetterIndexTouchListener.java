/*
 * Turns touches on the letter index strip into letter selections. Down and move events map the
 * finger's y position to a slot, giving "!", "#" or A to Z, and report it to the view's listener.
 * Lifting the finger resets the colours and reports no result.
 */
package com.quavalia.bydfans.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.quavalia.bydfans.R;

class LetterIndexTouchListener implements View.OnTouchListener {
	final LetterIndexView letterIndexView;
	private int touchY;
	private int viewHeight;
	private String selectedLetter;

	LetterIndexTouchListener(LetterIndexView letterIndexView) {
		this.letterIndexView = letterIndexView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			letterIndexView.setTextColor(Color.BLACK);
			letterIndexView.setBackgroundColor(letterIndexView.getResources()
					.getColor(R.color.transparent));
			// falls through: a press also selects the letter under the finger
		case MotionEvent.ACTION_MOVE:
			touchY = (int) event.getY();
			viewHeight = letterIndexView.getHeight();
			// Both divisions are integer, so the slot is floored. A height of 560 gives 20-pixel
			// slots, and y 45 gives 45/20 = 2, which is A.
			int i = (int) (touchY / (viewHeight / 28) + 0.5f);
			if (i == 0)
				selectedLetter = "!";
			else if (i == 1)
				selectedLetter = "#";
			else if (i > 0 && i <= 27) {
				// Slots 2 to 27 become char codes 65 to 90, A to Z; any other index keeps the
				// previous letter.
				selectedLetter = String.valueOf((char) (i + 63));
			}
			letterIndexView.listener.onResult(selectedLetter);
			break;
		case MotionEvent.ACTION_UP:
			letterIndexView.setBackgroundColor(letterIndexView.getResources()
					.getColor(R.color.transparent));
			letterIndexView.listener.onNoResult();
			letterIndexView.setTextColor(Color.BLACK);
			break;
		}
		return true;
	}
}
