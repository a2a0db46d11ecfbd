/*
 * Holds one car type option for questions: id, title, description, image and display order, all
 * strings read with optString in init. Only id, title and image have getters; description and
 * displayorder are visible only through toString.
 */
package com.quavalia.bydfans.dicar.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class QACarTypeBean extends ResponseParser {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String describtion;
	private String image;
	private String displayorder;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescribtion(String describtion) {
		this.describtion = describtion;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setDisplayorder(String displayorder) {
		this.displayorder = displayorder;
	}

	@Override
	protected void init(JSONObject obj) throws JSONException {
		setId(obj.optString("id"));
		setTitle(obj.optString("title"));
		// The key is spelled describtion, the same as the field, so a response using description
		// leaves this field empty.
		setDescribtion(obj.optString("describtion"));
		setImage(obj.optString("image"));
		setDisplayorder(obj.optString("displayorder"));
	}

	@Override
	public String toString() {
		return "QACarTypeBean [id=" + id + ", title=" + title
				+ ", describtion=" + describtion + ", image=" + image
				+ ", displayorder=" + displayorder + "]";
	}

}
