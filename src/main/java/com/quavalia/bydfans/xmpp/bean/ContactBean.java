/*
 * Holds one contact's profile fields and supports pinyin search over the name and the nick.
 * setName and setNickName store an uppercase pinyin copy alongside the value, and matchesPinyin
 * searches those copies. The *Encrypted setters decrypt with the current user's key from
 * TApplication.userInfo. The getDecrypted* getters return the field encrypted with that key, which
 * is read again on every call.
 */
package com.quavalia.bydfans.xmpp.bean;

import com.quavalia.bydfans.util.StringCipher;
import com.quavalia.bydfans.util.PinyinUtils;
import com.quavalia.bydfans.configs.TApplication;

public class ContactBean{

	/**
	 * Uppercase pinyin of name. It stays in step only when name changes through setName or
	 * setNameEncrypted, and nickPinyin follows the same rule for nickName.
	 */
	private String namePinyin;
	private String nickPinyin;
	private String userNumber;
	private String userId;
	private String userName;
	private String portraitUrl;
	private String name;
	private String nickName;
	private String remark;
	private String note;
	private String signature;
	private int contactType;
	private String alias;
	private String address;
	private String groupTag;

	
	public String getAlias() {
		return alias;
	}

	public String getGroupTag() {
		return groupTag;
	}

	public void setGroupTag(String groupTag) {
		this.groupTag = groupTag;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		this.namePinyin = PinyinUtils.toPinyin(name).toUpperCase();

	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
		this.nickPinyin = PinyinUtils.toPinyin(nickName).toUpperCase();
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getContactType() {
		return contactType;
	}

	public void setContactType(int contactType) {
		this.contactType = contactType;
	}

	

	/**
	 * 获取拼音进行匹配
	 * @param matchStr
	 * @return
	 */
	public boolean matchesPinyin(String matchStr){
		// A plain substring test on the uppercase pinyin, so the query must be uppercase. With
		// namePinyin "ZHANGSAN", "ANG" matches but "ang" does not. An empty query matches any
		// contact that has pinyin, and a null query throws from indexOf once a pinyin field is
		// non-null.
		return (namePinyin!=null&&namePinyin.indexOf(matchStr)>=0)||(nickPinyin!=null&&nickPinyin.indexOf(matchStr)>=0);
	}

	/**
	 * 获取已加密portraitURL
	 * @return
     */
	public String getDecryptedPortraitUrl(){
		// Returns portraitUrl encrypted with the current user's key. The other getDecrypted*
		// methods below do the same for their own fields.
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),portraitUrl);
	}

	/**
	 * 设置加密的portraitURL
	 * @param s
     */
	public void setPortraitUrlEncrypted(String s){
		// Assigns the field directly, unlike the name setters, because no pinyin is kept for the
		// portrait URL.
		portraitUrl=StringCipher.decryptString(TApplication.userInfo.getUserKey(), s);
	}

	/**
	 * 获取已加密地址
	 * @return
     */
	public String getDecryptedAddress(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(), address);
	}

	/**
	 * 设置加密的地址
	 * @param s
     */
	public void setAddressEncrypted(String s){
		address=StringCipher.decryptString(TApplication.userInfo.getUserKey(), s);
	}

	/**
	 * 获取已加密nickName
	 * @return
     */
	public String getDecryptedNickName(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(), nickName);
	}

	/**
	 * 设置加密的nickname
	 * @param s
     */
	public void setNickNameEncrypted(String s){
		// Goes through setNickName so nickPinyin is recomputed from the decrypted text and pinyin
		// search stays in step. setNameEncrypted does the same through setName.
		this.setNickName(StringCipher.decryptString(TApplication.userInfo.getUserKey(),s));
	}

	/**
	 * 获取已加密姓名
	 * @return
     */
	public String getDecryptedName(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(), name);
	}

	/**
	 * 设置加密的姓名
	 * @param s
     */
	public void setNameEncrypted(String s){
		this.setName(StringCipher.decryptString(TApplication.userInfo.getUserKey(), s));
	}

	/**
	 * 获取已加密个性签名
	 * @return
     */
	public String getDecryptedSignature(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),signature);
	}

	/**
	 * 设置加密的个性签名
	 * @param s
     */
	public void setSignatureEncrypted(String s){
		// Signature and remark keep no pinyin, so their decrypted values are assigned directly.
		signature=StringCipher.decryptString(TApplication.userInfo.getUserKey(),s);
	}

	/**
	 * 获取已加密remark
	 * @return
     */
	public String getDecryptedRemark(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),remark);
	}

	/**
	 * 设置加密的remark
	 * @param s
     */
	public void setRemarkEncrypted(String s){
		remark=StringCipher.decryptString(TApplication.userInfo.getUserKey(),s);
	}
}
