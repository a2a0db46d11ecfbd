/*
 * Wraps the forum and question-and-answer backend calls. Each method fills a parameter map keyed
 * by a service method string, sends it with a 20000 timeout and returns the ResponseBean. Most
 * requests go through ApiRequest.buildBaseParams and sendRequest, while the two posting methods
 * use ApiClient.newSignedParams and postRequest, and the portrait upload goes through
 * NetUtils.upload. On status "10000" several methods replace the bean's raw JSON object with
 * parsed beans or lists and put totals into its data field. Many methods read the uid from the
 * shared TApplication.userInfo, so they expect a signed-in user.
 */
package com.quavalia.bydfans.api;

import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.AnswerBean;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.dicar.model.ExpertBean;
import com.quavalia.bydfans.dicar.model.ReplyBean;
import com.quavalia.bydfans.dicar.model.UserCreditBean;
import com.quavalia.bydfans.mine.bean.BbsSimplePostBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.HttpHelper;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.json.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Has no fields, so instances hold no state between calls and the methods can be called in any
 * order; everything shared comes from TApplication and UserSession.
 */
public class BydForumApi {

    /**
     * Blank arguments are skipped by putIfNotBlank, so the server applies its own defaults for
     * them. The uid is sent only when UserSession reports a login, which lets signed-out users
     * browse the same list. On success each element of the "datalist" array becomes one
     * BbsSimplePostBean.
     */
    public ResponseBean queryDigestThreadList(String numPerPage, String pageNum, String order) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.forum.ForumService.queryDigestForumThreadList");
        ApiClient.putIfNotBlank(textParams, "order", order);
        ApiClient.putIfNotBlank(textParams, "numPerPage", numPerPage);
        ApiClient.putIfNotBlank(textParams, "pageNum", pageNum);
        if (UserSession.isLoggedIn()) {
            ApiClient.putIfNotBlank(textParams, "uid", TApplication.userInfo.getUid());
        }
        ArrayList<BbsSimplePostBean> list = new ArrayList<>();
        ResponseBean responseBean = ApiRequest.sendRequest(20000, textParams);
        // Only the success code triggers parsing. Any other status is returned with the server's
        // object left as it came.
        if (responseBean.getStatus().equals("10000")) {
            try {
                HashMap<String, String> result = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                ArrayList<HashMap<String, String>> data = JsonUtils.parseArray(result.get("datalist"));
                for (int i = 0; i < data.size(); i++) {
                    BbsSimplePostBean b = new BbsSimplePostBean();
                    b.setTitle(data.get(i).get("subject"));
                    b.setContentPrew(data.get(i).get("allMessage"));
                    b.setFname(data.get(i).get("forumname"));
                    b.setViews(data.get(i).get("views"));
                    b.setReplies(data.get(i).get("replies"));
                    b.setTime(data.get(i).get("dateline"));
                    b.setPostId(data.get(i).get("tid"));
                    b.setSectionId(data.get(i).get("fid"));
                    b.setIsNotice(data.get(i).get("isAnnouncement"));
                    b.setIsTop(data.get(i).get("displayorder"));
                    b.setIsVote(data.get(i).get("special"));
                    b.setIsHot(data.get(i).get("heats"));
                    b.setIsHtml(data.get(i).get("isHtml"));
                    // From here on the source keys differ from the setter names. forumDetailUrl
                    // goes to forumName, shareIcon to pictureUrl, tid and fid are copied again
                    // into summary and subtitle, and attachment goes into avatarUrl. Readers of
                    // the bean must expect those values.
                    b.setForumName(data.get(i).get("forumDetailUrl"));
                    b.setPictureUrl(data.get(i).get("shareIcon"));
                    b.setSummary(data.get(i).get("tid"));
                    b.setSubtitle(data.get(i).get("fid"));
                    b.setAvatarUrl(data.get(i).get("attachment"));
                    list.add(b);
                }
            } catch (JSONException e) {
                // The local JSON error code and message replace the server's success status. This
                // lets callers tell a malformed payload apart from a server-side failure.
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
            // Runs after the catch, so even on a JSON failure the caller gets a list as the
            // object. That list may be empty or partly filled, depending on where parsing stopped.
            responseBean.setObject(list);
        }
        return responseBean;
    }

