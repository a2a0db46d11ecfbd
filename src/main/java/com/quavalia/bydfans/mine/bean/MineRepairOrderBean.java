/*
 * Holds one repair order record read from a JSON object whose keys are upper-case with
 * underscores. init copies every key into its field through the setters: text keys via optString,
 * the send id and order type via optLong, and the count, amount and submit status via optInt. Only
 * some of the fields have getters.
 */
package com.quavalia.bydfans.mine.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class MineRepairOrderBean extends ResponseParser{

	private static final long serialVersionUID = 1L;
	private String dealerName; // 经销商名称
	private String roNo; // 维修工单号
	/**
	 * Read with optLong, so a DA_REPAIR_ORDER_SEND_ID that is missing or not numeric leaves this
	 * at 0.
	 */
	private long repairOrderSendId; // 维修工单发送标识
	private int seq; // 次数
	private long roType; //  工单类型
	private int postStatus; // 提交状态
	/**
	 * Stored as an int filled by optInt; an absent SERVICE_MONEY key gives 0, so a zero amount and
	 * a missing amount look the same.
	 */
	private int serviceMoney; // 维修金额
	private String seriesName; // 车型系列
	private String billDate; // 日期
	private String dealerCode; // 经销商编码 
private String license; // 车牌号
	private String brandName; // 品牌名称
	private String modelName; // 车辆型号
	private String balanceDate; // 结算日期
	private String purchaseDate; // 购车日期
	private String formType; // 来源
	/**
	 * Raw RESERVATION text; an absent key gives an empty string rather than null.
	 */
	private String reservation;
	
	@Override
	protected void init(JSONObject object) throws JSONException {
		setDealerName(object.optString("DEALER_NAME"));
		setRoNo(object.optString("RO_NO"));
		setLicense(object.optString("LICENSE"));
		// Numeric fields fall back to 0 when the key is absent or its value cannot be converted,
		// while string fields fall back to an empty string.
		setRepairOrderSendId(object.optLong("DA_REPAIR_ORDER_SEND_ID"));
		setSeriesName(object.optString("SERIES_NAME"));
		setServiceMoney(object.optInt("SERVICE_MONEY"));
		setBillDate(object.optString("BILL_DATE"));
		setRoType(object.optLong("RO_TYPE" ));
		setDealerCode(object.optString("DEALER_CODE"));
		setSeq(object.optInt("SEQ"));
		setBrandName(object.optString("BRAND_NAME"));
		setModelName(object.optString("MODEL_NAME"));
		setBalanceDate(object.optString("BALANCE_DATE"));
		setPurchaseDate(object.optString("PURCHASE_DATE"));
		// POST_STATUS is read here as an int, whereas MineReservationBean keeps its postStatus as
		// a string, so the same status is held as a different type in the two beans.
		setPostStatus(object.optInt("POST_STATUS"));
		setFormType(object.optString("FORM_TYPE"));
		setReservation(object.optString("RESERVATION"));
	}

	
	
	
	
	public String getReservation() {
		return reservation;
	}




	public void setReservation(String reservation) {
		this.reservation = reservation;
	}




	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getRoNo() {
		return roNo;
	}

	public void setRoNo(String roNo) {
		this.roNo = roNo;
	}

	public void setRepairOrderSendId(long reso) {
		repairOrderSendId = reso;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setRoType(long roType) {
		this.roType = roType;
	}

	public void setPostStatus(int postStatus) {
		this.postStatus = postStatus;
	}

	public void setServiceMoney(int serviceMoney) {
		this.serviceMoney = serviceMoney;
	}

	public int getServiceMoney() {
		return serviceMoney;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public String getDealerCode() {
		return dealerCode;
	}

	public void setDealerCode(String dealerCode) {
		this.dealerCode = dealerCode;
	}

	public String getLicense() {
		return license;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public int getPostStatus() {
		return postStatus;
	}




	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getFormType() {
		return formType;
	}




	public void setBalanceDate(String balanceDate) {
		this.balanceDate = balanceDate;
	}




	public void setLicense(String license) {
		this.license = license;
	}




	public void setPurchaseDate(String purchaseDate) {
		this.purchaseDate = purchaseDate;
	}




	public void setFormType(String formType) {
		this.formType = formType;
	}

	
}
