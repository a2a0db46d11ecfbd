/*
 * Reads a splash ad's image URL, click URL and appIco from a JSON object through the init method
 * that ResponseParser subclasses override.
 */
package com.quavalia.bydfans.commentbase.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页广告：图片地址和点击打开的地址
 */
public class BannerBean extends ResponseParser {
	private static final long serialVersionUID = 1L;

	private String imgUrl;
	private String adUrl;
	private String appIco;

	@Override
	protected void init(JSONObject object) throws JSONException {
		// optString returns "" for a missing key rather than null, so the getters return empty
		// strings for absent fields.
		imgUrl = object.optString("imgUrl");
		adUrl = object.optString("adUrl");
		appIco = object.optString("appIco");
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getAppIco() {
		return appIco;
	}

	public void setAppIco(String appIco) {
		this.appIco = appIco;
	}
}
