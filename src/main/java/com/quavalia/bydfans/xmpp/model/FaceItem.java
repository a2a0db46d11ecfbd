package com.quavalia.bydfans.xmpp.model;

/** One face of the forum face panel (BBSFaceView): category, text code and gif file name. */
public class FaceItem {

    private String category;
    private String code;
    private String fileName;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
