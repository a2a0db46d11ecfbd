/*
 * Holds one service reservation read from a JSON object with camel-case keys. init copies each key
 * into a string field and leaves it empty when the key is absent; the getters return the stored
 * values. Every field stays a string, including coordinates, amounts and mileage, so callers must
 * convert lon, lat, steerKm or serviceMoney themselves before any numeric use.
 */
package com.quavalia.bydfans.mine.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

/**
 * 我的预约信息.
 */
public class MineReservationBean extends ResponseParser {
	private static final long serialVersionUID = 1L;
	/**
	 * There is no setter for this field, and init is the only method here that writes it.
	 */
	private String serviceId; //服务ID
	private String carNo;		//汽车编号
	private String status;		//状态
	private String dealerName;		//经销商名称
	private String dealerPhone; //经销商电话
	/**
	 * Filled from the JSON key "serviceTm", not "serviceTime".
	 */
	private String serviceTime;			//服务时间
	private String subscribeName;	//预约人
	private String subscribePhone;	//预约人手机号
	private String remark;		//备注
	private String content;		//内容
	private String serviceDesc;	//服务描述
	private String steerKm;	//行驶公里数
	private String mechanicName;	//维修技师名字
	private String serviceName;	//服务名称
	/**
	 * Kept as text, like lat; parse it, for example with Double.parseDouble, before any numeric
	 * use, and expect an empty string when the key is missing.
	 */
	private String lon; // 经销商经度
	private String lat; //经销商纬度
	private String dealerId; //经销商ID
	/**
	 * Holds the amount text exactly as received; no rounding or numeric check is applied.
	 */
	private String serviceMoney; //服务金额
	private String dealerCode; //经销商CODE
	/**
	 * Held as a string here, while MineRepairOrderBean stores its post status as an int from
	 * optInt, so the same status is held as a different type in the two beans.
	 */
	private String postStatus;
	private String dealerAddress; //经销商地址
	private String fromType; //来源类型
	private String sid;
	/**
	 * Stores the raw text of the "reservation" key; nothing here converts it to a boolean.
	 */
	private String reservation; // 是否预约维修
	
	@Override
	protected void init(JSONObject object) throws JSONException {
		// Every read uses optString, so a missing key becomes an empty string rather than null;
		// the reads run in a fixed order, but none of them depends on another.
		serviceId = object.optString("serviceId");
		setCarNo(object.optString("carNo"));
		setDealerName(object.optString("dealerName"));
		setServiceTime(object.optString("serviceTm"));
		setSteerKm(object.optString("steerKm"));
		setSubscribeName(object.optString("subscribeName"));
		setContent(object.optString("content"));
		setServiceDesc(object.optString("serviceDesc"));
		setSubscribePhone(object.optString("subscribePhone"));
		setRemark(object.optString("remark"));
		// This is the only read with an explicit fallback: an absent key gives "0" instead of an
		// empty string, while a status sent as an empty string still reads as empty.
		setStatus(object.optString("status","0"));
		setMechanicName(object.optString("mechanicName"));
		setServiceName(object.optString("serviceName"));
		setDealerPhone(object.optString("dealerPhone"));
		setLon(object.optString("lon"));
		setLat(object.optString("lat"));
		setDealerId(object.optString("dealerId"));
		setServiceMoney(object.optString("serviceMoney"));
		setDealerCode(object.optString("dealerCode"));
		setPostStatus(object.optString("postStatus"));
		setDealerAddress(object.optString("dealerAddress"));
		setFromType(object.optString("fromType"));
		setSid(object.optString("sid"));
		setReservation(object.optString("reservation"));
	}

	
	
	
	
	public String getReservation() {
		return reservation;
	}




	public void setReservation(String reservation) {
		this.reservation = reservation;
	}




	public String getSid() {
		return sid;
	}



	public void setSid(String sid) {
		this.sid = sid;
	}



	public String getServiceId() {
		return serviceId;
	}

	
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getCarNo() {
		return carNo;
	}

	
	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getDealerName() {
		return dealerName;
	}

	
	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	
	public void setSubscribeName(String subscribeName) {
		this.subscribeName = subscribeName;
	}

	public String getSubscribeName() {
		return subscribeName;
	}

	
	public void setSubscribePhone(String subscribePhone) {
		this.subscribePhone = subscribePhone;
	}

	public String getSubscribePhone() {
		return subscribePhone;
	}

	
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	
	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	
	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}

	public String getServiceDesc() {
		return serviceDesc;
	}

	
	public void setSteerKm(String steerKm) {
		this.steerKm = steerKm;
	}

	public String getSteerKm() {
		return steerKm;
	}

	
	public void setMechanicName(String mechanicName) {
		this.mechanicName = mechanicName;
	}
	
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getDealerPhone() {
		return dealerPhone;
	}

	public void setDealerPhone(String dealerPhone) {
		this.dealerPhone = dealerPhone;
	}




	public void setLon(String lon) {
		this.lon = lon;
	}




	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public String getLat() {
		return lat;
	}




	public String getPostStatus() {
		return postStatus;
	}




	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}

	public String getDealerAddress() {
		return dealerAddress;
	}

	public void setServiceMoney(String serviceMoney) {
		this.serviceMoney = serviceMoney;
	}

	public String getFromType() {
		return fromType;
	}
	
	public void setDealerCode(String dealerCode) {
		this.dealerCode = dealerCode;
	}

	public void setPostStatus(String postStatus) {
		this.postStatus = postStatus;
	}



	public void setDealerAddress(String dealerAddress) {
		this.dealerAddress = dealerAddress;
	}




	public void setFromType(String fromType) {
		this.fromType = fromType;
	}
	
    
}