    /**
     * Uploads the file at the given path as a multipart part named "uploadFile" and builds the
     * ResponseBean by hand, because the upload helper returns a raw string rather than a bean.
     * When the upload succeeds, the object is the uploaded file's URL.
     */
    public ResponseBean uploadPortrait(String path) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.file.UploadFile.upload");
        textParams.put("key", "1.0");
        HashMap<String, File> fileHashMap = new HashMap<String, File>();
        fileHashMap.put("uploadFile", new File(path));
        String response = NetUtils.upload(HttpHelper.backendUrl("http://api.example/router/rest"), textParams, fileHashMap);
        LogUtil.debug(response);
        ResponseBean responseBean = new ResponseBean();
        // the upload helper answers with a bare error code instead of JSON on failure
        if (response.equals(TApplication.appContext.getString(R.string.exception_upload_portrait_code))) {
            responseBean.setStatus(TApplication.appContext.getString(R.string.exception_upload_portrait_code));
            responseBean.setInfo(TApplication.appContext.getString(R.string.exception_upload_portrait_message));
        } else if (response.equals("805")) {
            responseBean.setStatus("805");
            responseBean.setInfo(TApplication.appContext.getString(R.string.exception_upload_portrait_message_file));
        } else {
            // Any other response is treated as JSON with "status" and "info" at the top level. On
            // success the real payload sits in a nested "data" string.
            HashMap<String, String> map = new HashMap<String, String>();
            try {
                map = JsonUtils.parseObject(response);
                responseBean.setStatus(map.get("status"));
                responseBean.setInfo(map.get("info"));
                if (map.get("status").equals("10000")) {
                    // Merges the parsed "data" object into the same map, so "uploadFileURL" can be
                    // read from it directly. Keys in "data" overwrite top-level keys with the same
                    // name.
                    map.putAll(JsonUtils.parseObject(map.get("data")));
                    responseBean.setObject(map.get("uploadFileURL"));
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
     * Posts a new thread through the signed-parameter client. "isRphotobox" is fixed at "1" on
     * every thread created here. On success the reply is packed into a HomeNewsBean with type 2,
     * and that bean, not a list, becomes the object.
     */
    public ResponseBean createThread(String fid, String typeid, String subject, String message, String imageIds) {
        HashMap<String, String> textParams = ApiClient.newSignedParams("byd.forum.ForumService.newForumThread");
        textParams.put("uid", TApplication.userInfo.getUid());
        textParams.put("fid", fid);
        textParams.put("title", subject);
        textParams.put("content", message);
        textParams.put("image", imageIds);
        textParams.put("typeid", typeid);
        textParams.put("isRphotobox", "1");
        HomeNewsBean b = new HomeNewsBean();
        ResponseBean responseBean = ApiClient.postRequest(20000, textParams);
        if (responseBean.getStatus().equals("10000")) {
            try {
                HashMap<String, String> result = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                // The tid is converted only when it is non-empty, so a missing tid leaves position
                // at its default. For example, tid "4821" becomes position 4821.
                if (!StringUtils.isEmpty(result.get("tid"))) b.setPosition(Integer.parseInt(result.get("tid")));
                b.setTypeName(result.get("fid"));
                b.setInfoDetailUrl(result.get("forumDetailUrl"));
                // shareIcon is stored in the date text field. Consumers of this bean must read it
                // from there.
                b.setDateText(result.get("shareIcon"));
                b.setType(2);
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
            // The bean is set even when JSON parsing failed. The caller may then get a partly
            // filled bean together with the local JSON error status.
            responseBean.setObject(b);
        }
        return responseBean;
    }

    /**
     * Replies to an existing post through the signed client and returns the server's answer
     * unparsed.
     */
    public ResponseBean createQuotePost(String fid, String tid, String pid, String message, String imageId) {
        HashMap<String, String> textParams = ApiClient.newSignedParams("byd.forum.ForumService.newForumQuotePost");

        textParams.put("uid", TApplication.userInfo.getUid());
        textParams.put("fid", fid);
        textParams.put("tid", tid);
        textParams.put("pid", pid);
        textParams.put("content", message);
        textParams.put("isRphotobox", "1");

        // The image id is sent under "location" only when present, so a text-only reply carries no
        // location key at all.
        if (!TextUtils.isEmpty(imageId)) {
            textParams.put("location", imageId);
        }
        return ApiClient.postRequest(20000, textParams);
    }

    /**
     * Takes the uid as an argument instead of reading the session, unlike addInformation below.
     * Callers can therefore act for any uid they pass. The remove methods that follow use the same
     * pattern.
     */
    public ResponseBean addFavoriteThread(String uid, String tid) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.forum.ForumService.addFavoriteThread");
        textParams.put("uid", uid);
        textParams.put("tid", tid);
        return ApiRequest.sendRequest(20000, textParams);
    }

    public ResponseBean removeFavoriteThread(String uid, String tid) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.forum.ForumService.removeFavoriteThread");
        textParams.put("uid", uid);
        textParams.put("tid", tid);
        return ApiRequest.sendRequest(20000, textParams);
    }

    public ResponseBean removeInformation(String uid, String aid) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.message.DiscuzInformationService.removeInformation");
        textParams.put("uid", uid);
        textParams.put("aid", aid);
        return ApiRequest.sendRequest(20000, textParams);
    }

    public ResponseBean removeFavoriteForum(String uid, String fid) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.forum.ForumService.removeFavoriteForum");
        textParams.put("uid", uid);
        textParams.put("fid", fid);
        return ApiRequest.sendRequest(20000, textParams);
    }

