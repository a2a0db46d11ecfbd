/*
 * Wraps the live-streaming calls the app makes: most methods fill a map from
 * ApiRequest.buildBaseParams with a service name plus fields from their arguments or
 * TApplication.userInfo. They send it through ApiRequest.sendRequest with a 20000 timeout and,
 * only when the status is "10000", parse the returned JSON text into beans stored back on the same
 * ResponseBean. getVideoList and getLiveUrl instead target the letvcloud open API directly,
 * signing their parameters with an MD5 over a hand-ordered key/value string plus
 * AppConfig.extraUrlO. getLiveRoom also writes into the shared TApplication.liveTeamMap. When
 * parsing throws a JSONException, the status and info are replaced by the local JSON error code
 * and message from string resources.
 */
package com.quavalia.bydfans.api;

import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.AppConfig;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveCommentBean;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveHistoryBean;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveNewsBean;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveRecordApplyBean;
import com.quavalia.bydfans.home.functions.onlive.bean.VODLiveBean;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.util.CancelUtil;
import com.quavalia.bydfans.util.HttpHelper;
import com.quavalia.bydfans.util.PinyinUtils;
import com.quavalia.bydfans.util.StringCipher;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.xmpp.manager.ContactComparator;
import com.quavalia.json.JsonUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * 直播Api服务
 */
public class LiveApiClient {

