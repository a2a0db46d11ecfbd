package com.quavalia.bydfans.view;

import android.text.TextUtils;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RegistUsernameCheckRequest extends RequestTask {

    final String userName;
    final RegistView registView;

    RegistUsernameCheckRequest(RegistView registview, String name) {
        super();
        registView = registview;
        userName = name;
    }

    @Override
    public ResponseBean sendRequest() {
        return registView.userApi.checkUserName(userName);
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        registView.suggestLayout.setVisibility(8);
        registView.submitButton.setEnabled(true);
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        if ("200".equals(responsebean.getStatus())) {
            try {
                // The name is taken: show the first suggested name
                JSONArray jsonarray = (new JSONObject((String) responsebean.getObject())).optJSONArray("username");
                if (jsonarray != null && jsonarray.opt(0) != null) {
                    registView.suggestedUserName = jsonarray.opt(0).toString();
                    if (!TextUtils.isEmpty(registView.suggestedUserName)) {
                        registView.suggestLayout.setVisibility(0);
                        registView.suggestedUserNameText.setText(registView.suggestedUserName);
                        registView.submitButton.setEnabled(false);
                        return;
                    }
                }
                registView.submitButton.setEnabled(true);
                registView.suggestLayout.setVisibility(8);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        } else {
            registView.submitButton.setEnabled(true);
            registView.suggestLayout.setVisibility(8);
        }
    }
}
