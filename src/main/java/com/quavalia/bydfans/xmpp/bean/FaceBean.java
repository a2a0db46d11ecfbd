package com.quavalia.bydfans.xmpp.bean;

public class FaceBean  {
	private int resId;
	private String name;
	private String group;
	private String emojiCode;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmojiCode() {
		return emojiCode;
	}

	public void setEmojiCode(String emojiCode) {
		this.emojiCode = emojiCode;
	}

	/** The face's text code ("[emoji_001]"); for a saved picture face, its file path. */
	public String getCode() {
		return emojiCode;
	}

	/** The file of a saved picture face. */
	public String getImagePath() {
		return emojiCode;
	}

	public String getPath() {
		return emojiCode;
	}

	/** The face group (FaceView.GROUP_*). */
	public String getType() {
		return group;
	}

	public String getText() {
		return emojiCode;
	}


	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	@Override
	public String toString() {
		return "FaceBean [resId=" + resId + ", name=" + name
				+ ", group=" + group + "]";
	}


}
