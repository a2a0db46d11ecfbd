/*
 * Checks whether a username is free and updates the registration form to match. Success hides the
 * suggestion row and enables the submit button. A failure with status "200" is parsed as JSON, and
 * a non-empty first entry in its "username" array is shown as a suggestion while the button is
 * disabled. Every other failure hides the suggestion and enables the button. A JSON parse error
 * leaves both as they were.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RegistUsernameCheckTask extends RequestTask {

    final RegistActivity activity;
    final String username;

    RegistUsernameCheckTask(RegistActivity act, String tel) {
        // This task uses RequestTask's no-argument constructor, unlike the other tasks here, which
        // pass a context, a message and a loading flag.
        super();
        activity = act;
        username = tel;
    }

    @Override
    public ResponseBean sendRequest() {
        return activity.accountApi.checkUserName(username);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        activity.suggestLayout.setVisibility(View.GONE);
        activity.loginButton.setEnabled(true);
    }

    @Override
    public void onFail(ResponseBean response) {
        // status 200 with a failure means the name is taken; show the suggested name
        if ("200".equals(response.getStatus())) {
            try {
                JSONObject jsonObject = new JSONObject(
                        (String) response.getObject());
                JSONArray jsonArray = jsonObject.optJSONArray("username");
                if (jsonArray != null && jsonArray.opt(0) != null) {
                    // lastInput is overwritten even when the entry turns out to be empty.
                    activity.lastInput = jsonArray.opt(0).toString();
                    if (!TextUtils.isEmpty(activity.lastInput)) {
                        activity.suggestLayout.setVisibility(View.VISIBLE);
                        activity.suggestNameView.setText(activity.lastInput);
                        activity.loginButton.setEnabled(false);
                        return;
                    }
                }
                activity.loginButton.setEnabled(true);
                activity.suggestLayout.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.loginButton.setEnabled(true);
            activity.suggestLayout.setVisibility(View.GONE);
        }
    }
}
