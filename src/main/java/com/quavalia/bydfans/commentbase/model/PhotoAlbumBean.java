/*
 * Serializable album record in which getName and getTitle return the same field, and photos starts
 * as an empty list, so getPhotos is non-null until setPhotos is given null.
 */
package com.quavalia.bydfans.commentbase.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 相册：名称、封面图片的 ID（bitmap）、照片数和照片
 */
public class PhotoAlbumBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private long bitmap;
	private int count;
	private ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();

	public String getName() {
		return name;
	}

	/** 相册名（标题） */
	public String getTitle() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getBitmap() {
		return bitmap;
	}

	public void setBitmap(long bitmap) {
		this.bitmap = bitmap;
	}

	public int getCount() {
		return count;
	}

	/**
	 * count is set on its own and is not kept in step with the size of photos.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<PhotoBean> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<PhotoBean> photos) {
		this.photos = photos;
	}
}
