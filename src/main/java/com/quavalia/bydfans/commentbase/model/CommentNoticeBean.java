/*
 * Plain holder for one comment notice: name, phone, address, image and time, all strings. There is
 * no parsing or checking, and each field stays null until its setter is called.
 */
package com.quavalia.bydfans.commentbase.model;

/**
 * 评论通知记录
 */
public class CommentNoticeBean {
	private String name;
	private String phone;
	private String address;
	private String image;
	private String time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
