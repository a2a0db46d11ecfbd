/*
 * Plain holder with a getter and setter per field and no validation; every field is null until
 * set, so callers must fill each one the request needs.
 */
package com.quavalia.bydfans.commentbase.model;

/**
 * 注册请求：账号、密码、手机号、短信验证码、邮箱和注册 IP（referrer）
 */
public class RegisterBean {
	private String account;
	/**
	 * The password is held as plain text in this object.
	 */
	private String password;
	private String phone;
	private String checkcode;
	private String email;
	private String referrer;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCheckcode() {
		return checkcode;
	}

	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getReferrer() {
		return referrer;
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}
}
