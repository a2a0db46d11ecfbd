package com.quavalia.bydfans.commentbase.model;

import android.text.TextUtils;

import com.quavalia.bydfans.util.StringCipher;

public class UserInfoBean {
    /**
     * recordId, sex, province and city start as "" rather than null. getRecordId returns recordId
     * raw, so a new bean gives "", but null comes back after setRecordId(null).
     */
    private String recordId = "";
    private String userRelId;
    private String userUid;
    private String userName;
    private String password;
    private String portrait;
    private String birthday;
    private String signature;
    private String nickName;
    private String realName;
    private String sex = "";
    /**
     * Key for every StringCipher call in this class; it is read at call time, so changing it later
     * does not re-process values already stored.
     */
    private String dixunNumber;
    private String carType;
    private String idcard;
    private String email;
    private String province = "";
    private String city = "";
    private String phoneNum;
    private String serialNum;
    private String ticket;
    private String isCarOwner;
    private String isAutoLogin;
    private String userId;
    private String sessionId;
    private String token;
    private String isRemember;
    private String isBindCard;
    private String isBydStaff;
    private String expireTime;
    private String refreshToken;
    /**
     * Set by setEncryptedKey exactly as given, without decryption, and read back through
     * getUserKey with null turned into "".
     */
    private String encryptedKey;

    private String userInfoId;
    private String isAllowPush, isAllowRecommend, isShareSite;
    private String isAllowRecommendedPhonebook;
    private String isAllowSearchByPhone;
    
    private String registerTime;
    private String lastLoginTime;
    private String pendingPhone;
    private String pendingEmail;
    
    private String bindKey;
    private String loginAccount;
    private String userType;
    private String praiseMode;
    private String autoVerifyFriend;
    private String suggestType;
    private String checkCode;
    private String countryCode;
    private String cityCode;
    private String isNeedVerify;
    private String vipLevel;
    private String deviceId;
    private String avatarUrl;
    
