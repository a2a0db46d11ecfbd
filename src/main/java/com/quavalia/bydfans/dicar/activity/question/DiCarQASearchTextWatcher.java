/*
 * Shows the clear button while the search box holds non-blank text and hides it otherwise.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DiCarQASearchTextWatcher implements TextWatcher {
	final DiCarQASearchActivity activity;

	DiCarQASearchTextWatcher(DiCarQASearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		// Reads and trims the field itself rather than using the callback arguments, so text made
		// only of spaces counts as empty and hides the button.
		if ("".equals(activity.searchEdit.getText().toString().trim())) {
			activity.clearButton.setVisibility(View.GONE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}
