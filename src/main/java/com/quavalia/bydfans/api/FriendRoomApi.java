/*
 * Wraps the app's remote calls for contacts, blacklists, nearby users, group rooms, notifications,
 * user photos and file upload. Most methods build a parameter map, send it through
 * ApiRequest.sendRequest and, only when the reply status equals "10000", parse the JSON payload
 * with JsonUtils into beans that replace the ResponseBean's object. When parsing throws
 * JSONException, the same ResponseBean gets the local JSON error code and message from string
 * resources, so callers branch on the status rather than catch. The class keeps no mutable state
 * of its own: it reads the logged-in user and location from TApplication.userInfo, and two methods
 * write shared TApplication lists (phoneContacts is re-sorted, savedGroupIds is rebuilt).
 * getUserInfo chains into getUserPhotos, so one call makes two requests in sequence.
 */
package com.quavalia.bydfans.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.dixun.bean.ForumThreadBean;
import com.quavalia.bydfans.dixun.bean.NoticeBean;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.HttpHelper;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.PinyinUtils;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.xmpp.bean.GroupMemberBean;
import com.quavalia.bydfans.xmpp.bean.GroupMemberListBean;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;
import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;
import com.quavalia.bydfans.xmpp.manager.ContactComparator;
import com.quavalia.bydfans.xmpp.manager.MemberComparator;
import com.quavalia.bydfans.xmpp.manager.SessionComparator;
import com.quavalia.json.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Holds only final method-name strings, so any instance behaves the same as any other. Every
 * public method returns a ResponseBean whose object is a parsed bean or list on success, the raw
 * payload on other statuses, and unchanged raw content when local JSON parsing fails.
 */
@SuppressLint("DefaultLocale")
public class FriendRoomApi {

    /** 获取摇一摇附近好友列表 **/
    private final String friendsByRockMethod = "byd.user.UserService.friendsByRock";

    /** 根据账户名称查询用户详细信息 **/
    private final String userInfoMethod = "byd.user.UserService.userInfo";

    /**
     * Remote method name for getAroundFriends' paged nearby-user query; like the other name
     * constants it is passed to ApiRequest.buildBaseParams as the method to call.
     */
    private final String aroundFriendsMethod = "byd.user.UserService.aroundFriends";

    private final String aroundRoomsMethod = "byd.room.RoomService.aroundRooms";

    /**
     * Used by getUserPhotos, which getUserInfo also calls to attach an album to the profile it
     * builds.
     */
    private final String findUserPhotosMethod = "byd.user.UserPhotoService.findUserPhotos";

    /**
     * Sent by getRoomInfo, which turns the reply's member list into a sorted GroupMemberListBean.
     */
    private final String roomInfoMethod = "byd.room.RoomService.roomInfo";

    private final String praiseFriendCircleMethod = "byd.user.FriendCircleService.praiseFriendCircle";

    private final String offPraiseFriendCircleMethod = "byd.user.FriendCircleService.offPraiseFriendCircle";

    private final String robotMethod = "byd.robot.RobotService.robot";

    private final String queryInfoByKeywordMethod = "byd.weixin.WeixinService.queryInfoByKeyword";

    /** 发送短信邀请好友 **/
    private final String sendIntroduceSmsMethod = "byd.util.BYDUtilService.sendIntroduceSMS";

    /** 设置黑名单 **/
    private final String setBlackRosterMethod = "byd.roster.RosterService.setBlackRoster";

    private final String userInfoByUserNoMethod = "byd.user.UserService.userInfoByUserNo";

    private final String findNewFriendInfoMethod = "byd.user.UserService.findNewFriendInfo";

    /** 根据accid查询用户详细信息，可多个，用逗号分隔 **/
    private final String findUsersInfoByAccidMethod = "byd.user.UserService.findUsersInfoByAccid";

    private final String publicRoomsMethod = "byd.room.RoomService.publicRooms";

    /** 获取自己的黑名单列表 **/
    private final String myBlackRostersMethod = "byd.roster.RosterService.myBlackRosters";

    /**
     * Used by getNotificationNums, whose reply is a bare JSON array rather than an object with a
     * datalist.
     */
    private final String queryNotificationNumsMethod = "byd.forum.MyForumService.queryMyNotificationNums";

    /**
     * Used by getNotificationList, which maps the datalist into ForumThreadBean models.
     */
    private final String queryNotificationListMethod = "byd.forum.MyForumService.queryMyNotificationList";

    /**
     * Used by addHomePicture, whose request map is assembled by hand instead of through
     * buildBaseParams.
     */
    private final String addHomePictureMethod = "byd.message.MyPictureService.addHomePicture";

    /**
     * Used by insertFriendDynamic, which also assembles its request map by hand.
     */
    private final String insertFriendDynamicMethod = "byd.user.MyDynamicService.insertFriendDynamic";

    private final String optionMemberMethod = "byd.room.RoomService.optionMember";

    /** 获取保存的群列表 **/
    private final String getSaveGroupListMethod = "byd.room.RoomService.getSaveGroupList";

    /**
     * Sent by syncFriend; deleteFriend uses the same fromid/toid parameters under a different
     * method name.
     */
    private final String syncFriendMethod = "byd.roster.RosterService.syncFriend";

    /** 删除好友 **/
    private final String deleteFriendMethod = "byd.roster.RosterService.deleteFriend";

