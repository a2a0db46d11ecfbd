package com.quavalia.bydfans.dicar.model;

/**
 * Holds one image entry for upload: local image path, thumbnail path, remote URL, and selection
 * and enabled flags.
 */
public class UploadImageBean
{
    private String title,summary,imageUrl;
    private boolean selected = false,enabled = true;
    private String  title2 = "",summary2 = "";

    /**
     * The title and summary accessors read and write title2 and summary2, which default to "". The
     * fields title and summary hold the image path and thumbnail path instead.
     */
    public String getTitle() {
        return title2;
    }

    public void setTitle(String title) {
        this.title2 = title;
    }

    public String getSummary() {
        return summary2;
    }

    public void setSummary(String summary) {
        this.summary2 = summary;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getImagePath() {
        return title;
    }

    public void setImagePath(String title) {
        this.title = title;
    }

    public String getThumbPath() {

        return summary;
    }

    public void setThumbPath(String thumbPath) {
        this.summary = thumbPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean imageCheck) {
        this.selected = imageCheck;
    }

    @Override
    public String toString() { 
        // Prints title and summary under their path names, not title2 and summary2.
        return "UploadImageBean [imagePath=" + title + ", thumPath=" + summary
                + ", imageUrl=" + imageUrl + "]";
    }
}
