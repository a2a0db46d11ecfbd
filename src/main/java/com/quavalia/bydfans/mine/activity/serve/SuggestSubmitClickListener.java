/*
 * Submit handler for the suggestion form: loadData is called only after checkInput returns true.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.view.View;

class SuggestSubmitClickListener implements View.OnClickListener{
	final ImproveSuggestActivity activity;
	
	SuggestSubmitClickListener(ImproveSuggestActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		if (activity.checkInput()) {
			activity.loadData();
		}
	}
}
