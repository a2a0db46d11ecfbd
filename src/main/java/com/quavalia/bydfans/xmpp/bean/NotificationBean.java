/*
 * Parses a push notice from JSON into four String fields through the init hook it overrides from
 * ResponseParser. The getters and setters then read and write those fields.
 */
package com.quavalia.bydfans.xmpp.bean;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push notice carried by an IM custom notification: its JSON has subject, title, body and url.
 */
public class NotificationBean extends ResponseParser {

    private static final long serialVersionUID = 1L;

    private String subject;
    private String title;
    private String body;
    private String url;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    @Override
    protected void init(JSONObject json) throws JSONException {
        // A missing key leaves its field null, not an empty string. A value that is not a string
        // is stored in its string form.
        subject = json.optString("subject", null);
        title = json.optString("title", null);
        body = json.optString("body", null);
        url = json.optString("url", null);
    }
}
