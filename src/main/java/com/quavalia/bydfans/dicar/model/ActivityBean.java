/*
 * Models one activity record decoded from a JSON object. init reads images, times, counts,
 * location names, ids and state flags, and the getters hand them to the display code. Strings come
 * from optString and numbers from optInt or optLong, so absent or non-numeric keys give an empty
 * string or zero instead of an exception. A few fields are filled from keys other than their own:
 * placeName copies the place key, and tableid is written twice, ending with activity_type_id.
 */
package com.quavalia.bydfans.dicar.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class ActivityBean extends ResponseParser {

	private static final long serialVersionUID = 1L;

	private String attachment;// 活动图片
	private String starttime;// 开始时间
	private String endtime;// 结束时间
	private String subject; // 活动课题
	private int number; // 计划人数
	private String favtimes;
        private String activityDetailUrl; // 地址
	private int applyNumber; // 报名人数
	private String tableid; // 帖子tid
	private String place; 
	private String placeName;
	private String extra; // 距离（附近的活动时需要的距离）
	private String views; // 浏览量
	private String fid,tid;

	private String cityName; // 城市名字
	private String provinceName; // 省份名字
	private String cityId; // 城市id
	private String provinceId; // 省份id
	/**
	 * Both times are longs from optLong and read as 0 when their keys are absent; nothing here
	 * converts or compares them.
	 */
	private long currentTm; // 系统时间
	private long expiration; // 过期时间
	private String className;//类别
	private String aid;
        private String isFavorite; //是否已收藏
        private String hasbaoming;
        private int status; //活动状态
        
	/**
	 * Every key is optional, so a sparse object still yields a bean, with blank strings and zero
	 * counts. The order of the setters matters for tableid, which is assigned twice below.
	 */
	@Override
	protected void init(JSONObject obj) throws JSONException {
		setAttachment(obj.optString("attachment"));
		setStarttime(obj.optString("starttime"));
		setEndtime(obj.optString("endtime"));
		setSubject(obj.optString("subject"));
		setNumber(obj.optInt("number"));
		setFavtimes(obj.optString("favtimes"));
		setPlace(obj.optString("place"));
		// placeName reads the same place key as place, so getPlace and getPlaceName return equal
		// strings.
		setPlaceName(obj.optString("place"));
		setActivityDetailUrl(obj.optString("activityDetailUrl"));
		// The JSON key is lowercase applynumber. optInt parses a string such as "12" to 12 and
		// gives 0 for an absent key or text such as "abc".
		setApplyNumber(obj.optInt("applynumber"));
		setTableid(obj.optString("tableid"));
		setAid(obj.optString("aid"));

		setFid(obj.optString("fid"));
		setTid(obj.optString("tid"));

		setExtra(obj.optString("extra"));

		setCityId(obj.optString("city_id"));
		setCityName(obj.optString("city_name"));
		setProvinceId(obj.optString("province_id"));
		setProvinceName(obj.optString("province_name"));

		setViews(obj.optString("views"));
		
		setCurrentTm(obj.optLong("currentTm"));
		setExpiration(obj.optLong("expiration"));
                setClassName(obj.optString("class"));
                setIsFavorite(obj.optString("isFavorite"));
                // hasbaoming falls back to "2" when the key is absent, unlike the other strings,
                // which fall back to an empty string. A present key keeps its own value.
                setHasbaoming(obj.optString("hasbaoming", "2"));
                // This replaces the value read from the tableid key above. With {"tableid":"5"}
                // and no activity_type_id, getTableid ends up as an empty string, not "5".
                setTableid(obj.optString("activity_type_id"));
                // status is an int from optInt, so an absent or non-numeric status reads as 0.
                setStatus(obj.optInt("status"));
	}
        
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getEndtime() {
		return endtime;
	}
	
	public long getCurrentTm() {
		return currentTm;
	}
	
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public long getExpiration() {
		return expiration;
	}

	public void setExpiration(long expiration) {
		this.expiration = expiration;
	}

	public void setCurrentTm(long currentTm) {
		this.currentTm = currentTm;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getViews() {
		return views;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getFavtimes() {
		return favtimes;
	}

	public void setFavtimes(String favtimes) {
		this.favtimes = favtimes;
	}

	public String getActivityDetailUrl() {
		return activityDetailUrl;
	}

	public void setActivityDetailUrl(String activityDetailUrl) {
		this.activityDetailUrl = activityDetailUrl;
	}

	public int getApplyNumber() {
		return applyNumber;
	}

	public void setApplyNumber(int applyNumber) {
		this.applyNumber = applyNumber;
	}

	public String getTableid() {
		return tableid;
	}

	public void setTableid(String tableid) {
		this.tableid = tableid;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

    /**
     * @return the isFavorite
     */
    public String getIsFavorite() {
        return isFavorite;
    }

    /**
     * @param isFavorite the isFavorite to set
     */
    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }
    
     /**
     * @return the hasbaoming
     */
    public String getHasbaoming() {
        return hasbaoming;
    }

    /**
     * @param hasbaoming the hasbaoming to set
     */
    public void setHasbaoming(String hasbaoming) {
        this.hasbaoming = hasbaoming;
    }

}
