/*
 * Shows the clear button while the search box holds non-blank text, and hides the result list,
 * clear button and empty text once the box is blank or whitespace-only.
 */
package com.quavalia.bydfans.dicar.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 搜索框监听器 */
class SearchTextWatcher implements TextWatcher {
	SearchTextWatcher(SearchAllActivity context) {
		activity = context;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The check reads the box's own text instead of s and trims it, so spaces alone count as
		// empty.
		if ("".equals(activity.searchEdit.getText().toString().trim())) {
			activity.listView.setVisibility(View.GONE);
			activity.clearButton.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.GONE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
	}

	private final SearchAllActivity activity;
}
