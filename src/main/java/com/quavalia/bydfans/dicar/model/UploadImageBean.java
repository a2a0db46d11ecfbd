/*
 * Holds one image for upload: its local path, thumbnail path and uploaded URL, a title and
 * summary, and selected and enabled flags. It has plain getters and setters that check nothing.
 */
package com.quavalia.bydfans.dicar.model;

public class UploadImageBean
{
    /**
     * All three start null until they are set.
     */
    private String imagePath,thumbPath,imageUrl;
    /**
     * A new image starts unselected and enabled.
     */
    private boolean selected = false,enabled = true;
    private String  title = "",summary = "";

    /**
     * The title and summary default to "".
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbPath() {

        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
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

    /**
     * The parameter sets the selected flag.
     */
    public void setSelected(boolean imageCheck) {
        this.selected = imageCheck;
    }

    @Override
    public String toString() { 
        // Prints the paths and the URL, not the title and summary.
        return "UploadImageBean [imagePath=" + imagePath + ", thumPath=" + thumbPath
                + ", imageUrl=" + imageUrl + "]";
    }
}
