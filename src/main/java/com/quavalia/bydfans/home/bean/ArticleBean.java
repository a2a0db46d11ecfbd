/*
 * Holds one article record read from a JSONObject: init maps each lower-case server key onto a
 * field, reading counters and times with optInt, which yields 0 for an absent or non-numeric
 * value, and everything else with optString, which yields an empty string. ClassNode builds its
 * fourth-level articles by calling these setters itself with the same keys instead of going
 * through init, so the two key lists have to be changed together.
 */
package com.quavalia.bydfans.home.bean;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleBean extends ResponseParser {

	private static final long serialVersionUID = 1L;

	private String knowledgeUrl;
	private String isTop;
	private String remark;
	/**
	 * Times and counters are ints filled by optInt; a fractional JSON number is truncated toward
	 * zero, so 12.9 becomes 12.
	 */
	private int newsTime;
	private int id;
	private String title;
	private int share;
	private String isGood;
	private String fileType;
	private String totalDown;
	private String isPic;
	/**
	 * classId is kept as text here, while ClassNode keeps its own classId as an int read with
	 * optInt.
	 */
	private String classId;
	private String movieSay;
	private int trueTime;
	private String titlePic;
	private String star;
	private String origin;
	private String titleUrl;
	private String fileSize;
	private int plNum;
	private String fileName;
	private int onClick;
	private int lastDoTime;

	/**
	 * Every key is optional: a missing one never throws, so a sparse article produces zeros and
	 * empty strings rather than a JSONException, even though the signature allows one.
	 */
	@Override
	protected void init(JSONObject object) throws JSONException {
		// The key is read as spelled, "knowlegeUrl", and ClassNode reads the identical spelling;
		// renaming one without the other makes this field come back empty on one of the two paths.
		setKnowledgeUrl(object.optString("knowlegeUrl"));
		setIsTop(object.optString("istop"));
		setRemark(object.optString("remark"));
		setNewsTime(object.optInt("newstime"));
		setId(object.optInt("id"));
		setTitle(object.optString("title"));
		setShare(object.optInt("share"));
		setIsGood(object.optString("isgood"));
		setFileType(object.optString("filetype"));
		setTotalDown(object.optString("totaldown"));
		setIsPic(object.optString("ispic"));
		setClassId(object.optString("classid"));
		setMovieSay(object.optString("moviesay"));
		setTrueTime(object.optInt("truetime"));
		setTitlePic(object.optString("titlepic"));
		setStar(object.optString("star"));
		setOrigin(object.optString("origin"));
		setTitleUrl(object.optString("titleurl"));
		setFileSize(object.optString("filesize"));
		setPlNum(object.optInt("plnum"));
		setFileName(object.optString("filename"));
		setOnClick(object.optInt("onclick"));
		setLastDoTime(object.optInt("lastdotime"));
	}

	public String getKnowledgeUrl() {
		return knowledgeUrl;
	}

	public void setKnowledgeUrl(String knowledgeUrl) {
		this.knowledgeUrl = knowledgeUrl;
	}

	public void setIsTop(String istop) {
		this.isTop = istop;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getNewsTime() {
		return newsTime;
	}

	public void setNewsTime(int newstime) {
		this.newsTime = newstime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public String getIsGood() {
		return isGood;
	}

	public void setIsGood(String isgood) {
		this.isGood = isgood;
	}

	public void setFileType(String filetype) {
		this.fileType = filetype;
	}

	public void setTotalDown(String totaldown) {
		this.totalDown = totaldown;
	}

	public void setIsPic(String ispic) {
		this.isPic = ispic;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classid) {
		this.classId = classid;
	}

	public void setMovieSay(String moviesay) {
		this.movieSay = moviesay;
	}

	public void setTrueTime(int truetime) {
		this.trueTime = truetime;
	}

	public String getTitlePic() {
		return titlePic;
	}

	public void setTitlePic(String titlepic) {
		this.titlePic = titlepic;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setTitleUrl(String titleurl) {
		this.titleUrl = titleurl;
	}

	public void setFileSize(String filesize) {
		this.fileSize = filesize;
	}

	public int getPlNum() {
		return plNum;
	}

	public void setPlNum(int plnum) {
		this.plNum = plnum;
	}

	public void setFileName(String filename) {
		this.fileName = filename;
	}

	public void setOnClick(int onclick) {
		this.onClick = onclick;
	}

	public int getLastDoTime() {
		return lastDoTime;
	}

	public void setLastDoTime(int lastdotime) {
		this.lastDoTime = lastdotime;
	}

}