    /**
     * 上传文件，成功时返回文件地址
     */
    public ResponseBean uploadFile(String filePath) {
        // Text fields and the file part go into two separate maps because NetUtils.upload takes
        // them as separate arguments; the path is only wrapped in a File here, and its existence
        // is not checked by this method.
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams("byd.file.UploadFile.upload");
        baseParams.put("key", "1.0");
        HashMap<String, File> params = new HashMap<String, File>();
        params.put("uploadFile", new File(filePath));
        // The reply comes back as a raw string rather than a ResponseBean, so this method builds
        // its own ResponseBean below.
        String ret = NetUtils.upload(HttpHelper.backendUrl("http://webapi.example/router/rest"), baseParams, params);
        ResponseBean res = new ResponseBean();
        // A reply equal to the upload error code resource string is treated as a failure: the bean
        // gets that code and the matching message, and no JSON parsing is tried.
        if (ret.equals(TApplication.appContext.getString(R.string.exception_upload_portrait_code))) {
            res.setStatus(TApplication.appContext.getString(R.string.exception_upload_portrait_code));
            res.setInfo(TApplication.appContext.getString(R.string.exception_upload_portrait_message));
        } else {
            // 返回url
            HashMap<String, String> hm = new HashMap<String, String>();
            try {
                // Status and info are copied before the success test, so a non-success reply still
                // carries the server's own status and message to the caller.
                hm = JsonUtils.parseObject(ret);
                res.setStatus(hm.get("status"));
                res.setInfo(hm.get("info"));
                // On success the nested data string is parsed and merged into the same map, and
                // uploadFileURL is read from that merged map, so the returned object is the URL
                // string; for any other status the object stays unset.
                if (hm.get("status").equals("10000")) {
                    hm.putAll(JsonUtils.parseObject(hm.get("data")));
                    res.setObject(hm.get("uploadFileURL"));
                }
            } catch (JSONException e) {
                // A malformed reply replaces whatever status and info were already copied with the
                // local JSON error pair.
                res.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                res.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 查询好友列表
     */
    public ResponseBean getMyRosters(String c_user_account, String numPerPage, String pageNum,
            String order_by_column, String order_by_asc) {
        // Only username is always sent; paging and ordering parameters go through putIfNotEmpty,
        // so passing null or "" lets the server apply its own defaults for that field.
        HashMap<String, String> param = ApiRequest.buildBaseParams("byd.roster.RosterService.myRosters");
        param.put("username", c_user_account);
        ApiRequest.putIfNotEmpty(param, "numPerPage", numPerPage);
        ApiRequest.putIfNotEmpty(param, "pageNum", pageNum);
        ApiRequest.putIfNotEmpty(param, "order_by_column", order_by_column);
        ApiRequest.putIfNotEmpty(param, "order_by_asc", order_by_asc);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, param);

        // 封装对象
        if (responseBean.getStatus().equals("10000")) {
            try {
                ArrayList<ContactBean> contactList = new ArrayList<ContactBean>();
                // The payload is turned into a string with String.valueOf, parsed as an object,
                // and its datalist field parsed as an array of flat string maps, one per roster
                // entry.
                HashMap<String, String> hm = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                ArrayList<HashMap<String, String>> datalist = JsonUtils.parseArray(hm.get("datalist"));
                for (int i = 0; i < datalist.size(); i++) {
                    ContactBean contactBean = new ContactBean();
                    contactBean.setAccount(datalist.get(i).get("c_user_accounts"));
                    contactBean.setUserId(datalist.get(i).get("n_user_id"));
                    // NameTag and userJid below are both filled from yx_accid, so the two getters
                    // return the same value for entries from this method.
                    contactBean.setNameTag(datalist.get(i).get("yx_accid"));
                    contactBean.setUserInfoId(datalist.get(i).get("n_userinfo_id"));
                    contactBean.setUserJid(datalist.get(i).get("yx_accid"));
                    contactBean.setType(datalist.get(i).get("c_rel_type"));
                    // RealName and nickName are both filled from nickName, while noteName comes
                    // from the separate nick field; the pinyin step below relies on that split.
                    contactBean.setRealName(StringUtils.nullToEmpty(datalist.get(i).get(
                            "nickName")));
                    contactBean.setNickName(StringUtils.nullToEmpty(datalist.get(i).get(
                            "nickName")));
                    contactBean.setNoteName(StringUtils.nullToEmpty(datalist.get(i).get("nick")));
                    contactBean.setPortrait(StringUtils.nullToEmpty(datalist.get(i).get(
                            "ofUserImage")));
                    contactBean.setSignature(StringUtils.nullToEmpty(datalist.get(i).get(
                            "status")));
                    contactBean.setSex(StringUtils.nullToEmpty(datalist.get(i).get("sex")));

                    // DixunNum is taken from username without nullToEmpty; the self-filter below
                    // compares against this value.
                    contactBean.setDixunNum(datalist.get(i).get("username"));
                    contactBean.setWeight(StringUtils.nullToEmpty(datalist.get(i).get(
                            "c_account_weight_value")));
                    contactBean.setIsAllowRecommend(StringUtils.nullToEmpty(datalist.get(i).get(
                            "c_allow_recommend")));

                    // The two flags map to a state, own flag first: 0/0 gives "1", 1/0 gives "2",
                    // 0/1 gives "3", 1/1 gives "4". Any other pair, such as "" when a key is
                    // missing, leaves the state unset, and the keep-filter below then drops that
                    // contact.
                    String is_black = StringUtils.nullToEmpty(datalist.get(i).get("c_black_flag"));
                    String is_black_reverse = StringUtils.nullToEmpty(datalist.get(i).get(
                            "c_black_reverse_flag"));
                    // 根据双方的拉黑标记得出关系状态
                    if (is_black.equals("0") && is_black_reverse.equals("0")) {
                        contactBean.setState("1");
                    } else if (is_black.equals("1") && is_black_reverse.equals("1")) {
                        contactBean.setState("4");
                    } else if (is_black.equals("0") && is_black_reverse.equals("1")) {
                        contactBean.setState("3");
                    } else if (is_black.equals("1") && is_black_reverse.equals("0")) {
                        contactBean.setState("2");
                    }

                    // Pinyin and its head letters come from nickName, or from the note name when
                    // nickName is empty; both are upper-cased so the head-character test and
                    // ContactComparator see the letters A to Z.
                    if (TextUtils.isEmpty(contactBean.getNickName())) {
                        contactBean.setPinyin(PinyinUtils.toPinyin(contactBean.getNoteName())
                                .toUpperCase());
                        contactBean.setHeadPinyin(PinyinUtils.toPinyinHeadLetters(
                                contactBean.getNoteName()).toUpperCase());
                    } else {
                        contactBean.setPinyin(PinyinUtils.toPinyin(contactBean.getNickName())
                                .toUpperCase());
                        contactBean.setHeadPinyin(PinyinUtils.toPinyinHeadLetters(
                                contactBean.getNickName()).toUpperCase());
                    }

                    // Entries whose type is "2" are grouped under a fixed resource label instead
                    // of a letter.
                    if (contactBean.getType().equals("2")) {
                        contactBean.setHeadChar(TApplication.appContext
                                .getString(R.string.activity_newfriend_official));
                    } else {
                        // The head is the first pinyin letter when it lies in A to Z, else '#'.
                        // For example, "ZHANGSAN" gives "Z", while an empty pinyin or one starting
                        // with "1" gives "#".
                        char head = TextUtils.isEmpty(contactBean.getPinyin()) ? '#' : contactBean.getPinyin().charAt(0);
                        if (head < 'A' || head > 'Z') {
                            head = '#';
                        }
                        contactBean.setHeadChar(head + "");
                    }
                    // 只保留状态为1或3的好友, 并把自己过滤掉
                    if ("1".equals(contactBean.getState()) || "3".equals(contactBean.getState())) {
                        // A contact is left out when the logged-in user's number ends with the
                        // contact's username value; for example, own number "8613800001111" and
                        // contact username "13800001111" match, so that entry is not added.
                        if (!TApplication.userInfo.getDixunNumber().endsWith(contactBean.getDixunNum())) {
                            contactList.add(contactBean);
                        }
                    }
                }
                // Sorting runs once, after filtering, and the list replaces the raw payload, so on
                // success callers cast the object to ArrayList<ContactBean>.
                Collections.sort(contactList, new ContactComparator());
                responseBean.setObject(contactList);
            } catch (JSONException e) {
                // On a parse failure the object is left holding the raw payload, and the status
                // and info change to the local JSON error pair.
                responseBean.setStatus(TApplication.appContext
                        .getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext
                        .getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * 设置黑名单标记
     */
    public ResponseBean setBlackRoster(String c_jid, String flag) {
        // The map is assembled by hand with method, app_key and v keys instead of coming from
        // ApiRequest.buildBaseParams; only the keys put here go into the request map.
        HashMap<String, String> baseParams = new HashMap<String, String>();
        baseParams.put("method", setBlackRosterMethod);
        baseParams.put("app_key", "140");
        baseParams.put("v", "1.0");
        baseParams.put("c_user_account", TApplication.userInfo.getUserName());
        // Both the account name and the target jid are written to the debug log before sending.
        LogUtil.debug("用户名========" + TApplication.userInfo.getUserName());
        LogUtil.debug("jid========" + c_jid);
        baseParams.put("c_jid", c_jid);
        // The flag is forwarded as given, and the reply is returned without any parsing.
        baseParams.put("c_black_flag", flag);
        return ApiRequest.sendRequest(20000, baseParams);
    }

    /**
     * 添加看片
     */
    public ResponseBean addHomePicture(String photo_url) {
        // Also hand-built; etype is fixed at "2" and the uploader is identified by the logged-in
        // uid. The reply is returned as received.
        HashMap<String, String> baseParams = new HashMap<String, String>();
        baseParams.put("method", addHomePictureMethod);
        baseParams.put("app_key", "140");
        baseParams.put("v", "1.0");
        baseParams.put("etype", "2");
        baseParams.put("uid", TApplication.userInfo.getUid());
        baseParams.put("filePath", photo_url);
        return ApiRequest.sendRequest(20000, baseParams);
    }

    /**
     * 添加好友动态
     */
    public ResponseBean insertFriendDynamic(String id, String contactBean_name) {
        // The id argument is sent as userNo and contactBean_name as username, next to the
        // logged-in uid; the reply is not parsed.
        HashMap<String, String> baseParams = new HashMap<String, String>();
        baseParams.put("method", insertFriendDynamicMethod);
        baseParams.put("app_key", "140");
        baseParams.put("v", "1.0");
        baseParams.put("username", contactBean_name);
        baseParams.put("uid", TApplication.userInfo.getUid());
        baseParams.put("userNo", id);
        return ApiRequest.sendRequest(20000, baseParams);
    }

    /**
     * On success the object becomes an ArrayList<NoticeBean>, one per notice type, and data holds
     * the total unread count across all entries.
     */
    public ResponseBean getNotificationNums() {
        HashMap<String, String> baseParams = new HashMap<String, String>();
        baseParams.put("method", queryNotificationNumsMethod);
        baseParams.put("app_key", "140");
        baseParams.put("v", "1.0");
        baseParams.put("userid", TApplication.userInfo.getUserId());
        baseParams.put("uid", TApplication.userInfo.getUid());
        ResponseBean res = new ResponseBean();
        // With no uid the method makes no request and returns a bean carrying only the
        // out-of-login code: info and object stay unset, and the parameters built above are not
        // used.
        if (TextUtils.isEmpty(TApplication.userInfo.getUid())) {
            res.setStatus(TApplication.appContext.getString(R.string.exception_out_login_code));
        } else {
            res = ApiRequest.sendRequest(20000, baseParams);
            if (res.getStatus().equals("10000")) {
                try {
                    // Here the payload itself is a JSON array, not an object wrapping a datalist
                    // as in the other methods.
                    ArrayList<HashMap<String, String>> arrayList = JsonUtils.parseArray(String.valueOf(res.getObject()));
                    ArrayList<NoticeBean> noticeBeans = new ArrayList<NoticeBean>();
                    // 把接口返回的信息封装到对象中
                    int sum = 0;
                    for (int i = 0; i < arrayList.size(); i++) {
                        NoticeBean noticeBean = new NoticeBean();
                        noticeBean.setMsgNum(arrayList.get(i).get("msgNum"));
                        noticeBean.setType(arrayList.get(i).get("type"));
                        noticeBean.setNote(arrayList.get(i).get("note"));
                        // The postName field is kept as the notice's extra text.
                        noticeBean.setExtra(arrayList.get(i).get("postName"));
                        noticeBeans.add(noticeBean);
                        // Each msgNum string is parsed and added to the running total; entries
                        // with "2" and "5" give a total of 7. A non-numeric msgNum raises
                        // NumberFormatException, which the JSONException handler below does not
                        // catch.
                        sum += Integer.valueOf(arrayList.get(i).get("msgNum"));
                    }
                    res.setObject(noticeBeans);
                    // The total is stored in data, separate from the list in object, so a badge
                    // can read the count without walking the list.
                    res.setData(sum);
                } catch (JSONException e) {
                    res.setStatus(TApplication.appContext
                            .getString(R.string.exception_local_json_code));
                    res.setInfo(TApplication.appContext
                            .getString(R.string.exception_local_json_message));
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Paging values are put straight into the map, unlike getMyRosters' putIfNotEmpty, so empty
     * strings are sent as given.
     */
    public ResponseBean getNotificationList(String numPerPage, String pageNum) {
        HashMap<String, String> baseParams = new HashMap<String, String>();
        baseParams.put("method", queryNotificationListMethod);
        baseParams.put("app_key", "140");
        baseParams.put("v", "1.0");
        baseParams.put("uid", TApplication.userInfo.getUid());
        // Prints the uid to standard output on every call.
        System.out.println("TApplication.userInfo.getUser_Uid()==========" + TApplication.userInfo.getUid());
        baseParams.put("numPerPage", numPerPage);
        baseParams.put("pageNum", pageNum);
        ResponseBean res = ApiRequest.sendRequest(20000, baseParams);
        if (res.getStatus().equals("10000")) {
            try {
                HashMap<String, String> hashMap = JsonUtils.parseObject(String.valueOf(res.getObject()));
                // The datalist string is handed to ResponseParser.toModelList, which builds
                // ForumThreadBean objects from it in place of the hand-written field mapping used
                // elsewhere.
                res.setObject(ResponseParser.toModelList(hashMap.get("datalist"),
                        ForumThreadBean.class));
            } catch (JSONException e) {
                res.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                res.setInfo(TApplication.appContext
                        .getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 根据手机通讯录中的号码查询用户信息，并更新对应的通讯录联系人
     */
    public ResponseBean findFriendsByPhones(ArrayList<PhoneContactBean> localContacts,
            HashMap<String, PhoneContactBean> phoneMap) {
        ResponseBean responseBean = new ResponseBean();
        // A null or empty list skips the request entirely and returns the local phone-contacts
        // error code and message.
        if (localContacts != null && localContacts.size() > 0) {
            String allLocalContacts = "";
            // 拼装，使用","分割
            for (int i = 0; i < localContacts.size(); i++) {
                // Repeats are skipped with a substring test on the joined string so far, which
                // means a phone that occurs anywhere inside that string is also left out.
                if (!allLocalContacts.contains(localContacts.get(i).getPhone())) {
                    // Only entries after the first get a leading comma; phones "A" and "B" give
                    // "A,B".
                    allLocalContacts += ((i == 0) ? localContacts.get(i).getPhone()
                            : ((",") + localContacts.get(i).getPhone()));
                }
            }

            HashMap<String, String> params = ApiRequest
                    .buildBaseParams("byd.user.UserService.findFriendsByPhones");
            // An extra app_v value of "1.0" is added on top of the base parameters.
            params.put("app_v", "1.0");
            params.put("username", TApplication.userInfo.getUserName());
            params.put("phones", allLocalContacts);
            // The method name, username and full phone list are written to the debug log.
            LogUtil.debug("method", "byd.user.UserService.findFriendsByPhones");
            LogUtil.debug("username", TApplication.userInfo.getUserName());
            LogUtil.debug("phones", allLocalContacts);
            responseBean = ApiRequest.sendRequest(20000, params);
            if (responseBean.getStatus().equals("10000")) {
                try {
                    // This method casts the object to String instead of using String.valueOf as
                    // the other methods do, so the payload must already be a String.
                    HashMap<String, String> hm = JsonUtils.parseObject((String) responseBean
                            .getObject());
                    ArrayList<HashMap<String, String>> datalist = JsonUtils.parseArray(hm
                            .get("datalist"));
                    // 更新通讯录联系人的数据
                    for (int i = 0; i < datalist.size(); i++) {
                        // Each phone_index in the reply is read as a position in the phones sent,
                        // which skip repeats (A, B, A sent as "A,B"). The phone at that position
                        // is then used as the key into phoneMap.
                        PhoneContactBean contactBean = phoneMap.get(allLocalContacts
                                .split(",")[Integer.valueOf(datalist.get(i).get("phone_index"))]);
                        // The bean found in phoneMap is updated in place; nothing new is built for
                        // it, and the returned response does not list these beans.
                        contactBean.setUserName(datalist.get(i).get("username"));
                        contactBean.setUserInfoId((datalist.get(i).get("n_userinfo_id")));
                        // Note the key-to-setter pairs: icon goes to shortName, c_user_no to
                        // avatarUrl and yx_accid to familyName. Readers of PhoneContactBean must
                        // use those getters to get these values.
                        contactBean.setShortName((datalist.get(i).get("icon")));
                        contactBean.setAvatarUrl((datalist.get(i).get("c_user_no")));
                        contactBean.setFamilyName((datalist.get(i).get("yx_accid")));
                        // The state is an int here: 1 when is_my_roster is "1", 3 for any other
                        // value.
                        contactBean.setState(datalist.get(i).get("is_my_roster").equals("1") ? 1
                                : 3); // 1 好友 3非好友
                    }
                    // The sort is applied to the global TApplication.phoneContacts list rather
                    // than to the localContacts argument, and runs only after every returned entry
                    // has been applied; the response object stays the raw payload string.
                    SessionComparator comparator = new SessionComparator();
                    Collections.sort(TApplication.phoneContacts, comparator);
                } catch (JSONException e) {
                    responseBean.setStatus(TApplication.appContext
                            .getString(R.string.exception_local_json_code));
                    responseBean.setInfo(TApplication.appContext
                            .getString(R.string.exception_local_json_message));
                    e.printStackTrace();
                }
            }
        } else {
            // This branch is reached only for a null or empty input list, with no network call
            // made.
            responseBean.setStatus(TApplication.appContext
                    .getString(R.string.exception_get_phone_contacts_code));
            responseBean.setInfo(TApplication.appContext
                    .getString(R.string.exception_get_phone_contacts_message));
        }
        return responseBean;
    }

    /**
     * 查找好友，结果为 [SecureProfileBean] 列表
     */
    public ResponseBean findFriends(String location_info, String pageNum) {
        // The location_info argument is sent under the username key, while the requester's own
        // account goes in c_user_account; the page size is fixed at 20 and ordering uses the
        // location column with order_by_asc "0".
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.user.UserService.findFriends");
        params.put("username", location_info);
        params.put("c_user_account", TApplication.userInfo.getUserName());
        params.put("numPerPage", "20");
        params.put("pageNum", pageNum);
        params.put("order_by_column", "location");
        params.put("order_by_asc", "0");
        ResponseBean r = ApiRequest.sendRequest(20000, params);
        if (r.getStatus().equals("10000")) {
            try {
                HashMap<String, String> hm = JsonUtils.parseObject(String.valueOf(r.getObject()));
                ArrayList<HashMap<String, String>> datalist = JsonUtils.parseArray(hm.get("datalist"));
                ArrayList<SecureProfileBean> contacts = new ArrayList<SecureProfileBean>();
                for (int i = 0; i < datalist.size(); i++) {
                    SecureProfileBean contactBean = new SecureProfileBean();
                    // Fields land in SecureProfileBean setters under different names: username
                    // goes to phone, ofUserImage to position, status to idCard, nickName to
                    // company, sex to department. Callers read them through those getters.
                    contactBean.setPhone(datalist.get(i).get("username"));
                    contactBean.setPosition(StringUtils.nullToEmpty(datalist.get(i).get(
                            "ofUserImage")));

                    contactBean.setIdCard(StringUtils.nullToEmpty(datalist.get(i).get("status")));
                    contactBean.setCompany(StringUtils.nullToEmpty(datalist.get(i).get("nickName")));
                    contactBean.setDepartment(StringUtils.nullToEmpty(datalist.get(i).get("sex")));

                    // DisplayName and email are copied without nullToEmpty, so they can be null
                    // when the keys are absent.
                    contactBean.setDisplayName(datalist.get(i).get("name"));
                    contactBean.setEmail(datalist.get(i).get("c_user_no"));

                    contacts.add(contactBean);
                }
                // On success the object becomes an ArrayList<SecureProfileBean> in server order,
                // with no sorting or filtering.
                r.setObject(contacts);
            } catch (JSONException e) {
                r.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                r.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return r;
    }

    /**
     * 查看通过摇一摇得到的周围的人
     */
    public ResponseBean getFriendsByRock() {
        // The coordinates are the ones last stored on TApplication.userInfo, turned into strings
        // with String.valueOf; this method does not refresh them.
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(friendsByRockMethod);
        baseParams.put("username", TApplication.userInfo.getUserName());
        baseParams.put("longitude", String.valueOf(TApplication.userInfo.getLongitude()));
        baseParams.put("latitude", String.valueOf(TApplication.userInfo.getLatitude()));
        ResponseBean rsp = ApiRequest.sendRequest(20000, baseParams);
        // The constant-first equals returns false for a null status instead of throwing, unlike
        // the status.equals form used in some other methods.
        if ("10000".equals(rsp.getStatus())) {
            try {
                HashMap<String, String> hm = JsonUtils.parseObject(String.valueOf(rsp.getObject()));
                ArrayList<HashMap<String, String>> arrayList = JsonUtils.parseArray(hm
                        .get("datalist"));
                ArrayList<MemberInfoBean> friend_datalist = new ArrayList<MemberInfoBean>();
                for (int i = 0; i < arrayList.size(); i++) {
                    MemberInfoBean friend = new MemberInfoBean();
                    HashMap<String, String> json_item = arrayList.get(i);
                    friend.setUsername(StringUtils.nullToEmpty(json_item.get("username")));
                    friend.setNick(StringUtils.nullToEmpty(json_item.get("nickName")));
                    friend.setRealName(StringUtils.nullToEmpty(json_item.get("name")));
                    // An empty nickname falls back to the real name, so the nick shown is never
                    // empty unless both are empty.
                    if (TextUtils.isEmpty(friend.getNick())) {
                        friend.setNick(friend.getRealName());
                    }
                    friend.setPortrait(StringUtils.nullToEmpty(json_item.get("ofUserImage")));
                    // Sex passes through emptyToZero rather than nullToEmpty.
                    friend.setSex(StringUtils.emptyToZero(json_item.get("sex")));
                    // Location is passed through emptyToZero and then Long.valueOf; a non-numeric
                    // value raises NumberFormatException, which is not a JSONException and so
                    // escapes this method.
                    friend.setDistance(Long.valueOf(StringUtils.emptyToZero(json_item
                            .get("location"))));
                    friend.setSign(StringUtils.nullToEmpty(json_item.get("status")));

                    friend.setDixunNum(StringUtils.nullToEmpty(json_item.get("c_user_no")));

                    friend_datalist.add(friend);
                }

                // On success the object becomes an ArrayList<MemberInfoBean> in the order the
                // server returned.
                rsp.setObject(friend_datalist);
            } catch (JSONException e) {
                rsp.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                rsp.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return rsp;
    }

    /**
     * 根据账户名称查询用户详细信息，并附带用户相册
     */
    public ResponseBean getUserInfo(String dixunNum) {
        // The account looked up is sent under the username key; the reply is a single user object,
        // not a datalist.
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(userInfoMethod);
        baseParams.put("username", dixunNum);
        ResponseBean rsp = ApiRequest.sendRequest(20000, baseParams);
        if ("10000".equals(rsp.getStatus())) {
            try {
                HashMap<String, String> json_item = JsonUtils.parseObject(String.valueOf(rsp.getObject()));

                MemberInfoBean memberInfoBean = new MemberInfoBean();
                memberInfoBean.setMemberId(StringUtils.nullToEmpty(json_item.get("n_user_id")));
                memberInfoBean.setUsername(StringUtils.nullToEmpty(json_item.get("username")));
                memberInfoBean.setNick(StringUtils.nullToEmpty(json_item.get("nickName")));
                memberInfoBean.setRealName(StringUtils.nullToEmpty(json_item.get("name")));
                if (TextUtils.isEmpty(memberInfoBean.getNick())) {
                    memberInfoBean.setNick(memberInfoBean.getRealName());
                }
                memberInfoBean.setDixunNum(StringUtils.nullToEmpty(json_item.get("c_user_no")));
                memberInfoBean.setTel(StringUtils.nullToEmpty(json_item.get("c_user_phone")));
                memberInfoBean.setSex(StringUtils.emptyToZero(json_item.get("sex")));

                memberInfoBean.setPortrait(StringUtils.nullToEmpty(json_item.get("ofUserImage")));

                memberInfoBean.setSign(StringUtils.nullToEmpty(json_item.get("status")));
                // Region collapses when province and city match: "Beijing"/"Beijing" gives
                // "Beijing", "Guangdong"/"Shenzhen" gives "Guangdong  Shenzhen" with two spaces,
                // and two missing fields give "".
                if (StringUtils.nullToEmpty(json_item.get("c_province_name")).equals(
                        StringUtils.nullToEmpty(json_item.get("c_city_name")))) {
                    memberInfoBean.setRegion(StringUtils.nullToEmpty(json_item.get("c_city_name")));
                } else {
                    memberInfoBean.setRegion(StringUtils.nullToEmpty(json_item.get("c_province_name"))
                            + "  " + StringUtils.nullToEmpty(json_item.get("c_city_name")));
                }

                // A second request fetches page "1" of the user's photos, keyed by the c_user_no
                // and n_user_id just read; its failure only leaves the photo list unset and does
                // not change this response's status.
                ResponseBean response = getUserPhotos(memberInfoBean.getDixunNum(),
                        memberInfoBean.getMemberId(), "1");
                if ("10000".equals(response.getStatus())) {
                    // The cast relies on getUserPhotos putting an ArrayList<String> into the
                    // object whenever its status is "10000".
                    memberInfoBean.setPhoto((ArrayList<String>) response.getObject());
                }

                rsp.setObject(memberInfoBean);
            } catch (JSONException e) {
                rsp.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                rsp.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return rsp;
    }

    /**
     * 查询新好友信息
     */
    public ResponseBean getNewFriendInfo(String uid, String userNo, String userName) {
        // Myuid is always sent; uid, userNo and userName are each added only when non-empty, so
        // callers can pass whichever identifier they have and null for the rest.
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(findNewFriendInfoMethod);
        baseParams.put("myuid", TApplication.userInfo.getUid());
        if (!TextUtils.isEmpty(uid)) {
            baseParams.put("uid", uid);
        }
        if (!TextUtils.isEmpty(userNo)) {
            baseParams.put("userNo", userNo);
        }
        if (!TextUtils.isEmpty(userName)) {
            baseParams.put("userName", userName);
        }
        ResponseBean rsp = ApiRequest.sendRequest(20000, baseParams);
        if ("10000".equals(rsp.getStatus())) {
            try {
                HashMap<String, String> json_item = JsonUtils.parseObject(String.valueOf(rsp.getObject()));

                MemberInfoBean memberInfoBean = new MemberInfoBean();
                memberInfoBean.setMemberId(StringUtils.nullToEmpty(json_item.get("uid")));
                memberInfoBean.setJid(StringUtils.nullToEmpty(json_item.get("yx_accid")));
                // Many keys here are stored in setters whose names do not match them (need_verify
                // to hobby, isFriend to memberType, threads to birthplace, posts to occupation,
                // count to education, and so on); screens reading this bean depend on exactly
                // these pairs, so both sides must change together.
                memberInfoBean.setHobby(StringUtils.nullToEmpty(json_item.get("need_verify")));
                memberInfoBean.setUsername(StringUtils.nullToEmpty(json_item.get("c_user_accounts")));
                memberInfoBean.setNick(StringUtils.nullToEmpty(json_item.get("c_user_nick")));
                memberInfoBean.setRealName(StringUtils.nullToEmpty(json_item.get("name")));

                memberInfoBean.setBackgroundImage(StringUtils.nullToEmpty(json_item
                        .get("c_user_bgimg")));
                memberInfoBean.setLastInfo(StringUtils.nullToEmpty(json_item.get("titles")));
                memberInfoBean.setMemberType(StringUtils.nullToEmpty(json_item.get("isFriend")));
                memberInfoBean.setOwnCarType(StringUtils
                        .nullToEmpty(json_item.get("c_car_series")));
                memberInfoBean.setStars(StringUtils.nullToEmpty(json_item.get("stars")));
                memberInfoBean.setSex(StringUtils.nullToEmpty(json_item.get("c_user_sex")));
                memberInfoBean.setBirthplace(StringUtils.nullToEmpty(json_item.get("threads")));
                memberInfoBean.setOccupation(StringUtils.nullToEmpty(json_item.get("posts")));
                memberInfoBean.setEducation(StringUtils.nullToEmpty(json_item.get("count")));
                memberInfoBean.setCity(StringUtils.nullToEmpty(json_item.get("forumDetailUrl")));
                // School is assigned only when fid is non-empty; otherwise the bean keeps whatever
                // default it has.
                if (!TextUtils.isEmpty(json_item.get("fid"))) {
                    memberInfoBean.setSchool(json_item.get("fid"));
                }
                memberInfoBean.setHometown(StringUtils.nullToEmpty(json_item.get("subject")));
                memberInfoBean.setCompany(StringUtils.nullToEmpty(json_item.get("tid")));
                memberInfoBean.setEmail(StringUtils.nullToEmpty(json_item.get("shareIcon")));
                memberInfoBean.setBirthday(StringUtils.nullToEmpty(json_item.get("pid")));
                memberInfoBean.setAccount(StringUtils.nullToEmpty(json_item.get("dateline")));

                // The nickname fallback to the real name runs after all other fields, using the
                // name read earlier.
                if (TextUtils.isEmpty(memberInfoBean.getNick())) {
                    memberInfoBean.setNick(memberInfoBean.getRealName());
                }
                memberInfoBean.setDixunNum(StringUtils.nullToEmpty(json_item.get("c_user_no")));
                memberInfoBean.setTel(StringUtils.nullToEmpty(json_item.get("c_user_phone")));

                memberInfoBean.setPortrait(StringUtils.nullToEmpty(json_item.get("userHeadIco")));

                memberInfoBean.setSign(StringUtils.nullToEmpty(json_item.get("c_user_avatar")));
                // When province and city are equal only the province is kept; this yields the same
                // text as getUserInfo, which keeps the city in that case.
                if (StringUtils.nullToEmpty(json_item.get("c_province_name")).equals(
                        StringUtils.nullToEmpty(json_item.get("c_city_name")))) {
                    memberInfoBean.setRegion(StringUtils.nullToEmpty(json_item.get("c_province_name")));
                } else {
                    memberInfoBean.setRegion(StringUtils.nullToEmpty(json_item.get("c_province_name"))
                            + "  " + StringUtils.nullToEmpty(json_item.get("c_city_name")));
                }

                // 获取勋章
                String s = StringUtils.nullToEmpty(json_item.get("medals"));
                // The medals value is a JSON array string; each entry's image becomes one slot of
                // a String array of the same length. An empty or missing value leaves medals unset
                // rather than setting an empty array.
                if (!TextUtils.isEmpty(s)) {
                    ArrayList<HashMap<String, String>> medals = JsonUtils.parseArray(s);
                    String[] sa = new String[medals.size()];
                    for (int j = 0; j < medals.size(); j++) {
                        sa[j] = StringUtils.nullToEmpty(medals.get(j).get(("image")));
                    }
                    memberInfoBean.setMedals(sa);
                }

                // 获取相册
                String photos = String.valueOf(json_item.get("friendPhotos"));
                // String.valueOf turns a missing friendPhotos value into the text "null", so both
                // that text and an empty string lead to a null photo list instead of a parse
                // attempt.
                if (!TextUtils.isEmpty(photos) && (!photos.equals("null"))) {
                    ArrayList<HashMap<String, String>> arrayList = JsonUtils.parseArray(String
                            .valueOf(json_item.get("friendPhotos")));
                    ArrayList<String> album = new ArrayList<String>();
                    for (int j = 0; j < arrayList.size(); j++) {
                        album.add(arrayList.get(j).get("filepath"));
                    }
                    memberInfoBean.setPhoto(album);
                } else {
                    // The photo list is set to null explicitly, so callers must handle null rather
                    // than an empty list.
                    memberInfoBean.setPhoto(null);
                }

                rsp.setObject(memberInfoBean);
            } catch (JSONException e) {
                rsp.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                rsp.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return rsp;
    }

    /**
     * One request fetches several users at once; each datalist entry goes through the same
     * key-to-setter mapping as getNewFriendInfo, and the result list keeps the server's order.
     */
    public ResponseBean getUsersInfoByAccid(String jids) {
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(findUsersInfoByAccidMethod);
        baseParams.put("myuid", TApplication.userInfo.getUid());
        baseParams.put("accids", jids);
        ResponseBean rsp = ApiRequest.sendRequest(20000, baseParams);
        if ("10000".equals(rsp.getStatus())) {
            try {
                HashMap<String, String> hm = JsonUtils.parseObject(String.valueOf(rsp.getObject()));
                ArrayList<HashMap<String, String>> arrayList = JsonUtils.parseArray(hm
                        .get("datalist"));
                ArrayList<MemberInfoBean> members = new ArrayList<MemberInfoBean>();
                for (int i = 0; i < arrayList.size(); i++) {
                    MemberInfoBean memberInfoBean = new MemberInfoBean();
                    // This per-entry mapping mirrors getNewFriendInfo field for field; a change to
                    // one should be made to the other so both produce the same bean for the same
                    // user.
                    memberInfoBean.setMemberId(StringUtils.nullToEmpty(arrayList.get(i).get("uid")));
                    memberInfoBean.setJid(StringUtils.nullToEmpty(arrayList.get(i).get("yx_accid")));
                    memberInfoBean.setHobby(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "need_verify")));
                    memberInfoBean.setUsername(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_user_accounts")));
                    memberInfoBean.setNick(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_user_nick")));
                    memberInfoBean.setRealName(StringUtils.nullToEmpty(arrayList.get(i).get("name")));

                    memberInfoBean.setBackgroundImage(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_user_bgimg")));
                    memberInfoBean.setLastInfo(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "titles")));
                    memberInfoBean.setMemberType(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "isFriend")));
                    memberInfoBean.setOwnCarType(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_car_series")));
                    memberInfoBean.setStars(StringUtils.nullToEmpty(arrayList.get(i).get("stars")));
                    memberInfoBean.setSex(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_user_sex")));
                    memberInfoBean.setBirthplace(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "threads")));
                    memberInfoBean.setOccupation(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "posts")));
                    memberInfoBean.setEducation(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "count")));
                    memberInfoBean.setCity(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "forumDetailUrl")));
                    if (!TextUtils.isEmpty(arrayList.get(i).get("fid"))) {
                        memberInfoBean.setSchool(arrayList.get(i).get("fid"));
                    }
                    memberInfoBean.setHometown(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "subject")));
                    memberInfoBean.setCompany(StringUtils.nullToEmpty(arrayList.get(i).get("tid")));
                    memberInfoBean.setEmail(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "shareIcon")));
                    memberInfoBean.setBirthday(StringUtils.nullToEmpty(arrayList.get(i).get("pid")));
                    memberInfoBean.setAccount(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "dateline")));

                    if (TextUtils.isEmpty(memberInfoBean.getNick())) {
                        memberInfoBean.setNick(memberInfoBean.getRealName());
                    }
                    memberInfoBean.setDixunNum(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_user_no")));
                    memberInfoBean.setTel(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_user_phone")));

                    memberInfoBean.setPortrait(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "userHeadIco")));

                    memberInfoBean.setSign(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_user_avatar")));
                    if (StringUtils.nullToEmpty(arrayList.get(i).get("c_province_name")).equals(
                            StringUtils.nullToEmpty(arrayList.get(i).get("c_city_name")))) {
                        memberInfoBean.setRegion(StringUtils.nullToEmpty(arrayList.get(i).get(
                                "c_province_name")));
                    } else {
                        memberInfoBean.setRegion(StringUtils.nullToEmpty(arrayList.get(i).get(
                                "c_province_name"))
                                + "  "
                                + StringUtils.nullToEmpty(arrayList.get(i).get("c_city_name")));
                    }

                    // 获取勋章
                    String s = StringUtils.nullToEmpty(arrayList.get(i).get("medals"));
                    // Same medal handling as getNewFriendInfo: an empty value leaves medals unset.
                    if (!TextUtils.isEmpty(s)) {
                        ArrayList<HashMap<String, String>> medals = JsonUtils.parseArray(s);
                        String[] sa = new String[medals.size()];
                        for (int j = 0; j < medals.size(); j++) {
                            sa[j] = StringUtils.nullToEmpty(medals.get(j).get(("image")));
                        }
                        memberInfoBean.setMedals(sa);
                    }

                    // 获取相册
                    String photos = String.valueOf(arrayList.get(i).get("friendPhotos"));
                    // The "null" text check again covers String.valueOf of a missing value; such
                    // entries get a null photo list.
                    if (!TextUtils.isEmpty(photos) && (!photos.equals("null"))) {
                        ArrayList<HashMap<String, String>> arrayList1 = JsonUtils
                                .parseArray(String.valueOf(arrayList.get(i).get("friendPhotos")));
                        ArrayList<String> album = new ArrayList<String>();
                        for (int j = 0; j < arrayList1.size(); j++) {
                            album.add(arrayList1.get(j).get("filepath"));
                        }
                        memberInfoBean.setPhoto(album);
                    } else {
                        memberInfoBean.setPhoto(null);
                    }

                    members.add(memberInfoBean);
                }

                rsp.setObject(members);
            } catch (JSONException e) {
                rsp.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                rsp.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return rsp;
    }

    /**
     * Calls the same remote method as getUsersInfoByAccid but keeps only the fields a group member
     * row needs, in GroupMemberBean.
     */
    public ResponseBean getUsersSimpleInfo(String jids) {
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(findUsersInfoByAccidMethod);
        baseParams.put("myuid", TApplication.userInfo.getUid());
        baseParams.put("accids", jids);
        ResponseBean rsp = ApiRequest.sendRequest(20000, baseParams);
        if ("10000".equals(rsp.getStatus())) {
            try {
                HashMap<String, String> hm = JsonUtils.parseObject(String.valueOf(rsp.getObject()));
                ArrayList<HashMap<String, String>> arrayList = JsonUtils.parseArray(hm
                        .get("datalist"));
                ArrayList<GroupMemberBean> members = new ArrayList<GroupMemberBean>();
                for (int i = 0; i < arrayList.size(); i++) {
                    GroupMemberBean memberInfoBean = new GroupMemberBean();
                    memberInfoBean.setId(StringUtils.nullToEmpty(arrayList.get(i).get("yx_accid")));
                    memberInfoBean.setUserNick(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_user_nick")));
                    // Sex is stored in dixunNumExtra, the same slot getRoomInfo uses for it.
                    memberInfoBean.setDixunNumExtra(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_user_sex")));
                    memberInfoBean.setDixunNum(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_user_no")));
                    memberInfoBean.setPortrait(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "userHeadIco")));
                    members.add(memberInfoBean);
                }

                rsp.setObject(members);
            } catch (JSONException e) {
                rsp.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                rsp.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return rsp;
    }

    /*********************************************************** byd.user.UserPhotoService *********************************************************************/

    /**
     * 获取用户相册，最多返回前3张
     */
    public ResponseBean getUserPhotos(String username, String memberId, String pageNum) {
        // Asks for 20 photos per page ordered by n_photo_id with order_by_asc "1"; only the
        // pageNum argument varies between calls.
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(findUserPhotosMethod);
        baseParams.put("c_user_account", username);
        baseParams.put("n_user_id", memberId);
        baseParams.put("numPerPage", "20");
        baseParams.put("pageNum", pageNum);
        baseParams.put("order_by_column", "n_photo_id");
        baseParams.put("order_by_asc", "1");
        ResponseBean rsp = ApiRequest.sendRequest(20000, baseParams);
        if ("10000".equals(rsp.getStatus())) {
            try {
                HashMap<String, String> hm = JsonUtils.parseObject(String.valueOf(rsp.getObject()));
                ArrayList<HashMap<String, String>> arrayList = JsonUtils.parseArray(hm
                        .get("datalist"));
                ArrayList<String> data = new ArrayList<String>();
                // At most three URLs are kept however many come back: 20 returned gives 3, 2
                // returned gives 2, and an empty datalist gives an empty list.
                for (int i = 0; i < arrayList.size() && i < 3; i++) {
                    HashMap<String, String> json_item = arrayList.get(i);
                    // The URL is added without nullToEmpty, so an entry lacking c_photo_url adds a
                    // null element.
                    data.add(json_item.get("c_photo_url"));
                }

                rsp.setObject(data);
            } catch (JSONException e) {
                rsp.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                rsp.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return rsp;
    }

    /************************************************************** byd.user.UserService ********************************************************************/
    /**
     * 根据GPS查询周边用户
     * 
     * @param pageNum
     *            第N页
     */
    public ResponseBean getAroundFriends(String pageNum) {
        // Uses the stored coordinates like getFriendsByRock, but pages 20 at a time and orders by
        // location, so callers step pageNum to load more.
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(aroundFriendsMethod);
        baseParams.put("username", TApplication.userInfo.getUserName());
        baseParams.put("longitude", String.valueOf(TApplication.userInfo.getLongitude()));
        baseParams.put("latitude", String.valueOf(TApplication.userInfo.getLatitude()));
        baseParams.put("numPerPage", "20");
        baseParams.put("pageNum", pageNum);
        baseParams.put("order_by_column", "location");
        baseParams.put("order_by_asc", "0");
        ResponseBean rsp = ApiRequest.sendRequest(20000, baseParams);
        if ("10000".equals(rsp.getStatus())) {
            try {
                HashMap<String, String> hm = JsonUtils.parseObject(String.valueOf(rsp.getObject()));
                ArrayList<HashMap<String, String>> arrayList = JsonUtils.parseArray(hm
                        .get("datalist"));
                ArrayList<MemberInfoBean> data = new ArrayList<MemberInfoBean>();
                for (int i = 0; i < arrayList.size(); i++) {
                    MemberInfoBean friend = new MemberInfoBean();
                    HashMap<String, String> json_item = arrayList.get(i);
                    // MemberId comes from n_userinfo_id here, while getUserInfo fills it from
                    // n_user_id.
                    friend.setMemberId(StringUtils.nullToEmpty(json_item.get("n_userinfo_id")));
                    friend.setUsername(StringUtils.nullToEmpty(json_item.get("username")));
                    friend.setNick(StringUtils.nullToEmpty(json_item.get("nickName")));
                    friend.setRealName(StringUtils.nullToEmpty(json_item.get("name")));
                    friend.setDixunNum(StringUtils.nullToEmpty(json_item.get("c_user_no")));
                    if (TextUtils.isEmpty(friend.getNick())) {
                        friend.setNick(friend.getRealName());
                    }

                    // Sex uses nullToEmpty here, where getFriendsByRock uses emptyToZero, so a
                    // missing sex reads differently between the two lists.
                    friend.setSex(StringUtils.nullToEmpty(json_item.get("sex")));
                    friend.setPortrait(StringUtils.nullToEmpty(json_item.get("ofUserImage")));
                    friend.setSign(StringUtils.nullToEmpty(json_item.get("status")));
                    // Distance parsing has the same behaviour as in getFriendsByRock: a
                    // non-numeric location escapes as NumberFormatException.
                    friend.setDistance(Long.valueOf(StringUtils.emptyToZero(json_item
                            .get("location"))));
                    data.add(friend);
                }

                rsp.setObject(data);
            } catch (JSONException e) {
                rsp.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                rsp.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return rsp;
    }

    /*********************************************************** byd.room.RoomService **********************************************************************/

    public ResponseBean getRoomInfo(String tid) {
        // The room id is sent under the name key together with the requester's account.
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(roomInfoMethod);
        baseParams.put("name", tid);
        baseParams.put("c_user_account", TApplication.userInfo.getUserName());
        ResponseBean rsp = ApiRequest.sendRequest(20000, baseParams);
        if ("10000".equals(rsp.getStatus())) {
            try {
                // The list bean's groupId is used as a flag: "0" by default, and "1" when the
                // logged-in user turns out to be the owner entry below.
                GroupMemberListBean datalist = new GroupMemberListBean();
                datalist.setGroupId("0");
                ArrayList<GroupMemberBean> members = new ArrayList<GroupMemberBean>();

                HashMap<String, String> hm = JsonUtils.parseObject(String.valueOf(rsp.getObject()));
                ArrayList<HashMap<String, String>> arrayList = JsonUtils.parseArray(hm
                        .get("group_member_datalist"));
                for (int i = 0; i < arrayList.size(); i++) {
                    HashMap<String, String> json_item = arrayList.get(i);
                    GroupMemberBean item = new GroupMemberBean();
                    // Every member is tagged with the tid passed in, not with a value from the
                    // reply.
                    item.setGroupId(tid);
                    item.setPortrait(StringUtils.nullToEmpty(json_item.get("ofUserImage")));
                    // 性别
                    item.setDixunNumExtra(StringUtils.emptyToZero(json_item.get("sex")));
                    item.setSignature(StringUtils.nullToEmpty(json_item.get("status")));
                    item.setUserId(StringUtils.nullToEmpty(json_item.get("n_user_id")));
                    // 登录用户名
                    item.setUserName(StringUtils.nullToEmpty(json_item.get("username")));
                    item.setDixunNum(StringUtils.nullToEmpty(json_item.get("c_user_no")));
                    // The display nick falls back to name when nickName is empty.
                    if (TextUtils.isEmpty(StringUtils.nullToEmpty(json_item.get("nickName")))) {
                        item.setUserNick(StringUtils.nullToEmpty(json_item.get("name")));
                    } else {
                        item.setUserNick(StringUtils.nullToEmpty(json_item.get("nickName")));
                    }

                    // Pinyin is derived from the userId value, and the head letter is its first
                    // character; a head outside A to Z, for example a digit, becomes "#".
                    item.setPinyin(PinyinUtils.toPinyin(item.getUserId()).toUpperCase());
                    char head = item.getPinyin().charAt(0);
                    if (head < 'A' || head > 'Z') {
                        head = '#';
                    }
                    item.setHeadPinyin(head + "");
                    members.add(item);

                    // The flag becomes "1" once any entry has affiliation "10" and the logged-in
                    // username, and nothing resets it, so the order of entries does not matter.
                    if (("10").equals(json_item.get("affiliation"))
                            && TApplication.userInfo.getUserName().equals(
                                    StringUtils.nullToEmpty(json_item.get("username")))) {
                        // 获取是否是群主
                        datalist.setGroupId("1");
                    }
                }

                // Members are sorted with MemberComparator only after the loop, so the owner check
                // above sees the server order and the caller sees the sorted order.
                Collections.sort(members, new MemberComparator());
                datalist.setMembers(members);
                rsp.setObject(datalist);
            } catch (JSONException e) {
                rsp.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                rsp.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return rsp;
    }

    public ResponseBean saveOrDeleteGroup(String tid, String isSave) {
        // Only isSave equal to "1" chooses the save method; any other value chooses delete, and a
        // null isSave throws before any request is made.
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(isSave.equals("1") ? "byd.room.RoomService.saveGroup"
                : "byd.room.RoomService.deleteGroup");
        baseParams.put("tid", tid);
        // The accid value is taken from getCityCode, the same source getSaveGroupList uses, so
        // saved groups and the listed groups are keyed alike.
        baseParams.put("accid", TApplication.userInfo.getCityCode());
        return ApiRequest.sendRequest(20000, baseParams);
    }

    /**
     * 修改好友备注名
     */
    public ResponseBean updateFriendRemark(String remark, String contactBean_num) {
        HashMap<String, String> baseParams = ApiRequest
                .buildBaseParams("byd.roster.RosterService.updateFriendRemark");
        // Sends the new remark as nick_name, the user's own number as user_account and the
        // friend's id as friend_id; the reply is returned unparsed.
        baseParams.put("nick_name", remark);
        baseParams.put("user_account", TApplication.userInfo.getDixunNumber());
        baseParams.put("friend_id", contactBean_num);
        return ApiRequest.sendRequest(20000, baseParams);
    }

    /**
     * Parses like getMyRosters, with four differences: userJid comes from jid, realName from name,
     * any unmatched flag pair gives state "5", and no entry is filtered out.
     */
    public ResponseBean getBlackRosters() {
        HashMap<String, String> baseParams = ApiRequest
                .buildBaseParams(myBlackRostersMethod);
        baseParams.put("username", TApplication.userInfo.getUserName());
        ResponseBean res = ApiRequest.sendRequest(20000, baseParams);
        if (res.getStatus().equals("10000")) {
            try {
                ArrayList<ContactBean> contactBeans = new ArrayList<ContactBean>();

                HashMap<String, String> hashMap = JsonUtils.parseObject(String.valueOf(res.getObject()));
                ArrayList<HashMap<String, String>> arrayList = JsonUtils.parseArray(hashMap.get("datalist"));
                for (int i = 0; i < arrayList.size(); i++) {
                    ContactBean contactBean = new ContactBean();
                    contactBean.setNameTag(arrayList.get(i).get("yx_accid"));
                    contactBean.setAccount(arrayList.get(i).get("c_user_accounts"));
                    contactBean.setUserId(arrayList.get(i).get("n_user_id"));
                    contactBean.setUserInfoId(arrayList.get(i).get("n_userinfo_id"));
                    // The jid key is read here, while getMyRosters fills userJid from yx_accid.
                    contactBean.setUserJid(arrayList.get(i).get("jid"));
                    contactBean.setType(arrayList.get(i).get("c_rel_type"));
                    contactBean.setRealName(StringUtils.nullToEmpty(arrayList.get(i).get("name")));
                    contactBean.setNickName(StringUtils.nullToEmpty(arrayList.get(i).get("nickName")));
                    contactBean.setPortrait(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "ofUserImage")));
                    contactBean.setSignature(StringUtils.nullToEmpty(arrayList.get(i).get("status")));
                    contactBean.setSex(StringUtils.nullToEmpty(arrayList.get(i).get("sex")));

                    contactBean.setDixunNum(arrayList.get(i).get("username"));
                    contactBean.setWeight(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_account_weight_value")));
                    contactBean.setIsAllowRecommend(StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_allow_recommend")));

                    // Same flag table as getMyRosters; the extra else below makes sure every entry
                    // ends up with some state.
                    String is_black = StringUtils.nullToEmpty(arrayList.get(i).get("c_black_flag"));
                    String is_black_reverse = StringUtils.nullToEmpty(arrayList.get(i).get(
                            "c_black_reverse_flag"));
                    // 根据双方的拉黑标记得出关系状态
                    if (is_black.equals("0") && is_black_reverse.equals("0")) {
                        contactBean.setState("1");
                    } else if (is_black.equals("1") && is_black_reverse.equals("1")) {
                        contactBean.setState("4");
                    } else if (is_black.equals("0") && is_black_reverse.equals("1")) {
                        contactBean.setState("3");
                    } else if (is_black.equals("1") && is_black_reverse.equals("0")) {
                        contactBean.setState("2");
                    } else {
                        contactBean.setState("5"); // 其他的状态。
                    }

                    // Pinyin always comes from nickName here, with no fallback to a note name, so
                    // an empty nickname leads to the "#" head.
                    contactBean.setPinyin(PinyinUtils.toPinyin(contactBean.getNickName())
                            .toUpperCase());
                    contactBean.setHeadPinyin(PinyinUtils.toPinyinHeadLetters(
                            contactBean.getNickName()).toUpperCase());
                    if (contactBean.getType().equals("2")) {
                        contactBean.setHeadChar(TApplication.appContext
                                .getString(R.string.activity_newfriend_official));
                    } else {
                        char head = TextUtils.isEmpty(contactBean.getPinyin()) ? '#' : contactBean.getPinyin().charAt(0);
                        if (head < 'A' || head > 'Z') {
                            head = '#';
                        }
                        contactBean.setHeadChar(head + "");
                    }
                    // Every entry is kept, whatever its state, and the list is sorted afterwards
                    // with ContactComparator.
                    contactBeans.add(contactBean);
                }
                Collections.sort(contactBeans, new ContactComparator());
                res.setObject(contactBeans);
            } catch (JSONException e) {
                res.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                res.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 发送短信
     * 
     * @param telephone
     * @param content
     */
    public ResponseBean sendIntroduceSms(String telephone, String content) {
        // Telephone and content are forwarded as given; the reply is returned unparsed.
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(sendIntroduceSmsMethod);
        baseParams.put("telephone", telephone);
        baseParams.put("content", content);
        return ApiRequest.sendRequest(20000, baseParams);
    }

    /**
     * 同步好友
     * 
     * @param friendid
     */
    public ResponseBean syncFriend(String friendid) {
        // Fromid is the logged-in user's own number and toid the friend id passed in.
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(syncFriendMethod);
        baseParams.put("fromid", TApplication.userInfo.getDixunNumber());
        baseParams.put("toid", friendid);
        return ApiRequest.sendRequest(20000, baseParams);
    }

    /**
     * 删除好友
     * 
     * @param friendid
     */
    public ResponseBean deleteFriend(String friendid) {
        // Same parameters as syncFriend, sent to the delete method.
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(deleteFriendMethod);
        baseParams.put("fromid", TApplication.userInfo.getDixunNumber());
        baseParams.put("toid", friendid);
        return ApiRequest.sendRequest(20000, baseParams);
    }

    /**
     * 获取保存的群列表，去重后存入全局的群id列表
     */
    public ResponseBean getSaveGroupList() {
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams(getSaveGroupListMethod);
        // Uses the same getCityCode value that saveOrDeleteGroup sends as accid.
        baseParams.put("accid", TApplication.userInfo.getCityCode());
        ResponseBean res = ApiRequest.sendRequest(20000, baseParams);
        if (res.getStatus().equals("10000")) {
            try {
                // The object is cast to String, so the payload must already be a String here.
                HashMap<String, String> hashMap = JsonUtils.parseObject((String) res.getObject());
                // String.valueOf means a missing datalist is parsed as the text "null".
                ArrayList<HashMap<String, String>> arrayList = JsonUtils.parseArray(String.valueOf(hashMap.get("datalist")));
                // 去重保存群id
                TApplication.savedGroupIds.clear();
                // The global list is cleared only after both parses have succeeded, so a JSON
                // failure keeps the previous ids. Repeats are skipped with contains: tids "7",
                // "9", "7" leave ["7", "9"].
                for (int i = 0; i < arrayList.size(); i++) {
                    if (!TApplication.savedGroupIds.contains(arrayList.get(i).get("tid"))) {
                        TApplication.savedGroupIds.add(arrayList.get(i).get("tid"));
                    }
                }
            } catch (JSONException e) {
                res.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                res.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        // The response's object still holds the raw payload; callers read the result from
        // TApplication.savedGroupIds.
        return res;
    }
}
