/*
 * Checks a chosen user name through dataLoader.checkUserName and updates RegistView's suggestion
 * views from the result. Success hides the suggestion and enables the register button. A failure
 * with status "200" carries a JSON string whose "username" array supplies a suggested name. That
 * name is shown while the button is disabled. Every other failure outcome resets the views the
 * same way success does.
 */
package com.quavalia.bydfans.view;

import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RegistUsernameCheckRequest extends RequestTask {

    final String userName;
    final RegistView registView;

    RegistUsernameCheckRequest(RegistView registview, String name) {
        // Uses RequestTask's no-argument constructor, unlike the other registration requests,
        // which pass a context, a message and a dialog flag.
        super();
        registView = registview;
        userName = name;
    }

    @Override
    public ResponseBean sendRequest() {
        return registView.dataLoader.checkUserName(userName);
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        registView.suggestView.setVisibility(View.GONE);
        registView.loginButton.setEnabled(true);
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        if ("200".equals(responsebean.getStatus())) {
            try {
                // The name is taken: show the first suggested name
                JSONArray jsonarray = (new JSONObject((String) responsebean.getObject())).optJSONArray("username");
                // A missing array or a null first element falls through to the reset below; for
                // example, {"username":["abc1"]} shows "abc1" and disables the button.
                if (jsonarray != null && jsonarray.opt(0) != null) {
                    registView.suggestText = jsonarray.opt(0).toString();
                    if (!TextUtils.isEmpty(registView.suggestText)) {
                        registView.suggestView.setVisibility(View.VISIBLE);
                        registView.suggestName.setText(registView.suggestText);
                        registView.loginButton.setEnabled(false);
                        return;
                    }
                }
                // An empty first suggestion also ends here and leaves the button enabled.
                registView.loginButton.setEnabled(true);
                registView.suggestView.setVisibility(View.GONE);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        } else {
            registView.loginButton.setEnabled(true);
            registView.suggestView.setVisibility(View.GONE);
        }
    }
}