    /**
     * Reads the uid from TApplication.userInfo, so it needs a signed-in user.
     */
    public ResponseBean addInformation(String aid) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.message.DiscuzInformationService.addInformation");
        textParams.put("uid", TApplication.userInfo.getUid());
        textParams.put("aid", aid);
        return ApiRequest.sendRequest(20000, textParams);
    }

    /**
     * Calls the same digest-list service as queryDigestThreadList but adds a keyword and forces
     * order "dateline". Its field mapping matches that method except that "attachment" is not
     * copied.
     */
    public ResponseBean searchDigestThreads(String title, String pageSize, String pageStartNum) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.forum.ForumService.queryDigestForumThreadList");
        ApiClient.putIfNotBlank(textParams, "numPerPage", pageSize);
        ApiClient.putIfNotBlank(textParams, "pageNum", pageStartNum);
        ApiClient.putIfNotBlank(textParams, "keyword", title);
        ApiClient.putIfNotBlank(textParams, "order", "dateline");
        if (UserSession.isLoggedIn()) {
            ApiClient.putIfNotBlank(textParams, "uid", TApplication.userInfo.getUid());
        }
        ArrayList<BbsSimplePostBean> list = new ArrayList<>();
        ResponseBean responseBean = ApiRequest.sendRequest(20000, textParams);
        if (responseBean.getStatus().equals("10000")) {
            try {
                HashMap<String, String> result = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                ArrayList<HashMap<String, String>> data = JsonUtils.parseArray(result.get("datalist"));
                for (int i = 0; i < data.size(); i++) {
                    BbsSimplePostBean b = new BbsSimplePostBean();
                    b.setTitle(data.get(i).get("subject"));
                    b.setContentPrew(data.get(i).get("allMessage"));
                    b.setFname(data.get(i).get("forumname"));
                    b.setViews(data.get(i).get("views"));
                    b.setReplies(data.get(i).get("replies"));
                    b.setTime(data.get(i).get("dateline"));
                    b.setPostId(data.get(i).get("tid"));
                    b.setSectionId(data.get(i).get("fid"));
                    b.setIsNotice(data.get(i).get("isAnnouncement"));
                    b.setIsTop(data.get(i).get("displayorder"));
                    b.setIsVote(data.get(i).get("special"));
                    b.setIsHot(data.get(i).get("heats"));
                    b.setIsHtml(data.get(i).get("isHtml"));
                    b.setForumName(data.get(i).get("forumDetailUrl"));
                    b.setPictureUrl(data.get(i).get("shareIcon"));
                    b.setSummary(data.get(i).get("tid"));
                    b.setSubtitle(data.get(i).get("fid"));
                    list.add(b);
                }
                // Stores the server's "total" in data, or an empty string when it is missing or
                // empty. Callers therefore never see a null total after a successful parse.
                if (TextUtils.isEmpty(result.get("total"))) {
                    responseBean.setData("");
                } else {
                    responseBean.setData(result.get("total"));
                }
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
            responseBean.setObject(list);
        }
        return responseBean;
    }

    /**
     * Sends the question id as "id", not "qid", together with the session uid.
     */
    public ResponseBean updateGoodsCount(String qId) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.updateGoodsNumber");
        textParams.put("uid", TApplication.userInfo.getUid());
        textParams.put("id", qId);
        return ApiRequest.sendRequest(20000, textParams);
    }

    /**
     * The three rating values and the message are passed through as given, with no range check
     * here. The caller is responsible for valid values.
     */
    public ResponseBean appraiseExpert(String aId, String eId, String qId, String specialty, String reply, String service, String msg) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.appraiseExpert");
        textParams.put("uid", TApplication.userInfo.getUid());
        textParams.put("expertid", eId);
        textParams.put("qid", qId);
        textParams.put("aid", aId);
        textParams.put("specialty", specialty);
        textParams.put("reply", reply);
        textParams.put("service", service);
        textParams.put("msg", msg);
        return ApiRequest.sendRequest(20000, textParams);
    }

    /**
     * Takes the uid explicitly, like the forum favorite calls. On success it hands the bean to
     * ResponseParser.setResponseObjectList with ExpertBean as the element type.
     */
    public ResponseBean queryMyAppraise(String uId, String aId, String eId, String qId) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.myAppraiseByPage");
        textParams.put("uid", uId);
        textParams.put("expertid", eId);
        textParams.put("qid", qId);
        textParams.put("aid", aId);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, textParams);
        if ("10000".equals(responseBean.getStatus())) {
            ResponseParser.setResponseObjectList(responseBean, ExpertBean.class);
        }
        return responseBean;
    }

    /**
     * The page number travels as "pageNow". This is the paging key used by all the
     * question-and-answer services in this class.
     */
    public ResponseBean queryExpertList(String pageNum, String pageSize) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.queryExpert");
        textParams.put("pageSize", pageSize);
        textParams.put("pageNow", pageNum);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, textParams);
        if ("10000".equals(responseBean.getStatus())) {
            ResponseParser.setResponseObjectList(responseBean, ExpertBean.class);
        }
        return responseBean;
    }

    /**
     * Sends only the base parameters. On success the result is converted to a list of
     * UserCreditBean.
     */
    public ResponseBean queryWeekGenius() {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.queryWeekGenius");
        ResponseBean responseBean = ApiRequest.sendRequest(20000, textParams);
        if ("10000".equals(responseBean.getStatus())) {
            ResponseParser.setResponseObjectList(responseBean, UserCreditBean.class);
        }
        return responseBean;
    }

    /**
     * Marks the answer as adopted for the question, acting as the session user.
     */
    public ResponseBean adoptAnswer(String qId, String aId) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.adoptAnswer");
        textParams.put("qid", qId);
        textParams.put("aid", aId);
        textParams.put("uid", TApplication.userInfo.getUid());
        return ApiRequest.sendRequest(20000, textParams);
    }

    /**
     * The author is sent as "authorid", not "uid". "pictures" is passed through unchanged,
     * including when it is null or empty.
     */
    public ResponseBean createAnswer(String qId, String title, String content, String picture) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.createAnswer");
        textParams.put("qid", qId);
        textParams.put("authorid", TApplication.userInfo.getUid());
        textParams.put("title", title);
        textParams.put("content", content);
        textParams.put("pictures", picture);
        return ApiRequest.sendRequest(20000, textParams);
    }

    /**
     * Adds a follow-up to an existing answer, identified by "answerid", as the session user.
     */
    public ResponseBean appendAnswer(String aId, String content, String pictures) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.appendAnswer");
        textParams.put("answerid", aId);
        textParams.put("uid", TApplication.userInfo.getUid());
        textParams.put("content", content);
        textParams.put("pictures", pictures);
        return ApiRequest.sendRequest(20000, textParams);
    }

    /**
     * Pages answers for one question and, on success, also records the total answer count.
     */
    public ResponseBean queryAnswerList(String qId, String pageNum, String pageSize) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.queryAnswerByPage");
        textParams.put("pageSize", pageSize);
        textParams.put("pageNow", pageNum);
        textParams.put("qid", qId);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, textParams);
        if ("10000".equals(responseBean.getStatus())) {
            try {
                // The total is read from the object as it came back from the server, before the
                // parser call. A JSON failure here only leaves data unset: the status stays
                // "10000" and the list conversion still runs.
                HashMap<String, String> map = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                responseBean.setData(map.get("totalNum"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ResponseParser.setResponseObjectList(responseBean, AnswerBean.class);
        }
        return responseBean;
    }

    /**
     * Pages the follow-ups of one answer and converts them to ReplyBean on success.
     */
    public ResponseBean queryAppendList(String aId, String pageNum, String pageSize) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.queryAppendByPage");
        textParams.put("pageSize", pageSize);
        textParams.put("pageNow", pageNum);
        textParams.put("answerid", aId);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, textParams);
        if ("10000".equals(responseBean.getStatus())) {
            ResponseParser.setResponseObjectList(responseBean, ReplyBean.class);
        }
        return responseBean;
    }

    /**
     * The add and delete favorite calls differ only in their service name. Both read the uid from
     * the session.
     */
    public ResponseBean addQuestionFavorite(String qId) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.addFavorite");
        textParams.put("uid", TApplication.userInfo.getUid());
        textParams.put("qid", qId);
        return ApiRequest.sendRequest(20000, textParams);
    }

    public ResponseBean deleteQuestionFavorite(String qId) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.deleteFavorite");
        textParams.put("uid", TApplication.userInfo.getUid());
        textParams.put("qid", qId);
        return ApiRequest.sendRequest(20000, textParams);
    }

    /**
     * The "describe" text is sent as given alongside the question id.
     */
    public ResponseBean shareQuestion(String qId, String describe) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.addShare");
        textParams.put("uid", TApplication.userInfo.getUid());
        textParams.put("qid", qId);
        textParams.put("describe", describe);
        return ApiRequest.sendRequest(20000, textParams);
    }

    /**
     * Pages the session user's favorite questions. On success it stores a MineDefaultValueBean in
     * data, with the total as its label and the page count as its flag, then converts the list to
     * DiCarQABean.
     */
    public ResponseBean queryMyFavorites(String pageNum, String pageSize) {
        HashMap<String, String> textParams = ApiRequest.buildBaseParams("byd.tipask.BydAskQuestionService.myFavorite");
        textParams.put("uid", TApplication.userInfo.getUid());
        textParams.put("pageNow", pageNum);
        textParams.put("pageSize", pageSize);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, textParams);
        if ("10000".equals(responseBean.getStatus())) {
            try {
                HashMap<String, String> data = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                MineDefaultValueBean defaultValue = new MineDefaultValueBean();
                defaultValue.setLabel(data.get("totalNum"));
                // page count for the requested page size
                int size = Integer.parseInt(pageSize);
                // Rounds the page count up by integer arithmetic. For example, totalNum 23 with
                // pageSize 10 gives (23 + 9) / 10 = 3, and totalNum 0 gives 0.
                defaultValue.setFlag((Integer.parseInt(data.get("totalNum")) + size - 1) / size + "");
                responseBean.setData(defaultValue);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            ResponseParser.setResponseObjectList(responseBean, DiCarQABean.class);
        }
        return responseBean;
    }
}
