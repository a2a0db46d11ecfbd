package com.quavalia.bydfans.dixun.acitvity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quavalia.bydfans.util.ViewUtils;

class SearchContactEditorActionListener implements TextView.OnEditorActionListener {

    final SearchContactActivity activity;

    SearchContactEditorActionListener(SearchContactActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles action id 4 or a key event with code 66. Anything else returns false so the default
     * handling runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == 4)
               || ((event != null) && (event.getKeyCode() == 66))) {
           // The keyboard is hidden before the results are shown or hidden.
           ViewUtils.toggleSoftInput(false, activity);
           // Input that is blank after trimming hides both the result list and the clear icon.
           if ("".equals(activity.searchEdit.getText().toString().trim())) {
               activity.contactList.setVisibility(View.GONE);
               activity.clearImage.setVisibility(View.GONE);
           } else {
               activity.clearImage.setVisibility(View.VISIBLE);
               activity.contactList.refresh();
           }
           // Returns true so the event counts as consumed.
           return true;
       }
       return false;
    }
}
