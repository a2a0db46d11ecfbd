package com.quavalia.bydfans.widget;

import android.app.Activity;
import android.view.View;

/**
 * A ConfirmDialog with the positive button alone, for messages that only need acknowledging.
 */
public class PromptDialog extends ConfirmDialog {

	public PromptDialog(Activity activity) {
		super(activity);
		cancelButton.setVisibility(View.GONE);
	}
}
