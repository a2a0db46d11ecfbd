/*
 * Holds banner display settings read from a JSONObject, all as strings; when a key is absent,
 * isShow falls back to "0", width to "5", height to "3", and the two images to empty strings.
 */
package com.quavalia.bydfans.home.bean;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerBean extends ResponseParser {
	private String showImg;// 标题图片
	private String isShow;// 是否显示
	private String bgImg;// 背景图片
	private String width;// 控件宽度
	private String height;// 控件高度

	@Override
	protected void init(JSONObject object) throws JSONException {
		setShowImg(object.optString("showImg"));
		setIsShow(object.optString("isShow", "0"));
		setBgImg(object.optString("bgImg"));
		// Width and height stay strings, so callers parse them; with neither key present the pair
		// is 5 by 3.
		setWidth(object.optString("width", "5"));
		setHeight(object.optString("height", "3"));
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getShowImg() {
		return showImg;
	}

	public void setShowImg(String showImg) {
		this.showImg = showImg;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getBgImg() {
		return bgImg;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}

}