    /**
     * 获取乐视云视频列表
     */
    public ResponseBean getVideoList() {
        // sb collects each key and value concatenated with no separators, in alphabetical key
        // order, and is what gets hashed for the signature; params holds the URL-encoded values
        // that are actually sent, so any parameter added to params must also be appended to sb at
        // its alphabetical place.
        StringBuffer sb = new StringBuffer();
        StringBuffer url = new StringBuffer();
        // Keeps the first 10 digits of the millisecond clock, which is the seconds count while the
        // millisecond value has 13 digits; for example 1700000000123 becomes 1700000000.
        String timestamp = System.currentTimeMillis()+"";
        timestamp = timestamp.substring(0, 10);
        Map<String, String> params = new HashMap<>();
        params.put("api", URLEncoder.encode("video.list"));
        params.put("format", URLEncoder.encode("json"));
        params.put("index", URLEncoder.encode("1"));
        params.put("size", URLEncoder.encode("10"));
        params.put("status", URLEncoder.encode("10"));
        params.put("timestamp", URLEncoder.encode(timestamp));
        params.put("user_unique", URLEncoder.encode(AppConfig.letvUserId));
        params.put("ver", URLEncoder.encode("2.0"));
        sb.append("api").append("video.list");
        sb.append("format").append("json");
        sb.append("index").append("1");
        sb.append("size").append("10");
        sb.append("status").append("10");
        sb.append("timestamp").append(timestamp);
        sb.append("user_unique").append(AppConfig.letvUserId);
        sb.append("ver").append("2.0");
        // AppConfig.extraUrlO is appended after the last pair, and the lowercase hex MD5 of the
        // whole string becomes the sign parameter.
        sb.append(AppConfig.extraUrlO);
        params.put("sign", StringCipher.md5(sb.toString()).toLowerCase());
        // The query string follows HashMap iteration order, so parameter order in the URL is
        // unspecified, and a trailing '&' remains after the last pair.
        url.append("?");
        for (Object obj : params.keySet()) {
            url.append(obj);
            url.append("=");
            url.append(params.get(obj));
            url.append("&");
        }
        String data = null;
        Map<String, String> result = new HashMap<String, String>();
        ResponseBean responseBean = new ResponseBean();
        try {
            // Blocking GET on the video.list entry point with the built query appended, waiting up
            // to 20000.
            data = new HttpHelper().get("http://api.letvcloud.com/open.php"+url.toString(), 20000);
            result.putAll(JsonUtils.parseObject(data));
            // Checked after the network call, so a cancelled request is reported through the
            // CancelException branch with its code and message instead of being interpreted.
            CancelUtil.checkCancelled();
            // A service code of "0" is mapped to "10000", the success status the rest of this
            // class tests for; any other code is passed through unchanged as the status.
            if (result.get("code").equals("0")) {
                responseBean.setStatus("10000");
            }else{
                responseBean.setStatus(result.get("code"));
            }
            responseBean.setInfo(result.get("message"));
            // Square brackets are stripped from the data text to give a provisional object; on
            // success it is replaced below by the parsed bean list.
            responseBean.setObject(result.get("data").replace("[", "").replace("]", ""));
        } catch (CancelUtil.CancelException e) {
            responseBean.setStatus(e.code);
            responseBean.setInfo(e.message);
            e.printStackTrace();
        } catch (IOException e) {
            // Each failure branch sets status and info from string resources, so callers see the
            // same codes the shared request path uses for network, timeout and JSON errors.
            responseBean.setStatus(TApplication.appContext.getString(R.string.exception_net_work_io_code));
            responseBean.setInfo(TApplication.appContext.getString(R.string.exception_net_work_io_message));
            result.put("data", TApplication.appContext.getString(R.string.exception_net_work_io_message));
            e.printStackTrace();
        } catch (TimeoutException e) {
            responseBean.setStatus(TApplication.appContext.getString(R.string.exception_net_work_time_out_code));
            responseBean.setInfo(TApplication.appContext.getString(R.string.exception_net_work_time_out_message));
            result.put("data", TApplication.appContext.getString(R.string.exception_net_work_time_out_message));
            e.printStackTrace();
        } catch (JSONException e) {
            responseBean.setStatus(TApplication.appContext.getString(R.string.exception_net_work_json_code));
            responseBean.setInfo(TApplication.appContext.getString(R.string.exception_net_work_json_message));
            result.put("data", TApplication.appContext.getString(R.string.exception_net_work_json_message));
            e.printStackTrace();
        }
        // Only on success: the raw body is reparsed after renaming the "data" key to "datalist",
        // the key under which setMGObjectList is then asked to find the VODLiveBean entries.
        if ("10000".equals(responseBean.getStatus())) {
            List<VODLiveBean> videoList = new ArrayList<>();
            // String.replace swaps every occurrence of the quoted "data" token in the body, not
            // only the top-level key.
            data = data.replace("\"data\"","\"datalist\"");
            ListBean liveVideo = ResponseParser.setMGObjectList(VODLiveBean.class,data);
            if (liveVideo != null) {
                videoList.addAll(liveVideo.getModelList());
                responseBean.setObject(videoList);
            }else{
                responseBean.setStatus("9999");
                responseBean.setInfo("数据转换错误");
            }
        }
        return responseBean;
    }

