/*
 * Holds one article entry read from a JSON object: init copies each string key into its field
 * through the setters, converts the comment count to an int, and the getters return the stored
 * values. optString gives an empty string for an absent key, so after init runs the text getters
 * return "" rather than null for missing data.
 */
package com.quavalia.bydfans.mine.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class MineArticleBean extends ResponseParser{

	private static final long serialVersionUID = 1L;
	private String author;
	private String title;
	private String pic;
	private String dateline;
	private String aid;
	private String avatar;
	private String message;
	private String infoDetailUrl;
	private String catName;
	private int commentNum;
	
	@Override
	protected void init(JSONObject object) throws JSONException {
		// Each key is read with optString, so an absent key leaves the field as an empty string;
		// the JSON key "catname" is lower-case while the field is catName.
		setAid(object.optString("aid"));
		setAuthor(object.optString("author"));
	    setAvatar(object.optString("avatar"));
	    setDateline(object.optString("dateline"));
	    setMessage(object.optString("message"));
	    setPic(object.optString("pic"));
	    setTitle(object.optString("title"));
	    setInfoDetailUrl(object.optString("infoDetailUrl"));
	    setCatName(object.optString("catname"));
	    // The count is parsed only when the string is non-empty, so "15" gives 15 and a missing
	    // key gives 0; a non-numeric value such as "15a" makes Integer.parseInt throw
	    // NumberFormatException out of init.
	    if(!TextUtils.isEmpty(object.optString("commentnum"))){
	    	setCommentNum(Integer.parseInt(object.optString("commentnum")));
	    }else{
	    	setCommentNum(0);
	    }
	}
	

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String t) {
		title = t;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getInfoDetailUrl() {
		return infoDetailUrl;
	}

	public void setInfoDetailUrl(String infoDetailUrl) {
		this.infoDetailUrl = infoDetailUrl;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	
}
