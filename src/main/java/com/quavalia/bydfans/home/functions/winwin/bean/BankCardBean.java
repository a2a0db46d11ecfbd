/*
 * Describes one bound bank card. Its fields are filled from a JSON object in init, which overrides
 * the ResponseParser hook, or through alias setters that use another service's names. isWin keeps
 * the raw string, while winEnabled is a separate public boolean that parsing leaves alone.
 */
package com.quavalia.bydfans.home.functions.winwin.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

/**
 * 银行卡信息
 * 
 */
public class BankCardBean extends ResponseParser {
	private static final long serialVersionUID = 1L;
	private String userId;// 用户id
	private String bankId;// 银行id
	private String bankNo;// 开户卡卡号
	private String cardHolder;// 持卡人
	private String cityId;// 开户行城市id
	private String bankName; // 开户银行名称
	private String bankIco;// 银行logo路径
	private String branchBankName;// 开户支行名称
	private String subBankName;
	private String cityName; // 开户行城市名称
	/**
	 * Stored exactly as read from the JSON; nothing in this class converts it into winEnabled.
	 */
	private String isWin;
	/**
	 * Starts false and changes only when outside code assigns it, because neither init nor any
	 * setter here writes it.
	 */
	public boolean winEnabled = false;

	public String getIsWin() {
		return isWin;
	}

	public void setIsWin(String isWin) {
		this.isWin = isWin;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@Override
	protected void init(JSONObject jObj) throws JSONException {
		// optString gives an empty string for a missing key, so absent fields become "" rather
		// than null after parsing.
		this.setBankIco(jObj.optString("bankIco"));
		this.setBankId(jObj.optString("bankId"));
		this.setBankName(jObj.optString("bankName"));
		this.setBankNo(jObj.optString("bankNo"));
		this.setBranchBankName(jObj.optString("branchBankName"));
		this.setCardHolder(jObj.optString("cardHolder"));
		this.setCityId(jObj.optString("cityId"));
		this.setCityName(jObj.optString("cityName"));
		this.setSubBankName(jObj.optString("subBankName"));
		this.setUserId(jObj.optString("userId"));
		this.setIsWin(jObj.optString("isWin"));
	}

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getBankId() {
		return bankId;
	}
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	public String getBankNo() {
		return bankNo;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public String getCardHolder() {
		return cardHolder;
	}
	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankIco() {
		return bankIco;
	}
	public void setBankIco(String bankIco) {
		this.bankIco = bankIco;
	}
	public String getBranchBankName() {
		return branchBankName;
	}
	public void setBranchBankName(String branchBankName) {
		this.branchBankName = branchBankName;
	}
	public String getSubBankName() {
		return subBankName;
	}
	public void setSubBankName(String subBankName) {
		this.subBankName = subBankName;
	}

	// The bank service's names for the same values (CarOwnerApi.fetchCurryuserBankInfo).
	public void setBankAccount(String account) { setBankNo(account); }
	/**
	 * setBankCity fills cityName, not cityId. Together with setBankAccount, the aliases never set
	 * userId, bankId, cityId or isWin, so those stay null unless init or the plain setters fill
	 * them.
	 */
	public void setBankCity(String city) { setCityName(city); }
	public void setBankLogo(String logo) { setBankIco(logo); }
	public void setCustName(String name) { setCardHolder(name); }
	public void setSubBank(String subBank) { setSubBankName(subBank); }
	public void setSubbranchName(String name) { setBranchBankName(name); }
}