    /**
     * 获取直播房间信息
     */
    public ResponseBean getLiveRoom(String ids) {
        // accid comes from userInfo.getCityCode(), the same value getHighMemberList compares with
        // each contact's yx_accid.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.room.RoomService.getLive");
        params.put("ids", ids);
        params.put("accid", TApplication.userInfo.getCityCode());
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if (responseBean.getStatus().equals("10000")) {
            try {
                Map<String, String> data = JsonUtils.parseObject((String) responseBean.getObject());
                // Each datalist entry maps its lid to its tid in the shared
                // TApplication.liveTeamMap; a repeated lid overwrites the earlier tid, and
                // existing entries stay. The response object itself is left as the raw JSON
                // string.
                List<HashMap<String, String>> members = JsonUtils.parseArray(String.valueOf(data.get("datalist")));
                for (int i = 0; i < members.size(); i++) {
                    TApplication.liveTeamMap.put(members.get(i).get("lid"),members.get(i).get("tid"));
                }
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * 操作直播房间成员
     */
    public ResponseBean operateRoomMember(String tid, String type) {
        // tid and type are passed through as given, and the response is returned without parsing.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.room.RoomService.OperateRoomMember");
        params.put("tid", tid);
        params.put("type", type);
        params.put("accid", TApplication.userInfo.getCityCode());
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 获取高级会员列表
     */
    public ResponseBean getHighMemberList() {
        // Sends only the base parameters; on success the raw JSON object is replaced by a sorted
        // ContactBean list.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.user.UserService.getHighMember");
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if (responseBean.getStatus().equals("10000")) {
            try {
                Map<String, String> data = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                List<HashMap<String, String>> contacts = JsonUtils.parseArray(data.get("datalist"));
                List<ContactBean> contactBeanList = new ArrayList<ContactBean>();
                // An entry is skipped only when both its yx_accid and the current accid are
                // non-empty and equal; if either is empty the entry is kept.
                for (int i = 0; i < contacts.size(); i++) {
                    // 跳过当前登录用户自己
                    if (!TextUtils.isEmpty(contacts.get(i).get("yx_accid")) && !TextUtils.isEmpty(TApplication.userInfo.getCityCode()) && contacts.get(i).get("yx_accid").equals(TApplication.userInfo.getCityCode())) {
                        continue;
                    }
                    ContactBean item = new ContactBean();
                    item.setAccount(contacts.get(i).get("c_user_accounts"));
                    item.setUserId(contacts.get(i).get("uid"));
                    // yx_accid fills both the name tag and the JID of the contact.
                    item.setNameTag(contacts.get(i).get("yx_accid"));
                    item.setUserInfoId(contacts.get(i).get("n_userinfo_id"));
                    item.setUserJid(contacts.get(i).get("yx_accid"));
                    // Text fields go through StringUtils.nullToEmpty so later isEmpty checks and
                    // pinyin conversion receive a string even when the key is absent.
                    item.setRealName(StringUtils.nullToEmpty(contacts.get(i).get("username")));
                    item.setNickName(StringUtils.nullToEmpty(contacts.get(i).get("nickName")));
                    item.setNoteName(StringUtils.nullToEmpty(contacts.get(i).get("name")));
                    item.setPortrait(StringUtils.nullToEmpty(contacts.get(i).get("userHeadIco")));
                    item.setSignature(StringUtils.nullToEmpty(contacts.get(i).get("status")));
                    item.setSex(StringUtils.nullToEmpty(contacts.get(i).get("sex")));
                    item.setDixunNum(StringUtils.nullToEmpty(contacts.get(i).get("c_user_no")));
                    item.setWeight(StringUtils.nullToEmpty(contacts.get(i).get("c_account_weight_value")));
                    item.setIsAllowRecommend(StringUtils.nullToEmpty(contacts.get(i).get("c_allow_recommend")));
                    item.setPosition(StringUtils.nullToEmpty(contacts.get(i).get("c_position")));
                    // Pinyin comes from the nickname, falling back to the note name (the "name"
                    // field) when the nickname is empty; both full pinyin and head letters are
                    // uppercased so the index check below needs only the A–Z range.
                    if (TextUtils.isEmpty(item.getNickName())){
                        item.setPinyin(PinyinUtils.toPinyin(item.getNoteName()).toUpperCase());
                        item.setHeadPinyin(PinyinUtils.toPinyinHeadLetters(item.getNoteName()).toUpperCase());
                    }else {
                        item.setPinyin(PinyinUtils.toPinyin(item.getNickName()).toUpperCase());
                        item.setHeadPinyin(PinyinUtils.toPinyinHeadLetters(item.getNickName()).toUpperCase());
                    }
                    // The index letter is the first pinyin character when it lies in A–Z,
                    // otherwise "#"; for example pinyin "ZHANG" gives "Z", while an empty pinyin
                    // or one starting with a digit gives "#".
                    char pinYinChar = TextUtils.isEmpty(item.getPinyin()) ? '#' : item.getPinyin().charAt(0);
                    if (pinYinChar >= 'A' && pinYinChar <= 'Z') {
                        item.setHeadChar(pinYinChar + "");
                    } else {
                        item.setHeadChar("#");
                    }
                    contactBeanList.add(item);
                }
                // Sorted with ContactComparator before the list replaces the raw JSON object on
                // the response.
                Collections.sort(contactBeanList, new ContactComparator());
                responseBean.setObject(contactBeanList);
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * 获取申请记录
     * @param pageNum  第几页码
     */
    public ResponseBean getHistoryApplyList(String pageNum) {
        // Page size is fixed at 20; only the page number comes from the caller.
        String pageSize = "20";
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.live.LiveService.getHistoryApply");
        params.put("uid", TApplication.userInfo.getUid());
        // is_top takes userInfo.getCountryCode(), defaulting to "0" when that is empty.
        params.put("is_top", TextUtils.isEmpty(TApplication.userInfo.getCountryCode()) ? "0" : TApplication.userInfo.getCountryCode());
        params.put("pageNow", pageNum);
        params.put("pageSize", pageSize);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if (responseBean.getStatus().equals("10000")) {
            try {
                Map<String, String> data = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                // totalNum is stored as the response data before the response is handed to
                // ResponseParser.setResponseObjectList with LiveRecordApplyBean.class for the list
                // itself.
                responseBean.setData(data.get("totalNum"));
                ResponseParser.setResponseObjectList(responseBean,LiveRecordApplyBean.class);
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * 修改申请状态
     */
    public ResponseBean updateApply(String id, String status) {
        // The acting user's uid comes from the session; id and status select the application
        // record and its new state.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.live.LiveService.updateApply");
        params.put("uid", TApplication.userInfo.getUid());
        params.put("id", id);
        params.put("status", status);
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 申请直播
     */
    public ResponseBean applyLive(String to_uid, String to_accid, String accid, String msg) {
        // uid is taken from the session, while accid, like to_uid and to_accid, comes from the
        // caller.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.live.LiveService.apply");
        params.put("uid", TApplication.userInfo.getUid());
        params.put("to_uid",to_uid);
        params.put("accid", accid);
        params.put("to_accid", to_accid);
        params.put("msg", msg);
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 获取未读数量
     */
    public ResponseBean getUnReadCount() {
        // Returns the unparsed response; the count is left in the response object for the caller
        // to read.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.live.LiveService.getUnReadCount");
        params.put("uid", TApplication.userInfo.getUid());
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 发表评论
     * @param commentType 评论类型
     * @param commentContent 评论内容
     */
    public ResponseBean addComment(String id, String commentType, String commentContent) {
        // createBy uses userInfo.getUserId(), a different field from the getUid() used by the
        // live-application calls.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.studiocomment.StudioCommentService.addComment");
        params.put("videoId",id);
        params.put("commentType",commentType);
        params.put("commentContent",commentContent);
        params.put("createBy",TApplication.userInfo.getUserId());
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 获取观看评论列表
     * @param commentType 评论类型
     * @param pageNum  第几页码
     * @param numPerPage 每页记录数
     */
    public ResponseBean queryCommentList(String id, String commentType, String numPerPage, String pageNum) {
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.studiocomment.StudioCommentService.queryCommentList");
        params.put("videoId",id);
        params.put("commentType",commentType);
        params.put("numPerPage",numPerPage);
        params.put("pageNum",pageNum);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        // The list is created before the status check and attached after the try block, so on a
        // JSON error the object holds the comments parsed before the failure while the status is
        // the local JSON error.
        List<LiveCommentBean> mLiveCommentBeanList = new ArrayList<>();
        if (responseBean.getStatus().equals("10000")) {
            MineDefaultValueBean pageInfo = new MineDefaultValueBean();
            try {
                Map<String, String> data = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                List<HashMap<String, String>> myEveryRecord = JsonUtils.parseArray(data.get("datalist"));
                // Each datalist entry is copied field by field into a LiveCommentBean; keys
                // missing from an entry become null fields.
                for (int i = 0; i < myEveryRecord.size(); i++) {
                    LiveCommentBean mLiveCommentBean = new LiveCommentBean();
                    Map<String, String> item = myEveryRecord.get(i);
                    mLiveCommentBean.setC_content(item.get("c_content"));
                    mLiveCommentBean.setC_id(item.get("c_id"));
                    mLiveCommentBean.setC_models(item.get("c_models"));
                    mLiveCommentBean.setCreate_date(item.get("create_date"));
                    mLiveCommentBean.setC_type(item.get("c_type"));
                    mLiveCommentBean.setC_position(item.get("c_position"));
                    mLiveCommentBean.setVideo_id(item.get("video_id"));
                    mLiveCommentBean.setC_user_nick(item.get("c_user_nick"));
                    mLiveCommentBean.setC_user_portrait(item.get("c_user_portrait"));
                    mLiveCommentBean.setCreate_by(item.get("create_by"));
                    mLiveCommentBeanList.add(mLiveCommentBean);
                }
                // Paging totals travel in a MineDefaultValueBean: label holds totalNum and flag
                // holds totalPages; they are set only when the whole list parsed.
                pageInfo.setLabel(data.get("totalNum"));
                pageInfo.setFlag(data.get("totalPages"));
                responseBean.setData(pageInfo);
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
            // On a failed request the object is left as sendRequest returned it, since this
            // assignment runs only inside the success branch.
            responseBean.setObject(mLiveCommentBeanList);
        }
        return responseBean;
    }

    /**
     * 相关资讯
     */
    public ResponseBean queryRelevantNews(String id, String numPerPage, String pageNum) {
        // Same paging pattern as queryCommentList, but the entries become LiveNewsBean items
        // describing linked articles.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.studiocomment.StudioCommentService.relevantInformation");
        params.put("videoId", id);
        params.put("numPerPage", numPerPage);
        params.put("pageNum", pageNum);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        List<LiveNewsBean> mLiveNewsBeanList = new ArrayList<>();
        // pageInfo is built even when the request fails, but it is attached to the response only
        // after a complete parse.
        MineDefaultValueBean pageInfo = new MineDefaultValueBean();
        if (responseBean.getStatus().equals("10000")) {
            try {
                Map<String, String> data = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                List<HashMap<String, String>> monthRecords = JsonUtils.parseArray(data.get("datalist"));
                // Each entry keeps both id and info_id and both infomationId and infomationTitle
                // fields exactly as the service names them.
                for (int i = 0; i < monthRecords.size(); i++) {
                    LiveNewsBean mLiveNewsBean = new LiveNewsBean();
                    Map<String, String> item = monthRecords.get(i);
                    mLiveNewsBean.setId(item.get("id"));
                    mLiveNewsBean.setInfomationId(item.get("infomationId"));
                    mLiveNewsBean.setInfo_id(item.get("info_id"));
                    mLiveNewsBean.setInfomationTitle(item.get("infomationTitle"));
                    mLiveNewsBean.setInfomationreviews(item.get("infomationreviews"));
                    mLiveNewsBean.setInfomationUrl(item.get("infomationUrl"));
                    mLiveNewsBean.setVideo_id(item.get("video_id"));
                    mLiveNewsBean.setProgramName(item.get("programName"));
                    mLiveNewsBean.setInfomationImage(item.get("infomationImage"));
                    mLiveNewsBeanList.add(mLiveNewsBean);
                }
                pageInfo.setLabel(data.get("totalNum"));
                pageInfo.setFlag(data.get("totalPages"));
                responseBean.setData(pageInfo);
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
            // Assigned after the catch, so a partial list survives a JSON error alongside the
            // local JSON error status.
            responseBean.setObject(mLiveNewsBeanList);
        }
        return responseBean;
    }

    /**
     * 添加观看历史记录
     * @param id 视频id
     */
    public ResponseBean addHistory(String id) {
        // Records the viewing of one video for the session user, identified by getUserId() as
        // createBy.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.studiohistory.StudioHistoryService.addHistory");
        params.put("videoId",id);
        params.put("createBy",TApplication.userInfo.getUserId());
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 删除观看历史记录
     */
    public ResponseBean deleteHistory(String id) {
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.studiohistory.StudioHistoryService.deleteHistory");
        params.put("createBy",TApplication.userInfo.getUserId());
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 获取观看历史记录列表
     * @param numPerPage 每页记录数
     */
    public ResponseBean queryHistoryList(String numPerPage, String pageNum) {
        // Lists history for the session user; only h_id and video_id are kept from each entry.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.studiohistory.StudioHistoryService.queryHistoryList");
        params.put("createBy",TApplication.userInfo.getUserId());
        params.put("numPerPage",numPerPage);
        params.put("pageNum",pageNum);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        List<LiveHistoryBean> mLiveHistoryBeanList = new ArrayList<>();
        MineDefaultValueBean pageInfo = new MineDefaultValueBean();
        if (responseBean.getStatus().equals("10000")) {
            try {
                Map<String, String> data = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                List<HashMap<String, String>> monthRecords = JsonUtils.parseArray(data.get("datalist"));
                for (int i = 0; i < monthRecords.size(); i++) {
                    LiveHistoryBean mLiveHistoryBean = new LiveHistoryBean();
                    Map<String, String> item = monthRecords.get(i);
                    mLiveHistoryBean.setH_id(item.get("h_id"));
                    mLiveHistoryBean.setVideo_id(item.get("video_id"));
                    mLiveHistoryBeanList.add(mLiveHistoryBean);
                }
                // As in the other list calls, label carries totalNum and flag carries totalPages.
                pageInfo.setLabel(data.get("totalNum"));
                pageInfo.setFlag(data.get("totalPages"));
                responseBean.setData(pageInfo);
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
            // Set only on the success branch, so a failed request keeps whatever object
            // sendRequest returned.
            responseBean.setObject(mLiveHistoryBeanList);
        }
        return responseBean;
    }

    /**
     * 生成带签名的乐视云直播活动查询地址
     */
    public String getLiveUrl(boolean isVod) {
        // Builds and returns a signed URL instead of sending a request; sb holds the pairs in
        // alphabetical key order for signing, while url lists them in a different order.
        StringBuffer sb = new StringBuffer();
        StringBuffer url = new StringBuffer();
        // Uses the full 13-digit millisecond clock, unlike the 10-digit seconds value in
        // getVideoList.
        String timestamp = ""+new Date().getTime();
        // activityStatus=0 is added to both the signed string and the URL only when isVod is true;
        // otherwise the query begins with '&', as in "execute?&method=...".
        if (isVod) {
            sb.append("activityStatus").append("0");
            url.append("activityStatus=0");
        }
        sb.append("fetchSize").append("99");
        sb.append("method").append("lecloud.cloudlive.vrs.activity.vrsinfo.search");
        sb.append("timestamp").append(timestamp);
        sb.append("userid").append(AppConfig.letvUserId);
        sb.append("ver").append("3.1");
        // AppConfig.extraUrlO closes the signed string, matching the scheme used in getVideoList.
        sb.append(AppConfig.extraUrlO);
        url.append("&method=lecloud.cloudlive.vrs.activity.vrsinfo.search");
        url.append("&fetchSize=99");
        url.append("&timestamp="+timestamp);
        url.append("&userid="+AppConfig.letvUserId);
        url.append("&ver=3.1");
        // The sign is the lowercase MD5 of sb, so any key added to url must also be appended to sb
        // at its alphabetical place.
        url.append("&sign="+StringCipher.md5(sb.toString()).toLowerCase());
        // The finished address is passed through HttpHelper.backendUrl before being returned to
        // the caller.
        return HttpHelper.backendUrl("http://api.open.letvcloud.com/live/execute?" + url.toString());
    }
}
