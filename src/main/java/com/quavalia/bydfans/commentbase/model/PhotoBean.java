/*
 * Serializable record of one photo, with checked false until setChecked is called.
 */
package com.quavalia.bydfans.commentbase.model;

import java.io.Serializable;

/**
 * 相册中的一张照片：ID、路径和是否选中
 */
public class PhotoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * photoId is an int, while PhotoAlbumBean keeps its cover ID as a long.
	 */
	private int photoId;
	private String photoPath;
	private boolean checked;

	public int getPhotoId() {
		return photoId;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
