package com.quavalia.bydfans.xmpp.bean;

import java.io.Serializable;

/**
 * A push notice carried by an IM custom notification: its JSON has subject, title, body and url.
 */
public class NotificationBean implements Serializable {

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
}
