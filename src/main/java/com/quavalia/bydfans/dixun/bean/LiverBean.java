package com.quavalia.bydfans.dixun.bean;

/**
 * A live host as the live host screen reads it: the same fields as a contact (nick, note name,
 * portrait, dixun number, account id in nameTag).
 */
public class LiverBean extends ContactBean {
    private static final long serialVersionUID = 1L;
}
