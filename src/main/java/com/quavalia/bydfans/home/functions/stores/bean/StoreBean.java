/*
 * Holds a store's id, code, mechanic name and phone, parsed from JSON in init. getId, getName and
 * getPhone return the same fields as getStoreId, getMechanicName and getMechanicPhone. reset sets
 * all four fields back to null.
 */
package com.quavalia.bydfans.home.functions.stores.bean;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBean extends ResponseParser{

	private static final long serialVersionUID = 1L;
	/**
	 * 商家id
	 */
	private String storeId;

	/**
	 * 商家编码
	 */
	private String storeCode;
	/**
	 * 商家名称
	 */
	private String mechanicName;
	/**
	 * 商家电话
	 */
	private String mechanicPhone;

	@Override
	protected void init(JSONObject json) throws JSONException {
		// optString yields "" for missing keys, so after parsing no field is null until reset is
		// called.
		this.setStoreId(json.optString("mid"));
		this.setStoreCode(json.optString("mcode"));
		this.setMechanicName(json.optString("m_mechanic_name"));
		this.setMechanicPhone(json.optString("m_mechanic_phone"));
	}
	
	
	
	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getMechanicName() {
		return mechanicName;
	}

	public void setMechanicName(String mechanicName) {
		this.mechanicName = mechanicName;
	}

	public String getMechanicPhone() {
		return mechanicPhone;
	}

	public void setMechanicPhone(String mechanicPhone) {
		this.mechanicPhone = mechanicPhone;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	/** The mechanic's id, name and phone, as the booking screens read them. */
	public String getId() {
		return storeId;
	}

	public String getName() {
		return mechanicName;
	}

	public String getPhone() {
		return mechanicPhone;
	}

	/** Clears the choice once a booking has used it. */
	public void reset() {
		// After reset the getters return null, unlike a parse with missing keys, which leaves "".
		storeId = null;
		storeCode = null;
		mechanicName = null;
		mechanicPhone = null;
	}
}
