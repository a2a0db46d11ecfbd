/*
 * init fills every field from the same-named JSON key using org.json's opt methods. A missing key
 * gives "" for strings, 0 for numbers and false for hidden, instead of throwing. Many getters and
 * setters are aliases that share a field, so a write through one name changes what every alias of
 * that field returns.
 */
package com.quavalia.bydfans.commentbase.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯（首页新闻、轮播、问答等列表项）。init 按与字段同名的键读取服务器数据；dateText 存放图片地址，dateline 为秒。
 * 各页面用不同的名字读写同一项：imageUrl 即 dateText，shareUrl、linkUrl、knowledgeUrl 即 infoDetailUrl，
 * fid、forumId 即 typeName，aid 即 position，newsId 即 id（数字的 newsId 也即 position），newsType 即 type；问题的 qTime、qNameId、qName、qIcon、qEndTime、
 * gold、sign、signId、answerNote、aCount、bannerImage 即 time、authorId、author、portrait、endTime、price、name、cid、
 * typeId、num、id。
 */
public class HomeNewsBean extends ResponseParser {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String infoDetailUrl;
	private String dateText;
	private String typeName;
	private String summary;
	private String catname;
	private String id;
	private String appurl;
	private String description;
	private String username;
	private String toUid;
	private String toType;
	private String status;
	private String content;
	private String author;
	private String url;
	private String typeId;
	private String time;
	private String shareType;
	private String price;
	private String portrait;
	private String num;
	private String name;
	private String endTime;
	private String cid;
	private String authorId;
	private int type;
	/**
	 * position is written by setPosition and setNewsId(int), and read as text by getAid.
	 */
	private int position;
	private int commentNum;
	private int bannerType;
	private int isPortal;
	private long dateline;
	private boolean hidden;

	@Override
	protected void init(JSONObject object) throws JSONException {
		title = object.optString("title");
		infoDetailUrl = object.optString("infoDetailUrl");
		dateText = object.optString("dateText");
		typeName = object.optString("typeName");
		summary = object.optString("summary");
		catname = object.optString("catname");
		id = object.optString("id");
		appurl = object.optString("appurl");
		description = object.optString("description");
		username = object.optString("username");
		toUid = object.optString("toUid");
		toType = object.optString("toType");
		status = object.optString("status");
		content = object.optString("content");
		author = object.optString("author");
		url = object.optString("url");
		typeId = object.optString("typeId");
		time = object.optString("time");
		shareType = object.optString("shareType");
		price = object.optString("price");
		portrait = object.optString("portrait");
		num = object.optString("num");
		name = object.optString("name");
		endTime = object.optString("endTime");
		cid = object.optString("cid");
		authorId = object.optString("authorId");
		// optInt gives 0 for a missing or non-numeric value and converts a numeric string such as
		// "12" to 12.
		type = object.optInt("type");
		position = object.optInt("position");
		commentNum = object.optInt("commentNum");
		bannerType = object.optInt("bannerType");
		isPortal = object.optInt("isPortal");
		// A missing or non-numeric dateline gives 0.
		dateline = object.optLong("dateline");
		// optBoolean accepts a JSON boolean or the string "true" in any case; anything else gives
		// false.
		hidden = object.optBoolean("hidden");
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfoDetailUrl() {
		return infoDetailUrl;
	}

	public void setInfoDetailUrl(String infoDetailUrl) {
		this.infoDetailUrl = infoDetailUrl;
	}

	public String getDateText() {
		return dateText;
	}

	public void setDateText(String dateText) {
		this.dateText = dateText;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getImageUrl() {
		// Reads dateText, so setDateText and setImageUrl overwrite each other.
		return dateText;
	}

	public void setImageUrl(String imageUrl) {
		this.dateText = imageUrl;
	}

	public String getShareUrl() {
		return infoDetailUrl;
	}

	/**
	 * Writes infoDetailUrl, the field behind getInfoDetailUrl, getLinkUrl and getKnowledgeUrl, so
	 * all four change together.
	 */
	public void setShareUrl(String shareUrl) {
		this.infoDetailUrl = shareUrl;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLinkUrl() {
		return infoDetailUrl;
	}

	public String getAppurl() {
		return appurl;
	}

	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}

	public String getFid() {
		return typeName;
	}

	public void setFid(String fid) {
		// setFid, setTypeName and setForumId all overwrite typeName.
		this.typeName = fid;
	}

	public String getAid() {
		// Never null: an unset position gives "0".
		return String.valueOf(position);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToUid() {
		return toUid;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public String getToType() {
		return toType;
	}

	public void setToType(String toType) {
		this.toType = toType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getKnowledgeUrl() {
		return infoDetailUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNewsId() {
		return id;
	}

	public void setNewsId(String newsId) {
		// This String overload changes only id and leaves position, and so getAid, untouched.
		this.id = newsId;
	}

	/** 帖子或文章的数字编号，即 aid（position）与 id。 */
	public void setNewsId(int newsId) {
		// Example: setNewsId(42) sets position to 42 and id to "42", so getAid, getId and
		// getNewsId all return "42".
		this.position = newsId;
		this.id = String.valueOf(newsId);
	}

	public void setForumId(int forumId) {
		// Example: setForumId(7) makes typeName "7", which getTypeName and getFid then return.
		this.typeName = String.valueOf(forumId);
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSignId() {
		// setCid changes this value, and setName changes getSign.
		return cid;
	}

	public String getSign() {
		return name;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getQTime() {
		// Question getters share fields with the plain ones. For example, setAuthor also changes
		// getQName, and setPortrait also changes getQIcon.
		return time;
	}

	public String getQNameId() {
		return authorId;
	}

	public String getQName() {
		return author;
	}

	public String getQIcon() {
		return portrait;
	}

	public String getQEndTime() {
		return endTime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGold() {
		// Shares price with getPrice, so setPrice changes the gold value too.
		return price;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getBannerImage() {
		// Shares id with getId and getNewsId, so setId and either setNewsId overload also change
		// this value.
		return id;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAnswerNote() {
		// Shares typeId, so setTypeId changes the answer note.
		return typeId;
	}

	public String getACount() {
		// Shares num, so setNum changes this count.
		return num;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getBannerType() {
		return bannerType;
	}

	public void setBannerType(int bannerType) {
		this.bannerType = bannerType;
	}

	public int getNewsType() {
		// getNewsType and setNewsType share type with getType and setType.
		return type;
	}

	public void setNewsType(int newsType) {
		this.type = newsType;
	}

	public int getIsPortal() {
		return isPortal;
	}

	public void setIsPortal(int isPortal) {
		this.isPortal = isPortal;
	}

	public long getDateline() {
		return dateline;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean getHidden() {
		// Returns the same field as isHidden.
		return hidden;
	}

	/** 分类名（同 catname） */
	public String getCatName() {
		// Returns the same field as getCatname; only setCatname writes it.
		return catname;
	}
}
