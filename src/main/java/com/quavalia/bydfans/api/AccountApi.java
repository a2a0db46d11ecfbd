/*
 * Client calls for the account, login, profile, bank-card, repost and feedback services. Each
 * method builds a parameter map with ApiRequest.buildBaseParams and a service name, then adds its
 * own fields. It sends the map with ApiRequest.sendRequest(20000, map) and usually reshapes the
 * ResponseBean's object only when the status is "10000". Login and registration flows first put
 * the payload's auth value into TApplication.authToken, then chain into getUserInfoByTicket, where
 * saveUserInfo saves the raw profile JSON to SharedPrefs and builds a UserInfoBean. Many calls
 * read a uid, id or name from the shared TApplication.userInfo, so it must be set before they run;
 * when a success payload fails to parse, many methods swap in the local JSON error code and
 * message from string resources.
 */
package com.quavalia.bydfans.api;

import android.content.Context;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.RegisterBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.bean.BankCardBean;
import com.quavalia.bydfans.mine.bean.BbsDetailBean;
import com.quavalia.bydfans.mine.bean.BbsInfoBean;
import com.quavalia.bydfans.mine.bean.MineArticleBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.mine.bean.MineSettingBean;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi {
    /**
     * Service names for the private calls below; methods such as login, register and
     * getUserInfoByTicket pass their service name inline instead.
     */
    private final String modifyMobileService = "byd.user.UCenterRUserService.modifyMobile";
    private final String findTranspondListService = "byd.message.MyTranspondService.findTranspondList";
    private final String removeTranspondService = "byd.message.MyTranspondService.removeTranspondInfo";
    private final String deleteShareService = "byd.tipask.BydAskQuestionService.deleteShare";
    private final String addAdviceService = "byd.user.AdviceService.addAdvice";
    private final String setSecretService = "byd.user.SecretService.setSecret";
    private final String thirdBindListService = "byd.user.UCenterRUserService.myThirdBindList";
    private final String addTranspondService = "byd.message.MyTranspondService.addTranspondInfo";
    private final String queryCarNumService = "byd.car.CarOwnerService.queryCarNumByUserId";
    private final String checkMobileBindService = "byd.user.UCenterRUserService.checkMobileIsbind";
    private final String sendSmsCodeService = "byd.user.UCenterRUserService.sendSmsCode";
    private final String carSuggestService = "byd.car.CarServeService.insertCarSuggestFaq";
    private final String carComplainService = "byd.car.CarServeService.insertCarComplain";
    private final String checkUserNameService = "byd.user.UCenterRUserService.checkUserName";
    /**
     * Public static service names; findMyCommentList and the bank-card methods in this class read
     * these instead of inline literals.
     */
    public static String myCommentListService = "byd.message.DiscuzInformationService.queryMyCommentList";
    public static String findBankInfoService = "byd.bank.BankService.findBankInfoByuserId";// 根据用户的id查询卡信息
    public static String modifyBankInfoService = "byd.bank.BankService.ModifyUserBankInfo";// 根据银行账户id对账户信息进行修改
    public static String addBankInfoService = "byd.bank.BankService.addUserBankInfo";// 根据用户ID增加一个银行账号
    public static String removeBankInfoService = "byd.bank.BankService.removeUserBankInfo";// 根据银行账户Id删除
    /**
     * Holds the same service name as removeBankInfoService; deleteBankInfo reads this one.
     */
    public static String deleteBankInfoService = "byd.bank.BankService.removeUserBankInfo";// 根据银行账户Id删除
    public static String orderBankInfoService = "byd.bank.BankService.OrderUserBankInfo";// 根据用户传递的Id排序

    /**
     * Logs in with username and password in two requests: the login call returns an auth value and
     * a ticket, and the ticket is then exchanged for the full profile through getUserInfoByTicket.
     */
    public ResponseBean login(String username, String password) {
        HashMap<String, String> map;
        ResponseBean responseBean;
        LogUtil.debug("[::" + username + ",password::***]", true);
        map = ApiRequest.buildBaseParams("byd.user.UCenterRUserService.userLogin");
        map.put("username", username);
        map.put("password", password);
        responseBean = ApiRequest.sendRequest(20000, map);
        // Only the success code "10000" continues into the ticket lookup; any other status returns
        // the first response unchanged after the debug log.
        if (responseBean.getStatus().equals("10000")) {
            try {
                // The success payload is parsed as a flat JSON object; its auth value goes into
                // the shared TApplication.authToken before the second request is built.
                map = JsonUtils.parseObject((String) responseBean.getObject());
                TApplication.authToken = map.get("auth");
                // Returning here gives the caller the ticket lookup's bean, whose object is a
                // UserInfoBean on success, not the login payload, and skips the finishing log
                // line.
                return getUserInfoByTicket(map.get("ticket"));
            } catch (JSONException e) {
                // A malformed payload is reported with the local JSON error code and message from
                // string resources, so callers can tell it apart from a server status.
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        LogUtil.debug("login finish=>" + responseBean.toString());
        return responseBean;
    }

    /**
     * Logs in with a third-party openid and type through the open-free login service; on "10000"
     * it follows the same auth-then-ticket chain as login.
     */
    public ResponseBean loginForOpenId(String openid, String type) {
        HashMap<String, String> map = ApiRequest.buildBaseParams("byd.user.UCenterRUserService.userLoginForOpenFree");
        map.put("openid", openid);
        map.put("type", type);
        map.put("isuid", "0");
        ResponseBean opRespones = ApiRequest.sendRequest(20000, map);
        if (opRespones.getStatus().equals("10000")) {
            try {
                HashMap<String, String> opMap = JsonUtils.parseObject((String) opRespones.getObject());
                TApplication.authToken = opMap.get("auth");
                opRespones = getUserInfoByTicket(opMap.get("ticket"));
            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
        return opRespones;
    }

    /**
     * Registers a third-party account with isthird and isbind both fixed to "1" and the device IP
     * from NetUtils. When ignorelogin is true the raw registration response is returned, and
     * neither the token nor the profile is fetched.
     */
    public ResponseBean register(String openid, String username, String password, String type, boolean ignorelogin, String nickname) {
        HashMap<String, String> map = ApiRequest.buildBaseParams("byd.user.UCenterRUserService.userRegister");
        map.put("isthird", "1");
        map.put("isbind", "1");
        map.put("openid", openid);
        map.put("username", username);
        map.put("password", password);
        map.put("type", type);
        map.put("regip", NetUtils.getLocalIp());
        map.put("nickname", nickname);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, map);
        if (responseBean.getStatus().equals("10000") && !ignorelogin) {
            try {
                HashMap<String, String> rmap = JsonUtils.parseObject((String) responseBean.getObject());
                TApplication.authToken = rmap.get("auth");
                responseBean = getUserInfoByTicket(rmap.get("ticket"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * Completes an account with a mobile number; the isbind argument is sent both as isbind and as
     * isthird. On "10000" the ticket chain logs the user in; on "202" the object is narrowed to
     * newusername, e.g. a payload {"newusername":"abc1"} leaves the string "abc1" as the object.
     */
    public ResponseBean completeAccount(String username, String password, String mobile, String isbind) {
        HashMap<String, String> map = ApiRequest.buildBaseParams("byd.user.UCenterRUserService.completionAccount");
        map.put("isbind", isbind);
        map.put("isthird", isbind);
        map.put("username", username);
        map.put("password", password);
        map.put("mobile", mobile);
        map.put("regip", NetUtils.getLocalIp());
        ResponseBean responseBean;
        responseBean = ApiRequest.sendRequest(20000, map);
        try {
            if (responseBean.getStatus().equals("10000")) {
                HashMap<String, String> rmap = JsonUtils.parseObject((String) responseBean.getObject());
                TApplication.authToken = rmap.get("auth");
                responseBean = getUserInfoByTicket(rmap.get("ticket"));
            } else if (responseBean.getStatus().equals("202")) {
                HashMap<String, String> rmap = JsonUtils.parseObject((String) responseBean.getObject());
                responseBean.setObject(rmap.get("newusername"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseBean;
    }

    /**
     * Sends a bind or unbind request without a password check. When unbind is "0" it also sends
     * notsms=1, and nickname is added only when it is non-null; the response is returned as
     * received.
     */
    public ResponseBean unbindThirdAccount(String openid, String username, String type, String unbind, String nickname) {
        HashMap<String, String> map = ApiRequest.buildBaseParams("byd.user.UCenterRUserService.unCheckPWBindThirdAccount");
        map.put("username", username);
        map.put("openid", openid);
        map.put("type", type);
        map.put("unbind", unbind);
        if ("0".equals(unbind))
            map.put("notsms", "1");
        if (nickname != null)
            map.put("nickname", nickname);
        return ApiRequest.sendRequest(20000, map);
    }


    /**
     * Same service as unbindThirdAccount with unbind fixed to "0", plus mobile and smsCode. On
     * success it logs in through loginByMobile with the same mobile and code, so the caller gets
     * that login's bean instead of the unbind response.
     */
    public ResponseBean unbindThirdAccountWithSms(String openid, String username, String type, String nickname, String mobile, String code) {
        HashMap<String, String> map = ApiRequest.buildBaseParams("byd.user.UCenterRUserService.unCheckPWBindThirdAccount");
        map.put("username", username);
        map.put("openid", openid);
        map.put("type", type);
        map.put("unbind", "0");
        if (nickname != null)
            map.put("nickname", nickname);
        map.put("mobile", mobile);
        map.put("smsCode", code);
        ResponseBean bean = ApiRequest.sendRequest(20000, map);
        if (bean.getStatus().equals("10000")) {
            bean = loginByMobile(mobile, code);
        }
        return bean;
    }


    /**
     * Exchanges a login ticket for the profile. On "10000" it hands the raw JSON text to
     * saveUserInfo and replaces the object with the resulting UserInfoBean; each login and
     * registration flow here that goes past its first success ends in this method.
     */
    public ResponseBean getUserInfoByTicket(String ticket) {
        HashMap<String, String> map;
        ResponseBean responseBean;
        map = ApiRequest.buildBaseParams("byd.user.UserService.userInfoByTicket");
        map.put("ticket", ticket);
        responseBean = ApiRequest.sendRequest(20000, map);
        if (responseBean.getStatus().equals("10000")) {
            try {
                UserInfoBean userInfoBean = saveUserInfo(ticket, responseBean.getObject().toString());
                responseBean.setObject(userInfoBean);
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        } else {
            // On failure the object becomes the server's info text, so callers can read a message
            // from the object in either case.
            responseBean.setObject(responseBean.getInfo());
        }
        return responseBean;
    }


    /**
     * Writes the raw profile JSON into the private user-info SharedPrefs file before parsing it,
     * so the stored copy is already written even if new JSONObject then throws. Server keys map to
     * setters by fixed pairs, for example c_qq_id to setToken and carCount to setVipLevel, so a
     * change to either side must be made in both places. optString without a second argument
     * yields an empty string for a missing key.
     */
    public UserInfoBean saveUserInfo(String ticket, String info) throws JSONException {

        SharedPrefs.getInstance(
                TApplication.appContext
                        .getString(R.string.spkey_file_userinfo),
                Context.MODE_PRIVATE).saveString(
                TApplication.appContext
                        .getString(R.string.spkey_file_userinfo_data), info);
        UserInfoBean userInfoBean = new UserInfoBean();
        JSONObject jsonObj = new JSONObject(info);
        userInfoBean.setUserId(jsonObj.optString("n_user_id"));
        userInfoBean.setUserInfoId(jsonObj.optString("n_userinfo_id"));
        userInfoBean.setUserRelId(jsonObj.optString("c_rel_id"));
        userInfoBean.setUserUid(jsonObj.optString("uid"));
        userInfoBean.setUserName(jsonObj.optString("username"));
        userInfoBean.setNickName(jsonObj.optString("nickName"));
        userInfoBean.setRealName(jsonObj.optString("name"));
        userInfoBean.setBirthday(jsonObj.optString("birthday"));
        userInfoBean.setSex(jsonObj.optString("sex"));
        userInfoBean.setDixunNumber(jsonObj.optString("c_user_no"));
        // Coordinates are not read from the payload and always start at 0.0.
        userInfoBean.setLongitude(0.0);
        userInfoBean.setLatitude(0.0);
        userInfoBean.setPortrait(jsonObj.optString("ofUserImage"));
        userInfoBean.setRegisterTime(jsonObj.optString("creationDate"));
        userInfoBean.setLastLoginTime(jsonObj.optString("modificationDate"));
        userInfoBean.setIdcard(jsonObj.optString("identityCard"));
        userInfoBean.setProvince(jsonObj.optString("c_province_name"));
        userInfoBean.setCity(jsonObj.optString("c_city_name"));
        userInfoBean.setPhoneNum(jsonObj.optString("c_user_phone"));
        userInfoBean.setEmail(jsonObj.optString("c_user_mail"));
        userInfoBean.setIsCarOwner(jsonObj.optString("c_car_owner"));
        userInfoBean.setSignature(jsonObj.optString("status"));
        userInfoBean.setIsBydStaff(jsonObj.optString("c_byd_user_flag"));
        userInfoBean.setIsBindCard(jsonObj.optString("c_bank_flag"));
        userInfoBean.setUserType(jsonObj.optString("c_user_type"));
        userInfoBean.setIsAllowRecommend(jsonObj.optString("c_allow_recommend"));
        userInfoBean.setIsAllowPush(jsonObj.optString("c_allow_push"));
        userInfoBean.setIsShareSite(jsonObj.optString("c_allow_location"));
        userInfoBean.setVipLevel(jsonObj.optString("carCount"));
        userInfoBean.setIsNeedVerify(jsonObj.optString("c_need_verify"));
        userInfoBean.setToken(jsonObj.optString("c_qq_id"));
        userInfoBean.setExpireTime(jsonObj.optString("c_weibo_id"));
        userInfoBean.setRefreshToken(jsonObj.optString("c_weixin_id"));
        userInfoBean.setIsAllowSearchByPhone(jsonObj.optString("c_allow_search_by_phone"));
        userInfoBean.setIsAllowRecommendedPhonebook(jsonObj.optString("c_allow_recommended_phonebook"));
        userInfoBean.setEncryptedKey(jsonObj.optString("non_plate_num"));
        // club, fans and the keys after custName fall back to "0" when absent, e.g. a payload
        // without club gives setPendingEmail("0"); custName itself still falls back to an empty
        // string.
        userInfoBean.setPendingEmail(jsonObj.optString("club", "0"));
        userInfoBean.setPendingPhone(jsonObj.optString("fans", "0"));
        userInfoBean.setDeviceId(jsonObj.optString("custName"));
        userInfoBean.setCityCode(jsonObj.optString("yx_accid", "0"));
        userInfoBean.setAvatarUrl(jsonObj.optString("yx_token", "0"));
        userInfoBean.setCountryCode(jsonObj.optString("c_is_top", "0"));
        userInfoBean.setBindKey(jsonObj.optString("goldCoin", "0"));
        userInfoBean.setLoginAccount(jsonObj.optString("credits", "0"));
        // The "no_ticket" marker, passed by updateUserAccount, leaves the new bean's ticket unset
        // because that call has no ticket to record.
        if (!"no_ticket".equals(ticket)) {
            userInfoBean.setTicket(ticket);
        }
        return userInfoBean;
    }


    /**
     * Registers from a RegisterBean, sending its referrer value as regip. Nickname, portrait,
     * openid and type are added only when TextUtils.isEmpty says they are non-empty. Success
     * fetches the profile by ticket, and status "202" narrows the object to newusername as in
     * completeAccount.
     */
    public ResponseBean registerWithInfo(RegisterBean bean, String isthird, String isbind,
                                         String nickName, String portrait, String openid, String type) {
        HashMap<String, String> map = ApiRequest.buildBaseParams("byd.user.UCenterRUserService.userRegister");
        map.put("username", bean.getAccount());
        map.put("password", bean.getPassword());
        map.put("mobile", bean.getPhone());
        map.put("smsCode", bean.getCheckcode());
        map.put("email", bean.getEmail());
        map.put("regip", bean.getReferrer());
        map.put("isthird", isthird);
        map.put("isbind", isbind);
        if (!TextUtils.isEmpty(nickName))
            map.put("nickname", nickName);
        if (!TextUtils.isEmpty(portrait))
            map.put("portrait", portrait);
        if (!TextUtils.isEmpty(openid))
            map.put("openid", openid);
        if (!TextUtils.isEmpty(type))
            map.put("type", type);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, map);
        if (responseBean.getStatus().equals("10000")) {
            try {
                HashMap<String, String> rmap = JsonUtils.parseObject((String) responseBean.getObject());
                responseBean = getUserInfoByTicket(rmap.get("ticket"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (responseBean.getStatus().equals("202")) {
            try {
                HashMap<String, String> rmap = JsonUtils.parseObject((String) responseBean.getObject());
                responseBean.setObject(rmap.get("newusername"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return responseBean;
    }

    /**
     * 通过手机重置密码
     */

    public ResponseBean resetPassword(String mobile, String smsCode, String newPwd) {
        // The mobile number is sent under the username key, and uid is read from
        // TApplication.userInfo, so that must be set before this call.
        HashMap<String, String> map = ApiRequest.buildBaseParams("byd.user.UCenterRUserService.resetPassword");
        map.put("smsCode", smsCode);
        map.put("newpw", newPwd);
        map.put("username", mobile);
        map.put("uid", TApplication.userInfo.getUserUid());
        LogUtil.debug("=======newpw=====>>>>>***");
        return ApiRequest.sendRequest(20000, map);
    }

    /**
     * 修改密码
     */
    public ResponseBean modifyPassword(HashMap<String, String> params) {
        // params must contain ignoreoldpw, or the equals call throws NullPointerException. With
        // "0" only oldpw is sent; with "1" smsCode and mobile are added too; any other value sends
        // neither branch's fields, though ignoreoldpw itself is still forwarded.
        HashMap<String, String> map = ApiRequest.buildBaseParams("byd.user.UCenterRUserService.modifyPassword");
        if (params.get("ignoreoldpw").equals("0")) {
            map.put("oldpw", params.get("oldpw"));
        } else if (params.get("ignoreoldpw").equals("1")) {
            LogUtil.debug("==========>>>>>***");
            map.put("smsCode", params.get("smsCode"));
            map.put("mobile", params.get("mobile"));
            map.put("oldpw", params.get("oldpw"));
        }
        map.put("ignoreoldpw", params.get("ignoreoldpw"));
        map.put("newpw", params.get("newpw"));
        // The confirmation field is filled with newpw again, so any check that two typed entries
        // match must happen before this call.
        map.put("verifypw", params.get("newpw"));
        LogUtil.debug("==========userInfoBean===>>>>>" + TApplication.userInfo.getUserName());
        // Username and uid come from the logged-in user, not from params.
        map.put("username", TApplication.userInfo.getUserName());
        map.put("uid", TApplication.userInfo.getUserUid());
        return ApiRequest.sendRequest(20000, map);
    }

    /**
     * Sends the mobile as both telephone and logMobNum; on success the object is narrowed to the
     * check_code value from the payload.
     */
    public ResponseBean sendCheckCode(String mobile) {
        HashMap<String, String> map;
        ResponseBean responseBean;
        map = ApiRequest.buildBaseParams("byd.util.BYDUtilService.sendCheckCode");
        map.put("telephone", mobile);
        map.put("logMobNum", mobile);
        responseBean = ApiRequest.sendRequest(20000, map);
        if (responseBean.getStatus().equals("10000")) {
            try {
                HashMap<String, String> rmap = JsonUtils.parseObject((String) responseBean.getObject());
                responseBean.setObject(rmap.get("check_code"));
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * Always sends both ids and c_user_avatar, which is filled from getSignature(); sex, real
     * name, birthday and region go through putIfNotEmpty.
     */
    public ResponseBean updateUserInfo(UserInfoBean bean) {
        HashMap<String, String> map;
        map = ApiRequest.buildBaseParams("byd.user.UserService.updateUserInfo");
        map.put("n_userinfo_id", bean.getUserInfoId());
        map.put("n_user_id", bean.getUserId());
        map.put("c_user_avatar", bean.getSignature());
        ApiRequest.putIfNotEmpty(map, "c_user_sex", bean.getSex());
        ApiRequest.putIfNotEmpty(map, "c_user_name", bean.getRealName());
        ApiRequest.putIfNotEmpty(map, "c_user_birthday", bean.getBirthday());
        // The region is joined as province then city, e.g. "Guangdong" and "Shenzhen" become
        // "Guangdong,Shenzhen"; with both parts empty the value is still ",".
        ApiRequest.putIfNotEmpty(map, "provice_city_name", bean.getProvince() + "," + bean.getCity());
        return ApiRequest.sendRequest(20000, map);
    }

    /**
     * Asks for the current user's rename count by uid and narrows the success object to the
     * renameCardNum value.
     */
    public ResponseBean queryMyRenameCarNum() {
        HashMap<String, String> map;
        ResponseBean responseBean;
        map = ApiRequest.buildBaseParams("byd.forum.MyForumService.queryMyRenameCarNum");
        map.put("uid", TApplication.userInfo.getUserUid());
        responseBean = ApiRequest.sendRequest(20000, map);
        if (responseBean.getStatus().equals("10000")) {
            try {
                HashMap<String, String> rmap = JsonUtils.parseObject((String) responseBean.getObject());
                responseBean.setObject(rmap.get("renameCardNum"));
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * Renames the current account, sending the old name, uid and userNo from
     * TApplication.userInfo. On "10000" the payload is a full profile, parsed and saved through
     * saveUserInfo with the "no_ticket" marker. On "202" a non-empty object is narrowed to
     * newusername, and an empty one is left as the empty string.
     */
    public ResponseBean updateUserAccount(String username) {
        HashMap<String, String> map;
        ResponseBean responseBean;
        map = ApiRequest.buildBaseParams("byd.user.UserService.updateUserAccountByUid");
        map.put("newUserName", username);
        map.put("uid", TApplication.userInfo.getUserUid());
        map.put("userNo", TApplication.userInfo.getDixunNumber());
        map.put("oldUserName", TApplication.userInfo.getUserName());
        responseBean = ApiRequest.sendRequest(20000, map);
        if (responseBean.getStatus().equals("10000")) {
            try {
                UserInfoBean userInfoBean = saveUserInfo("no_ticket", responseBean.getObject().toString());
                responseBean.setObject(userInfoBean);
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        } else if (responseBean.getStatus().equals("202")) {
            if (!responseBean.getObject().equals("")) {
                try {
                    HashMap<String, String> rmap = JsonUtils.parseObject((String) responseBean.getObject());
                    responseBean.setObject(rmap.get("newusername"));
                } catch (JSONException e) {
                    responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                    responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                    e.printStackTrace();
                }
            }
        }
        return responseBean;
    }

    /**
     * 上传用户头像(更新用户头像路径)
     */
    public ResponseBean updateHeadImage(String n_user_id, String n_userinfo_id, String c_user_portrait) {
        // Sends the new portrait path for the given user ids; success narrows the object to the
        // c_user_portrait value the server returns.
        HashMap<String, String> map;
        ResponseBean responseBean;
        map = ApiRequest.buildBaseParams("byd.user.UserService.updateHeadImage");
        map.put("n_user_id", n_user_id);
        map.put("n_userinfo_id", n_userinfo_id);
        map.put("c_user_portrait", c_user_portrait);
        responseBean = ApiRequest.sendRequest(20000, map);
        if (responseBean.getStatus().equals("10000")) {
            try {
                HashMap<String, String> rmap = JsonUtils.parseObject((String) responseBean.getObject());
                responseBean.setObject(rmap.get("c_user_portrait"));
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * Same open-free login service as loginForOpenId, keyed by mobile and smsCode instead of
     * openid; success stores auth and continues to getUserInfoByTicket.
     */
    public ResponseBean loginByMobile(String mobile, String sms) {
        HashMap<String, String> map = ApiRequest.buildBaseParams("byd.user.UCenterRUserService.userLoginForOpenFree");
        map.put("mobile", mobile);
        map.put("smsCode", sms);
        map.put("isuid", "0");
        ResponseBean responseBean = ApiRequest.sendRequest(20000, map);
        if (responseBean.getStatus().equals("10000")) {
            try {
                HashMap<String, String> opMap = JsonUtils.parseObject((String) responseBean.getObject());
                TApplication.authToken = opMap.get("auth");
                responseBean = getUserInfoByTicket(opMap.get("ticket"));
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * 更新手机号码
     *
     * @param mobile  修改绑定的手机号码
     */
    public ResponseBean modifyMobile(String mobile, String smsCode) {
        // Binds a new mobile to the logged-in user's name; modifyMobileForUser below does the same
        // for a username the caller supplies.
        HashMap<String, String> map;
        map = ApiRequest.buildBaseParams(modifyMobileService);
        map.put("username", TApplication.userInfo.getUserName());
        map.put("mobile", mobile);
        map.put("smsCode", smsCode);
        return ApiRequest.sendRequest(20000, map);
    }

    public ResponseBean modifyMobileForUser(String mobile, String smsCode, String user_name) {
        HashMap<String, String> map;
        map = ApiRequest.buildBaseParams(modifyMobileService);
        map.put("username", user_name);
        map.put("mobile", mobile);
        map.put("smsCode", smsCode);
        return ApiRequest.sendRequest(20000, map);
    }

    /**
     * 查询用户是否拥有车型
     */
    public ResponseBean queryCarNum() {
        // Asks for the current user's car count by userId and narrows the object to carNum.
        // String.valueOf turns a null object into the text "null" instead of throwing
        // NullPointerException.
        HashMap<String, String> map;
        ResponseBean bean;
        map = ApiRequest.buildBaseParams(queryCarNumService);
        map.put("userId", TApplication.userInfo.getUserId());
        bean = ApiRequest.sendRequest(20000, map);
        if (bean.getStatus().equals("10000")) {
            try {
                HashMap<String, String> carNumMap = JsonUtils.parseObject(String.valueOf(bean.getObject()));
                bean.setObject(carNumMap.get("carNum"));

            } catch (JSONException e) {
                bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                bean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 查询我的转发
     */
    public ResponseBean findTranspondList(String numPerPage, int pageNum, String idType) {
        // Requests one page of the current user's reposts, with pageNum sent as text (2 becomes
        // "2"). On success the object becomes a list of BbsDetailBean and data carries the page
        // metadata.
        HashMap<String, String> map;
        ResponseBean bean;
        map = ApiRequest.buildBaseParams(findTranspondListService);
        map.put("uid", TApplication.userInfo.getUserUid());
        map.put("numPerPage", numPerPage);
        map.put("pageNum", pageNum + "");
        map.put("idtype", idType);
        bean = ApiRequest.sendRequest(20000, map);
        MineDefaultValueBean defaultValueBean = new MineDefaultValueBean();
        if (bean.getStatus().equals("10000")) {
            ArrayList<BbsDetailBean> list = new ArrayList<BbsDetailBean>();
            try {
                {
                    HashMap<String, String> infoMap = JsonUtils.parseObject(String.valueOf(bean.getObject()));
                    // Each datalist element is copied into a BbsDetailBean by fixed key-to-setter
                    // pairs, e.g. title to setTitle and tid to setTags; if parseArray yields no
                    // entries the list stays empty.
                    ArrayList<HashMap<String, String>> cendMapList = JsonUtils.parseArray(infoMap.get("datalist"));
                    for (int i = 0; i < cendMapList.size(); i++) {
                        HashMap<String, String> cMap = cendMapList.get(i);
                        BbsDetailBean detailBean = new BbsDetailBean();
                        detailBean.setContent(cMap.get("atid"));
                        detailBean.setUrl(cMap.get("dateline"));
                        detailBean.setType(cMap.get("describe"));
                        detailBean.setCreateTime(cMap.get("detailUrl"));
                        detailBean.setSource(cMap.get("headIco"));
                        detailBean.setRemark(cMap.get("idtype"));
                        detailBean.setImage(cMap.get("pic"));
                        detailBean.setTags(cMap.get("tid"));
                        detailBean.setTitle(cMap.get("title"));
                        detailBean.setAuthor(cMap.get("uid"));
                        detailBean.setStatus(cMap.get("username"));
                        detailBean.setCategory(cMap.get("catname"));
                        detailBean.setSummary(cMap.get("fid"));
                        detailBean.setExtra(cMap.get("commentnum"));
                        list.add(detailBean);
                    }
                    // flag carries totalPage and label carries totalNum; findMyCommentList fills
                    // the same two slots with its page and item totals.
                    defaultValueBean.setFlag(infoMap.get("totalPage"));
                    defaultValueBean.setLabel(infoMap.get("totalNum"));
                    bean.setObject(list);
                    bean.setData(defaultValueBean);

                }
            } catch (JSONException e) {
                bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                bean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 删除我的转发列表
     *
     * @param tid
     */
    public ResponseBean removeTranspond(String tid) {
        // Deletes one repost by its tid and returns the server's response as received.
        HashMap<String, String> map = ApiRequest.buildBaseParams(removeTranspondService);
        map.put("tid", tid);
        return ApiRequest.sendRequest(20000, map);
    }

    /**
     * Pages through the current user's comments; both paging values are sent exactly as the caller
     * passes them.
     */
    public ResponseBean findMyCommentList(String numPerPage, String pageNum) {
        HashMap<String, String> map = ApiRequest.buildBaseParams(myCommentListService);
        map.put("numPerPage", numPerPage);
        map.put("pageNum", pageNum);
        map.put("uid", TApplication.userInfo.getUserUid());
        ResponseBean bean = ApiRequest.sendRequest(20000, map);
        if (bean.getStatus().equals("10000")) {
            ArrayList<MineArticleBean> list = new ArrayList<MineArticleBean>();
            MineDefaultValueBean defaultValueBean = new MineDefaultValueBean();
            try {
                {
                    // allMap is read only for the totals: total goes to label and totalPages to
                    // flag, the same layout as findTranspondList.
                    HashMap<String, String> allMap = JsonUtils.parseObject(String.valueOf(bean.getObject()));
                    ResponseParser.setResponseObjectList(bean, MineArticleBean.class);
                    defaultValueBean.setLabel(allMap.get("total"));
                    defaultValueBean.setFlag(allMap.get("totalPages"));
                    bean.setData(defaultValueBean);

                }
            } catch (JSONException e) {
                bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                bean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 修改银行卡;
     *
     * @param mBankInfoBean
     */
    public ResponseBean modifyBankInfo(BbsInfoBean mBankInfoBean) {
        // bankId, cardHolder, bankNo, openBank, openCityId, openCityName
        HashMap<String, String> map = ApiRequest.buildBaseParams(modifyBankInfoService);
        // Uses the same modify service as editBankInfo, but takes the card from a BbsInfoBean and
        // the userId from TApplication.userInfo rather than from the card.
        map.put("bankId", mBankInfoBean.getId()); // 银行卡 ID
        map.put("cardHolder", mBankInfoBean.getTime()); // 持 卡 人
        map.put("bankNo", mBankInfoBean.getContent()); // 银 行 卡 号
        map.put("openBank", mBankInfoBean.getLastReply()); // 开 户 行
        map.put("openCityId", mBankInfoBean.getIcon()); // 开 户 省 市 ID
        map.put("openCityName", mBankInfoBean.getAuthor()); // 开 户 省 市 名称
        map.put("userId", TApplication.userInfo.getUserId()); // 用 户 ID
        map.put("branchBank", mBankInfoBean.getCount()); //支行名称: branchBank
        map.put("subBank", mBankInfoBean.getRemark()); //支行名称: subBank
        return ApiRequest.sendRequest(20000, map);
    }

    /**
     * 新增一张银行卡;
     *
     * @param mBankCardBean 银行卡bean;
     */
    public ResponseBean addBankInfo(BankCardBean mBankCardBean) {

        // After sending, nBankId from the response payload is written onto the caller's own
        // BankCardBean. That same instance then becomes the response object, so the caller's bean
        // carries the server id.
        HashMap<String, String> map = ApiRequest.buildBaseParams(addBankInfoService);
        map.put("cardHolder", mBankCardBean.getCardHolder()); // 持 卡 人
        map.put("bankNo", mBankCardBean.getBankNo()); // 银 行 卡 号
        map.put("openBank", mBankCardBean.getBankName()); // 开 户 行
        map.put("openCityId", mBankCardBean.getCityId()); // 开 户 省 市 ID
        map.put("openCityName", mBankCardBean.getCityName()); // 开 户 省 市 名称
        map.put("userId", TApplication.userInfo.getUserId()); //用户 ID
        map.put("branchBank", mBankCardBean.getBranchBankName()); //支行名称: branchBank
        map.put("subBank", mBankCardBean.getSubBankName()); //支行名称: subBank
        ResponseBean bean = ApiRequest.sendRequest(20000, map);
        try {
            HashMap<String, String> allMap = JsonUtils.parseObject((String) bean.getObject());
            mBankCardBean.setBankId(allMap.get("nBankId"));
            bean.setObject(mBankCardBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 编辑银行卡;
     *
     * @param mBankCardBean
     */
    public ResponseBean editBankInfo(BankCardBean mBankCardBean) {

        // getBankId() and getUserId() are appended to "" so their values go out as text; userId
        // comes from the card rather than from the logged-in user.
        HashMap<String, String> map = ApiRequest.buildBaseParams(modifyBankInfoService);
        map.put("bankId", mBankCardBean.getBankId() + ""); // 银行卡 ID
        map.put("cardHolder", mBankCardBean.getCardHolder()); // 持 卡 人
        map.put("bankNo", mBankCardBean.getBankNo()); // 银 行 卡 号
        map.put("openBank", mBankCardBean.getBankName()); // 开 户 行
        map.put("openCityId", mBankCardBean.getCityId()); // 开 户 省 市 ID
        map.put("openCityName", mBankCardBean.getCityName()); // 开 户 省 市 名称
        map.put("userId", mBankCardBean.getUserId() + ""); // 用 户 ID
        map.put("branchBank", mBankCardBean.getBranchBankName()); //支行名称: branchBank
        map.put("subBank", mBankCardBean.getSubBankName()); //支行名称: subBank
        return ApiRequest.sendRequest(20000, map);
    }

    public ResponseBean deleteBankInfo(String bankId) {
        // Deletes a card by its id through the service name in deleteBankInfoService.
        HashMap<String, String> map = ApiRequest.buildBaseParams(deleteBankInfoService);
        map.put("bankId", bankId);
        return ApiRequest.sendRequest(20000, map);
    }

    /**
     * 银行卡排序;
     *
     * @param list
     */
    public ResponseBean orderBankInfo(ArrayList<BankCardBean> list) {
        HashMap<String, String> map = ApiRequest.buildBaseParams(orderBankInfoService);
        // Bank ids are joined in list order with a comma after each, e.g. ids 3, 7 and 9 build
        // "3,7,9," and are sent as "3,7,9"; an empty list sends an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getBankId()).append(',');
        }
        // drop the trailing comma
        map.put("order", sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
        ResponseBean bean = ApiRequest.sendRequest(20000, map);

        return bean;
    }

    /**
     * 系统建议
     *
     * @param adviceTitle
     * @param adviceContent
     * @param adviceType
     */
    public ResponseBean addAdvice(String adviceTitle, String adviceContent, String adviceType) {
        // Submits a suggestion's title, content and type under the current user's id.
        HashMap<String, String> map;
        map = ApiRequest.buildBaseParams(addAdviceService);
        map.put("c_advice_title", adviceTitle);
        map.put("c_advice_content", adviceContent);
        map.put("c_advice_type", adviceType);
        map.put("n_user_id", TApplication.userInfo.getUserId());
        return ApiRequest.sendRequest(20000, map);
    }

    /**
     * Sends six privacy switches from MineSettingBean as given, tied to the current user's id;
     * these keys are the same ones saveUserInfo reads back from the profile.
     */
    public ResponseBean saveSecretSetting(MineSettingBean mineSettingBean) {
        HashMap<String, String> map;
        map = ApiRequest.buildBaseParams(setSecretService);
        map.put("c_allow_push", mineSettingBean.getPush()); //c_allow_push 是否为圈子帖子推送;
        map.put("c_allow_recommend", mineSettingBean.getRecommend()); // c_allow_recommend 是否为比亚迪官方推送
        map.put("c_allow_location", mineSettingBean.getLocation()); //是否允许获取位置;
        map.put("c_need_verify", mineSettingBean.getNeedVerify());//1：如果加好友的话需要验证 0：不需要验证 （验证信息）
        map.put("c_allow_search_by_phone", mineSettingBean.getSearchByPhone());    //1：允许手机搜索 0:不允许
        map.put("c_allow_recommended_phonebook", mineSettingBean.getRecomPhonebook());  //1（手机通讯录）
        map.put("n_user_id", TApplication.userInfo.getUserId());
        return ApiRequest.sendRequest(20000, map);
    }

    /**
     * The server reports "no bindings" with status "10000" and the info text 该用户无绑定信息. That case
     * and any non-"10000" status both end with the local JSON error code while keeping the
     * server's info text; otherwise the object becomes a list of string maps.
     */
    public ResponseBean queryThirdBindList() {
        HashMap<String, String> map;
        map = ApiRequest.buildBaseParams(thirdBindListService);
        map.put("uid", TApplication.userInfo.getUserUid());
        ResponseBean bean = ApiRequest.sendRequest(20000, map);
        if (bean.getStatus().equals("10000") && !bean.getInfo().equals("该用户无绑定信息")) {
            try {
                ArrayList<HashMap<String, String>> arr = JsonUtils.parseArray(bean.getObject().toString());
                bean.setObject(arr);
            } catch (JSONException e) {
                e.printStackTrace();
                bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                bean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
            }
        } else {
            bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
        }
        return bean;
    }

    /**
     * Reposts an item for the current user; fid is sent only when it is non-empty.
     */
    public ResponseBean addTranspond(String idType, String id, String describe, String fid) {
        HashMap<String, String> map = ApiRequest.buildBaseParams(addTranspondService);
        map.put("uid", TApplication.userInfo.getUserUid());
        map.put("idtype", idType);
        map.put("id", id);
        map.put("describe", describe);
        if (!TextUtils.isEmpty(fid)) {
            map.put("fid", fid);
        }
        return ApiRequest.sendRequest(20000, map);
    }

    /**
     * 检测手机号码是否被绑定(修改手机和绑定手机一样)
     *
     * @param mobile
     */
    public ResponseBean checkMobileBind(String mobile) {
        // Checks a mobile against the logged-in user's name; it uses the same service as
        // checkMobileBindForThird but sends no third-party fields.
        HashMap<String, String> map = ApiRequest.buildBaseParams(checkMobileBindService);
        map.put("username", TApplication.userInfo.getUserName());
        map.put("mobile", mobile);
        return ApiRequest.sendRequest(20000, map);
    }

    /**
     * Adds isthird and type to the bind check. On success with a non-empty payload the object is
     * narrowed to its username field, and opt yields null when that key is absent.
     */
    public ResponseBean checkMobileBindForThird(String mobile, String isthird, String type) {
        HashMap<String, String> map = ApiRequest.buildBaseParams(checkMobileBindService);
        map.put("username", TApplication.userInfo.getUserName());
        map.put("mobile", mobile);
        map.put("isthird", isthird);
        map.put("type", type);
        ResponseBean bean = ApiRequest.sendRequest(20000, map);
        if (bean.getStatus().equals("10000") && bean.getObject() != null && !TextUtils.isEmpty(bean.getObject().toString())) {
            try {
                JSONObject object = new JSONObject(bean.getObject().toString());
                bean.setObject((String) object.opt("username"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Requests an SMS for the current user's uid; success replaces the object with the whole
     * payload as a map of strings.
     */
    public ResponseBean sendSmsCode() {
        HashMap<String, String> map;
        ResponseBean bean;
        map = ApiRequest.buildBaseParams(sendSmsCodeService);
        map.put("uid", TApplication.userInfo.getUserUid());
        bean = ApiRequest.sendRequest(20000, map);
        if (bean.getStatus().equals("10000")) {
            try {
                HashMap<String, String> object = JsonUtils.parseObject(bean.getObject().toString());
                bean.setObject(object);
            } catch (JSONException e) {
                e.printStackTrace();
                bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                bean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
            }
        }
        return bean;
    }

    /**
     * 建议反馈
     */
    public ResponseBean submitCarSuggest(String mName, String mType, String mPhone, String mCarType, String mContent, String mOpType) {
        // Sends the suggestion fields under the current user's uid, each value exactly as passed.
        HashMap<String, String> map = ApiRequest.buildBaseParams(carSuggestService);
        map.put("uid", TApplication.userInfo.getUserUid());
        map.put("type", mType);
        map.put("realName", mName);
        map.put("telPhone", mPhone);
        map.put("carType", mCarType);
        map.put("content", mContent);
        map.put("opType", mOpType);
        //提交上去
        return ApiRequest.sendRequest(20000, map);
    }


    /**
     * 投诉
     */
    public ResponseBean submitCarComplain(String mName, String mType, String mVin, String mCarSeri, String mCarNo,
                                          String mBuyDate, String mProvinceId, String mCityId,
                                          String mDealerId, String mServeStore, String mPhone, String mSource, String mContent) {
        // Sends the complaint fields named below to the complaint service under the current user's
        // uid, each value as passed.
        HashMap<String, String> map = ApiRequest.buildBaseParams(carComplainService);
        map.put("uid", TApplication.userInfo.getUserUid());
        map.put("type", mType);
        map.put("realName", mName);
        map.put("telPhone", mPhone);       // 电话
        map.put("vin", mVin);
        map.put("content", mContent);
        map.put("carSeri", mCarSeri);    // 车系
        map.put("carNo", mCarNo);
        map.put("buyDate", mBuyDate);
        map.put("provinceId", mProvinceId); // 省
        map.put("cityId", mCityId);
        map.put("dealerId", mDealerId);    // 经销商ID
        map.put("serveStore", mServeStore);
        return ApiRequest.sendRequest(20000, map);
    }

    /**
     * "10000".equals avoids a NullPointerException on a null status. Success turns the payload
     * into a map, and a parse failure leaves the status and object as received.
     */
    public ResponseBean checkUserName(String userName) {
        HashMap<String, String> map = ApiRequest.buildBaseParams(checkUserNameService);
        map.put("username", userName);
        ResponseBean bean = ApiRequest.sendRequest(20000, map);
        if ("10000".equals(bean.getStatus())) {
            try {
                HashMap<String, String> object = JsonUtils.parseObject(bean.getObject().toString());
                bean.setObject(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }
}
