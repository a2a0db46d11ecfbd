/*
 * Runs the contact search when the keyboard's send action or the Enter key is used. The keyboard
 * is hidden first. A blank query hides the result list and the clear button; otherwise the clear
 * button is shown and the list refreshes.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavalia.bydfans.util.ViewUtils;

class SearchContactEditorActionListener implements TextView.OnEditorActionListener {

    final SearchContactActivity activity;

    SearchContactEditorActionListener(SearchContactActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the send action or the Enter key. Anything else returns false so the default
     * handling runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for plain IME actions, so it is checked before getKeyCode is called.
        if ((actionId == EditorInfo.IME_ACTION_SEND)
               || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
           ViewUtils.toggleSoftInput(false, activity);
           // The query is trimmed first, so whitespace alone counts as empty.
           if ("".equals(activity.searchEdit.getText().toString().trim())) {
               activity.contactList.setVisibility(View.GONE);
               activity.clearImage.setVisibility(View.GONE);
           } else {
               activity.clearImage.setVisibility(View.VISIBLE);
               activity.contactList.refresh();
           }
           return true;
       }
       return false;
    }
}
