/*
 * Turns an editor action in the search box of SearchAllActivity into a new search, or into a
 * warning toast when the box holds no text.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	SearchEditorActionListener(SearchAllActivity context) {
		activity = context;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Runs on the IME send action or the Enter key, hiding the keyboard first.
		if ((EditorInfo.IME_ACTION_SEND == actionId)
				|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
			ViewUtils.toggleSoftInput(false, activity);
			// Whitespace-only input counts as blank and only shows the not-null message.
			if ("".equals(activity.searchEdit.getText().toString().trim())) {
				ToastUtils.showToast(activity,
						activity.getString(R.string.dicar_search__not_null));
			} else {
				// Searches the untrimmed text from page 1.
				activity.search(activity.searchEdit.getText().toString(), 1, true);
			}
			// Returning true marks the action as handled; any other action returns false so
			// default handling applies.
			return true;
		}
		return false;
	}

	private final SearchAllActivity activity;
}