    //当前用户位置数据
    private double longitude;
	/**
	 * Both coordinates default to 0.0 until they are set or copied in by copyFrom.
	 */
	private double latitude;
	private String locationProvince;
	private String locationCity;
	
	
	/**
	 * Copies only the four location fields and leaves profile and session fields untouched; a null
	 * argument is ignored.
	 */
	public void copyFrom(UserInfoBean userInfo){
		if(userInfo==null)
			return;
		longitude=userInfo.longitude;
		latitude=userInfo.latitude;
		locationProvince=userInfo.locationProvince;
		locationCity=userInfo.locationCity;
	}
	
	
    /**
     * Returns the raw field, so callers may get null; getCityCode, getAvatarUrl, getRecordId,
     * getBindKey, getLoginAccount and getCheckCode behave the same way.
     */
    public String getCountryCode() {
		return countryCode;
	}


	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}


	public String getCityCode() {
		return cityCode;
	}


	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

    public String getAvatarUrl() {
		return avatarUrl;
	}


	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}


	public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setBindKey(String bindKey) {
		this.bindKey = bindKey;
	}
    
    public String getBindKey() {
		return bindKey;
	}


	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}
    
    public String getLoginAccount() {
		return loginAccount;
	}


	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
    
    public String getCheckCode() {
		return checkCode;
	}


	public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        // Null and "" both come back as "", so callers cannot tell an unset email from an empty
        // one.
        return TextUtils.isEmpty(email) ? "" : email;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLocationProvince() {
        return locationProvince;
    }

    public void setLocationProvince(String locationProvince) {
        this.locationProvince = locationProvince;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return TextUtils.isEmpty(userName) ? "" : userName;
    }

    /**
     * Stores the value as given; setEncryptedPassword is the variant that decrypts first.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return TextUtils.isEmpty(password) ? "" : password;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return TextUtils.isEmpty(birthday) ? "" : birthday;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return TextUtils.isEmpty(nickName) ? "" : nickName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        // Unlike the other normalising getters, this writes "" back into signature. After the
        // first call, toString shows signature= instead of signature=null.
        if (TextUtils.isEmpty(signature)) {
            signature = "";
        }
        return signature;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return TextUtils.isEmpty(sex) ? "" : sex;
    }

    public void setDixunNumber(String dixunNumber) {
        this.dixunNumber = dixunNumber;
    }

    public String getDixunNumber() {
        return TextUtils.isEmpty(dixunNumber) ? "" : dixunNumber;
    }

    public void setIsAutoLogin(String isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }

    public String getIsAutoLogin() {
        return TextUtils.isEmpty(isAutoLogin) ? "" : isAutoLogin;
    }

    public void setIsRemember(String isRemember) {
        this.isRemember = isRemember;
    }

    public String getIsRemember() {
        return TextUtils.isEmpty(isRemember) ? "" : isRemember;
    }

    public void setIsCarOwner(String isCarOwner) {
        this.isCarOwner = isCarOwner;
    }

    public String getIsCarOwner() {
        return TextUtils.isEmpty(isCarOwner) ? "" : isCarOwner;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLastLoginTime() {
        return TextUtils.isEmpty(lastLoginTime) ? "" : lastLoginTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPortrait() {
        return TextUtils.isEmpty(portrait) ? "" : portrait;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return TextUtils.isEmpty(realName) ? "" : realName;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getRegisterTime() {
        return TextUtils.isEmpty(registerTime) ? "" : registerTime;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getUserInfoId() {
        return TextUtils.isEmpty(userInfoId) ? "" : userInfoId;
    }

    public void setIsBindCard(String isBindCard) {
        this.isBindCard = isBindCard;
    }

    public String getIsBindCard() {
        return TextUtils.isEmpty(isBindCard) ? "" : isBindCard;
    }

    public void setIsBydStaff(String isBydStaff) {
        this.isBydStaff = isBydStaff;
    }

    public String getIsBydStaff() {
        return TextUtils.isEmpty(isBydStaff) ? "" : isBydStaff;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return TextUtils.isEmpty(province) ? "" : province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return TextUtils.isEmpty(city) ? "" : city;
    }

    public void setUserRelId(String userRelId) {
        this.userRelId = userRelId;
    }

    public String getUserRelId() {
        return TextUtils.isEmpty(userRelId) ? "" : userRelId;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getUserUid() {
        return TextUtils.isEmpty(userUid) ? "" : userUid;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return TextUtils.isEmpty(phoneNum) ? "" : phoneNum;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicket() {
        return TextUtils.isEmpty(ticket) ? "" : ticket;
    }

    public void setIsAllowPush(String isAllowPush) {
        this.isAllowPush = isAllowPush;
    }

    /**
     * Only null maps to "0"; an empty string comes back as "", unlike the TextUtils-based getters.
     * getIsAllowRecommend and getIsShareSite follow the same rule.
     */
    public String getIsAllowPush() {
        return isAllowPush == null ? "0" : isAllowPush;
    }

    public void setIsAllowRecommend(String isAllowRecommend) {
        this.isAllowRecommend = isAllowRecommend;
    }

    public String getIsAllowRecommend() {
        return isAllowRecommend == null ? "0" : isAllowRecommend;
    }

    public void setIsShareSite(String isShareSite) {
        this.isShareSite = isShareSite;
    }

    public String getIsShareSite() {
        return isShareSite == null ? "0" : isShareSite;
    }
    
    public void setPendingPhone(String pendingPhone) {
        this.pendingPhone = pendingPhone;
    }
    
    public void setPendingEmail(String pendingEmail) {
        this.pendingEmail = pendingEmail;
    }

    /**
     * getDeviceId, getIsNeedVerify, getIsAllowSearchByPhone, getIsAllowRecommendedPhonebook and
     * getSessionId all return raw values that may be null.
     */
    public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}


	public String getIsNeedVerify() {
		return isNeedVerify;
	}

	public String getIsAllowSearchByPhone() {
		return isAllowSearchByPhone;
	}

	public void setIsAllowSearchByPhone(String isAllowSearchByPhone) {
		this.isAllowSearchByPhone = isAllowSearchByPhone;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getIsAllowRecommendedPhonebook() {
		return isAllowRecommendedPhonebook;
	}

	public void setIsNeedVerify(String isNeedVerify) {
		this.isNeedVerify = isNeedVerify;
	}

	public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public void setIsAllowRecommendedPhonebook(String isAllowRecommendedPhonebook) {
        this.isAllowRecommendedPhonebook = isAllowRecommendedPhonebook;
    }

    public String getRefreshToken() {
        return TextUtils.isEmpty(refreshToken) ? "" : refreshToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    
    public String getExpireTime() {
        return TextUtils.isEmpty(expireTime) ? "" : expireTime;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    
    /**
     * Returns ticket passed through StringCipher.encryptString with dixunNumber as key. Every
     * getDecrypted* method here has this shape for its own field, and null handling is left to
     * StringCipher.
     */
    public String getDecryptedTicket() {
        return StringCipher.encryptString(dixunNumber, ticket);
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getDecryptedPhoneNum() {
        return StringCipher.encryptString(dixunNumber, phoneNum);
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getDecryptedSerialNum() {
        return StringCipher.encryptString(dixunNumber, serialNum);
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public String getDecryptedProvince() {
        return StringCipher.encryptString(dixunNumber, province);
    }

    /**
     * Stores StringCipher.decryptString(dixunNumber, ticket), not the argument itself, so
     * setDixunNumber must come first. Every setEncrypted* method except setEncryptedKey works this
     * way.
     */
    public void setEncryptedTicket(String ticket) {
        this.ticket = StringCipher.decryptString(dixunNumber, ticket);
    }

    public String getDecryptedCity() {
        return StringCipher.encryptString(dixunNumber, city);
    }

    /**
     * getPhoneNum returns this stored decryptString result, while getDecryptedPhoneNum passes it
     * through encryptString again.
     */
    public void setEncryptedPhoneNum(String phoneNum) {
        this.phoneNum = StringCipher.decryptString(dixunNumber, phoneNum);
    }

    public void setEncryptedSerialNum(String serialNum) {
        this.serialNum = StringCipher.decryptString(dixunNumber, serialNum);
    }

    public String getDecryptedPassword() {
        return StringCipher.encryptString(dixunNumber, password);
    }

    public void setEncryptedProvince(String province) {
        this.province = StringCipher.decryptString(dixunNumber, province);
    }

    public String getDecryptedBirthday() {
        return StringCipher.encryptString(dixunNumber, birthday);
    }

    public void setEncryptedCity(String city) {
        this.city = StringCipher.decryptString(dixunNumber, city);
    }

    public String getDecryptedNickName() {
        return StringCipher.encryptString(dixunNumber, nickName);
    }

    public void setEncryptedPassword(String password) {
        this.password = StringCipher.decryptString(dixunNumber, password);
    }

    public String getDecryptedSignature() {
        return StringCipher.encryptString(dixunNumber, signature);
    }

    public void setEncryptedBirthday(String birthday) {
        this.birthday = StringCipher.decryptString(dixunNumber, birthday);
    }

    public String getDecryptedPortrait() {
        return StringCipher.encryptString(dixunNumber, portrait);
    }

    public void setEncryptedNickName(String nickName) {
        this.nickName = StringCipher.decryptString(dixunNumber, nickName);
    }

    public String getDecryptedRealName() {
        return StringCipher.encryptString(dixunNumber, realName);
    }

    public void setEncryptedSignature(String signature) {
        this.signature = StringCipher.decryptString(dixunNumber, signature);
    }

    public String getDecryptedCarType() {
        return StringCipher.encryptString(dixunNumber, carType);
    }

    public void setEncryptedPortrait(String portrait) {
        this.portrait = StringCipher.decryptString(dixunNumber, portrait);
    }

    /**
     * idcard and serialNum have no plain getter; they come out only as encryptString output here
     * or raw in toString.
     */
    public String getDecryptedIdcard() {
        return StringCipher.encryptString(dixunNumber, idcard);
    }

    public void setEncryptedRealName(String realName) {
        this.realName = StringCipher.decryptString(dixunNumber, realName);
    }

    public void setEncryptedCarType(String carType) {
        this.carType = StringCipher.decryptString(dixunNumber, carType);
    }

    public void setEncryptedIdcard(String idcard) {
        this.idcard = StringCipher.decryptString(dixunNumber, idcard);
    }

    /** The user's uid (the server's "uid"; same as getUserUid). */
    public String getUid() {
        return TextUtils.isEmpty(userUid) ? "" : userUid;
    }

    /**
     * Writes the same userUid field as setUserUid, so the two setters overwrite each other.
     */
    public void setUid(String uid) {
        this.userUid = uid;
    }

    /** The user's own key for StringCipher (the server's "non_plate_num", set by setEncryptedKey). */
    public String getUserKey() {
        return TextUtils.isEmpty(encryptedKey) ? "" : encryptedKey;
    }

    /** "1" when the server's "carCount" (setVipLevel) is "1". */
    public String getVipFlag() {
        return TextUtils.isEmpty(vipLevel) ? "" : vipLevel;
    }

    /** "1" while the bean holds a login ticket, else "0". */
    public String getLoginStatus() {
        // A null ticket and an empty ticket both give "0".
        return TextUtils.isEmpty(ticket) ? "0" : "1";
    }

    /** "1" for an expert (set from the forum's expert check). */
    public String getUserType() {
        return TextUtils.isEmpty(userType) ? "" : userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Plain counterpart of getDecryptedCarType: carType with null turned into "", without
     * encryption.
     */
    public String getOwnCarType() {
        return TextUtils.isEmpty(carType) ? "" : carType;
    }

    public String getPraiseMode() {
        return TextUtils.isEmpty(praiseMode) ? "" : praiseMode;
    }

    public String getAutoVerifyFriend() {
        return TextUtils.isEmpty(autoVerifyFriend) ? "" : autoVerifyFriend;
    }

    public void setSuggestType(String suggestType) {
        this.suggestType = suggestType;
    }

    @Override
    public String toString() {
        // Fields are concatenated raw, not through the getters, so unset values print as null.
        // password, ticket and idcard appear as stored. Some labels differ from field names, such
        // as id for recordId and user_Uid for userUid. token, sessionId, refreshToken, expireTime,
        // encryptedKey, deviceId and vipLevel are left out.
        return "UserInfoBean [id=" + recordId + ", userId=" + userId + ", userInfoId=" + userInfoId
                + ", userRelId=" + userRelId + ", user_Uid=" + userUid + ", userName=" + userName
                + ", password=" + password + ", portrait=" + portrait + ", birthday=" + birthday
                + ", signature=" + signature + ", nickName=" + nickName + ", realName=" + realName
                + ", sex=" + sex + ", dixunNumber=" + dixunNumber + ", carType=" + carType + ", idcard="
                + idcard + ", email=" + email + ", province=" + province + ", city=" + city
                + ", phoneNum=" + phoneNum + ", serialNum=" + serialNum + ", ticket=" + ticket
                + ", isAutoLogin=" + isAutoLogin + ", isRemember=" + isRemember + ", isCarOnwer="
                + isCarOwner + ", isBindCard=" + isBindCard + ", isBydStaff=" + isBydStaff + ", isAllowPush="
                + isAllowPush + ", isAllowRecommend=" + isAllowRecommend + ", isShareSite=" + isShareSite
                + ", isNeedVerify=" + isNeedVerify + ", isAllowSearchByPhone=" + isAllowSearchByPhone
                + ", isAllowRecommendedPhonebook=" + isAllowRecommendedPhonebook + ", registerTime="
                + registerTime + ", lastLoginTime=" + lastLoginTime + ", longitude="+longitude+", latitude="+latitude
                + ", locationProvince="+locationProvince+", locationCity="+locationCity+"]";
    }
}
