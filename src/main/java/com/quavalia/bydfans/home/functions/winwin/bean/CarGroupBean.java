/*
 * Parses a titled group of cars from JSON into CarItemBean objects, and separately holds one
 * referrer's customer fields. toReferee repackages those fields as a SettingsBean for the referee
 * chooser. The two parts share no fields, and init never sets the referrer values, which only
 * their own setters fill.
 */
package com.quavalia.bydfans.home.functions.winwin.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class CarGroupBean extends ResponseParser{

	private static final long serialVersionUID = 13344544L;
	private String title;//标题
	private ArrayList<CarItemBean> carList;//车辆列表

	@Override
	protected void init(JSONObject jObj) throws JSONException {
		this.setTitle(jObj.optString("tilte"));
		JSONArray jArry = jObj.optJSONArray("carList");
		ArrayList<CarItemBean> carList = new ArrayList<CarItemBean>();
		// When carList is missing, the loop never runs, so the bean gets an empty list rather than
		// null.
		for (int i = 0; jArry != null && i < jArry.length(); i++) {
			// Every array entry must be a JSON object; optJSONObject returns null for anything
			// else, and the setter calls below would then throw.
			JSONObject cjObj = jArry.optJSONObject(i);
			CarItemBean carItem = new CarItemBean();
			// Each snake_case key maps to a setter, for example c_vin_num to vinNum, n_user_id to
			// userId and c_rel_id to relId; a missing key gives "".
			carItem.setPhone(cjObj.optString("phone"));
			carItem.setVinNum(cjObj.optString("c_vin_num"));
			carItem.setRegistTime(cjObj.optString("t_regist_tm"));
			carItem.setIntroduce(cjObj.optString("introduce"));
			carItem.setIsIntroduce(cjObj.optString("isIntroduce"));
			carItem.setPlateNumber(cjObj.optString("c_plate_number"));
			carItem.setOldCustId(cjObj.optString("old_cust_id"));
			carItem.setType(cjObj.optString("type"));
			carItem.setUserId(cjObj.optString("n_user_id"));
			carItem.setRelId(cjObj.optString("c_rel_id"));
			carList.add(carItem);
		}
		this.setCarList(carList);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<CarItemBean> getCarList() {
		return carList;
	}

	public void setCarList(ArrayList<CarItemBean> carList) {
		this.carList = carList;
	}

	// A referrer found by phone (CarOwnerApi.fetchReferrerByPhone).
	private String custId, custName, idCard, idCardType, mobileNum, notCarOwner;

	public void setCustId(String custId) { this.custId = custId; }
	public void setCustName(String custName) { this.custName = custName; }
	public void setIdCard(String idCard) { this.idCard = idCard; }
	public void setIdCardType(String idCardType) { this.idCardType = idCardType; }
	public void setMobileNum(String mobileNum) { this.mobileNum = mobileNum; }
	public void setNotCarOwner(String notCarOwner) { this.notCarOwner = notCarOwner; }

	/** The referrer as the referee chooser lists it: name, phone, customer id, and "1" when not a car owner. */
	public SettingsBean toReferee() {
		// Referrer fields that were never set are copied as null. RefereeConfirmListener later
		// passes getLinkUrl(), which holds custId here, to loadReferee.
		SettingsBean referee = new SettingsBean();
		referee.setTitle(custName);
		referee.setContent(mobileNum);
		referee.setLinkUrl(custId);
		referee.setName(notCarOwner);
		return referee;
	}
}
