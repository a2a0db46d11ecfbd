/*
 * Represents a question entry decoded from a JSON object by init. Several fields take keys with
 * other names, such as author into qName, num into answerCount, name into sign and portirt into
 * qIcon. Two values are derived rather than copied: favorite is true only when isfavorite is the
 * string "1", and id falls back to the fid key when id is missing or empty. answerFlag is cleared
 * on every parse, and the last four keys are stored without setters and exposed only by getters.
 */
package com.quavalia.bydfans.dicar.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class DiCarQABean extends ResponseParser {
	private static final long serialVersionUID = 1L;
	private String id; // id
	private String sid; // sid，所属的版块Id
	private String price; // 方块数
	private String title; // 标题
	private String isExpert; // is_expert
	private String sign; // 标签
	private String signId;// 标签ID
	private String qTime; // 提问时间
	private String qEndTime; // 过期时间
	private String qIcon; // 头像
	private String qName; // 用户名
	private String qNameId; // 用户Id
	private String answerCount; // 回复数
	private String carId;// 车型
	private String title1;
	private String pictures; // 图片URL
	private String username; // 用户名
	private String toUid;
	private int status; // 状态
	private String description; // 描述
	private String shareAskUrl; // 分享链接URL
	/**
	 * hidden comes from optBoolean, so only a JSON true or the string "true" sets it; a numeric 1
	 * leaves it false.
	 */
	private boolean hidden; // 是否隐藏
	private boolean favorite; // 是否收藏
	/**
	 * answerFlag is local state: init clears it to false on each parse rather than reading any
	 * key.
	 */
	private boolean answerFlag; // 是否参与回答过该提问
	private int toType;
	private int nstatus;
	private String fromPortirt;
	private int fuid;
	private String showtitle;
	private String msgtime;
	private String fusername;
	private String hasAnswer;
	private String answers;
	private String carType; // 车型名称
	private String expertName; // 被提问专家的名字
	private String expertNo; // 被提问专家的编号
	private String userNo; // 提问者的编号

	/**
	 * Every key is optional: strings fall back to an empty string and ints to 0. A sparse object
	 * therefore yields a bean with blank fields instead of a JSONException.
	 */
	@Override
	protected void init(JSONObject obj) throws JSONException {
		setQEndTime(obj.optString("endtime"));
		setId(obj.optString("id"));
		setQName(obj.optString("author"));
		setAnswerCount(obj.optString("num"));
		setQTime(obj.optString("time"));
		setTitle(obj.optString("title"));
		setPrice(obj.optString("price"));
		setQNameId(obj.optString("authorid"));
		setSign(obj.optString("name"));
		setSignId(obj.optString("cid"));
		setCarId(obj.optString("type_id"));
		setQIcon(obj.optString("portirt"));
		setPictures(obj.optString("pictures"));
		setDescription(obj.optString("description"));
		setHidden(obj.optBoolean("hidden"));
		setToType(obj.optInt("to_type"));
		setStatus(obj.optInt("status"));
		setUsername(obj.optString("username"));
		setToUid(obj.optString("to_uid"));
		setHasAnswer(obj.optString("hasAnswer"));// 是否有回复
		setShareAskUrl(obj.optString("shareAskUrl"));
		// The comparison is on the string form: "1" gives true, while "0", "true" or an absent key
		// give false. optString returns an empty string rather than null for a missing key, so the
		// equals call does not throw.
		if (obj.optString("isfavorite").equals("1")) {
			setFavorite(true);
		} else {
			setFavorite(false);
		}
		setAnswerFlag(false);
		setAnswers(obj.optString("answers"));
		setSid(obj.optString("sid"));
		setTitle1(obj.optString("title1"));
		// This runs after setId above and replaces the id only when it is empty. For {"fid":"42"}
		// with no id key, getId returns "42"; {"id":"7","fid":"42"} keeps "7".
		if (TextUtils.isEmpty(getId())) {
			setId(obj.optString("fid"));
		}

		setNstatus(obj.optInt("nstatus"));
		setFromPortirt(obj.optString("fromportirt"));
		// fuid is an int, unlike the string user ids elsewhere in this bean, so an absent or
		// non-numeric fuid reads as 0.
		setFuid(obj.optInt("fuid"));
		setShowtitle(obj.optString("showtitle"));
		setMsgtime(obj.optString("msgtime"));
		setFusername(obj.optString("fusername"));
		// These four fields have no setters, so init assigns them directly. Outside the class they
		// can only be read.
		carType = obj.optString("car_type");
		expertName = obj.optString("expert_name");
		expertNo = obj.optString("expert_no");
		userNo = obj.optString("user_no");
	}

	public String getCarType() {
		return carType;
	}

	public String getExpertName() {
		return expertName;
	}

	public String getExpertNo() {
		return expertNo;
	}

	public String getUserNo() {
		return userNo;
	}

	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public String getHasAnswer() {
		return hasAnswer;
	}

	public void setHasAnswer(String hasAnswer) {
		this.hasAnswer = hasAnswer;
	}

	public String getTitle1() {
		return title1;
	}

	public void setTitle1(String title1) {
		this.title1 = title1;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setAnswerFlag(boolean answerFlag) {
		this.answerFlag = answerFlag;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public String getShareAskUrl() {
		return shareAskUrl;
	}

	public void setShareAskUrl(String shareAskUrl) {
		this.shareAskUrl = shareAskUrl;
	}

	public String getToUid() {
		return toUid;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getToType() {
		return toType;
	}

	public void setToType(int toType) {
		this.toType = toType;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsExpert() {
		return isExpert;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getQTime() {
		return qTime;
	}

	public void setQTime(String qTime) {
		this.qTime = qTime;
	}

	public String getQIcon() {
		return qIcon;
	}

	public void setQIcon(String qIcon) {
		this.qIcon = qIcon;
	}

	public String getQName() {
		return qName;
	}

	public void setQName(String qName) {
		this.qName = qName;
	}

	public String getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(String answerCount) {
		this.answerCount = answerCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public String getQEndTime() {
		return qEndTime;
	}

	public void setQEndTime(String qEndTime) {
		this.qEndTime = qEndTime;
	}

	public String getQNameId() {
		return qNameId;
	}

	public void setQNameId(String qNameId) {
		this.qNameId = qNameId;
	}

	public void setNstatus(int nstatus) {
		this.nstatus = nstatus;
	}

	public String getFromPortirt() {
		return fromPortirt;
	}

	public void setFromPortirt(String fromPortirt) {
		this.fromPortirt = fromPortirt;
	}

	public int getFuid() {
		return fuid;
	}

	public void setFuid(int fuid) {
		this.fuid = fuid;
	}

	public String getShowtitle() {
		return showtitle;
	}

	public void setShowtitle(String showtitle) {
		this.showtitle = showtitle;
	}

	public String getMsgtime() {
		return msgtime;
	}

	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}

	public String getFusername() {
		return fusername;
	}

	public void setFusername(String fusername) {
		this.fusername = fusername;
	}

	/**
	 * The text covers only the id, price, title, expert flag, tag, times, icon, asker and answer
	 * count fields and the car id. Newer fields such as status or description are not shown.
	 */
	@Override
	public String toString() {
		return "DiCarQABean [id=" + id + ", glods=" + price + ", title=" + title
				+ ", is_expert=" + isExpert + ", sign=" + sign + ", sign_id=" + signId
				+ ", q_time=" + qTime + ", q_Etime=" + qEndTime + ", q_icon=" + qIcon
				+ ", q_name=" + qName + ", q_name_id=" + qNameId + ", a_count=" + answerCount
				+ ", car_id=" + carId
				+ "]";
	}

}
