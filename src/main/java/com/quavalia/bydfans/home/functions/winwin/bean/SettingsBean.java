/*
 * Serializable holder for one settings entry: name, title, content, image and link addresses and a
 * remark, plus public enabled and hidden flags.
 */
package com.quavalia.bydfans.home.functions.winwin.bean;

import java.io.Serializable;

public class SettingsBean implements Serializable {
	private String name;
	/**
	 * The public flags default to enabled and not hidden; imageUrl and remark can be set but have
	 * no getters.
	 */
	public boolean enabled = true;
	public boolean hidden = false;
	private String title;
	private String content;
	private String imageUrl;
	private String linkUrl;
	private String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
