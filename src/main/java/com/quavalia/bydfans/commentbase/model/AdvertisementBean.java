/*
 * Stores one carousel item as plain fields. Nothing is parsed here: values come in only through
 * the setters and go out through the renamed getters, plus getAid and getCommentCount.
 */
package com.quavalia.bydfans.commentbase.model;

import java.io.Serializable;

/**
 * 首页轮播广告（一条资讯）。InformationApi 以资讯的字段名写入，轮播视图以另一组名字读出：
 * title 为链接地址，describe 为标题，path 为图片，hitCount 为资讯 ID，shareCount 为是否原生资讯页（"1"），
 * commentCount 为评论数。
 */
public class AdvertisementBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private String informationTitle;
	private String informationTitleImg;
	private String informationId;
	private String informationStaticUrl;
	/**
	 * Kept as a string and returned unchanged by getShareCount, so callers compare it to "1" as
	 * text.
	 */
	private String isPortal;
	/**
	 * Unlike the other fields, aid is read and written under its own name.
	 */
	private String aid;
	private String commentNum;

	public void setInformationTitle(String informationTitle) {
		this.informationTitle = informationTitle;
	}

	public void setInformationTitleImg(String informationTitleImg) {
		this.informationTitleImg = informationTitleImg;
	}

	public void setInformationId(String informationId) {
		this.informationId = informationId;
	}

	public void setInformationStaticUrl(String informationStaticUrl) {
		this.informationStaticUrl = informationStaticUrl;
	}

	public void setIsPortal(String isPortal) {
		this.isPortal = isPortal;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAid() {
		return aid;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	/** 链接地址 */
	public String getTitle() {
		// Returns the link address, not the headline; the headline comes from getDescribe.
		return informationStaticUrl;
	}

	/** 标题 */
	public String getDescribe() {
		return informationTitle;
	}

	/** 图片地址 */
	public String getPath() {
		return informationTitleImg;
	}

	/** 资讯 ID */
	public String getHitCount() {
		return informationId;
	}

	/** "1"：打开原生资讯页 */
	public String getShareCount() {
		return isPortal;
	}

	public String getCommentCount() {
		return commentNum;
	}
}
