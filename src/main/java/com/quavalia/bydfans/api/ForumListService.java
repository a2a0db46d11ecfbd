/*
 * Wraps forum list queries for the current user: threads they collected, posted or replied to,
 * recently viewed threads, forums and albums, plus deletion of view history. Each method builds a
 * parameter map with ApiRequest.buildBaseParams, adds paging, the uid from TApplication.userInfo
 * and an idtype where needed, and sends it with ApiRequest.sendRequest. Only when the status is
 * "10000" does it parse the raw object as JSON, put a MineDefaultValueBean holding total and page
 * count into data, and turn "datalist" rows into beans set as the object. Parse failures swap the
 * status and info for the local JSON error strings, except in the two album methods, which only
 * print the trace.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.bean.BbsArticleBean;
import com.quavalia.bydfans.mine.bean.BbsForumBean;
import com.quavalia.bydfans.mine.bean.BbsSimplePostBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * The class keeps no fields, so its methods share no state beyond TApplication.userInfo and
 * TApplication.appContext, which must be set before any call.
 */
public class ForumListService {
    /**
     * Takes pageNum before pageSize, the reverse of loadMyReplies and loadMyPosts, so callers must
     * pass the arguments in this order. Uses the same service as loadMyCollectAlbums, with idtype
     * "tid" instead of "aid".
     */
    public ResponseBean loadMyCollectThreads(String pageNum, String pageSize) {
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.forum.MyForumService.queryMyCollectList");
        ApiClient.putIfNotBlank(params, "numPerPage", pageSize);
        ApiClient.putIfNotBlank(params, "pageNum", pageNum);
        // TApplication.userInfo is dereferenced here, so a user must be loaded before this runs;
        // every list method in this class reads the uid the same way.
        ApiClient.putIfNotBlank(params, "uid", TApplication.userInfo.getUid());
        ApiClient.putIfNotBlank(params, "idtype", "tid");

        ArrayList<BbsSimplePostBean> attributesList = new ArrayList<>();
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        // getStatus() must not be null here, since equals is called on it; the album methods
        // compare the other way round. Any other status returns the response untouched, with the
        // server's raw object.
        if (responseBean.getStatus().equals("10000")) {

            try {
                // 解析Data字段
                HashMap<String, String> json = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                // The rows come from the "datalist" string inside the parsed object; a parse
                // failure here jumps to the catch before any bean is built or data is set.
                ArrayList<HashMap<String, String>> letters = JsonUtils.parseArray(json.get("datalist"));
                for (int i = 0; i < letters.size(); i++) {
                    BbsSimplePostBean bbsSimplePostBean = new BbsSimplePostBean();
                    bbsSimplePostBean.setTitle(letters.get(i).get("subject"));
                    bbsSimplePostBean.setContentPrew(letters.get(i).get("message"));
                    bbsSimplePostBean.setFname(letters.get(i).get("forumname"));
                    bbsSimplePostBean.setViews(letters.get(i).get("views"));
                    bbsSimplePostBean.setReplies(letters.get(i).get("replies"));
                    bbsSimplePostBean.setTime(letters.get(i).get("dateline"));
                    bbsSimplePostBean.setAuthor(letters.get(i).get("author"));
                    bbsSimplePostBean.setPostId(letters.get(i).get("tid"));
                    bbsSimplePostBean.setSectionId(letters.get(i).get("fid"));
                    bbsSimplePostBean.setIsNotice(letters.get(i).get("isAnnouncement"));
                    bbsSimplePostBean.setIsTop(letters.get(i).get("displayorder"));

                    bbsSimplePostBean.setIsVote(letters.get(i).get("special"));
                    bbsSimplePostBean.setIsHot(letters.get(i).get("heats"));
                    bbsSimplePostBean.setIsHtml(letters.get(i).get("isHtml"));
                    bbsSimplePostBean.setForumName(letters.get(i).get("forumDetailUrl"));
                    bbsSimplePostBean.setPictureUrl(letters.get(i).get("shareIon"));
                    // "fid" and "tid" are copied a second time into subtitle and summary, so
                    // either pair of getters gives the forum and thread ids.
                    bbsSimplePostBean.setSubtitle(letters.get(i).get("fid"));
                    bbsSimplePostBean.setSummary(letters.get(i).get("tid"));
                    attributesList.add(bbsSimplePostBean);
                }
                // 设置列表总数和总页数
                MineDefaultValueBean temp = new MineDefaultValueBean();
                // total and totalPages are taken as the server sends them, without conversion, so
                // a missing key leaves null in label or flag.
                temp.setLabel(json.get("total"));
                temp.setFlag(json.get("totalPages"));
                responseBean.setData(temp);

            } catch (JSONException e) {
                // On a parse failure the status becomes the local JSON error code, so callers
                // checking for "10000" treat the page as failed; the object is still replaced
                // below with the list built so far.
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
            // 设置出参对象
            responseBean.setObject(attributesList);
        }
        // Logs the whole response after parsing, whether the status was "10000" or not.
        LogUtil.debug("结果---" + responseBean.toString());
        return responseBean;
    }

    /**
     * 获取最近浏览的贴子列表
     *
     * @param pageSize
     * @param pageNum
     */
    public ResponseBean loadLastViewThreads(String pageSize, int pageNum) {
        // Shares queryLastViewList with loadLastViewForums and loadLastViewAlbums; only the idtype
        // sent below decides whether threads ("tid"), forums ("fid") or albums ("aid") come back.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.forum.ForumService.queryLastViewList");
        ApiClient.putIfNotBlank(params, "numPerPage", pageSize);
        ApiClient.putIfNotBlank(params, "pageNum", pageNum + "");
        ApiClient.putIfNotBlank(params, "uid", TApplication.userInfo.getUid());
        ApiClient.putIfNotBlank(params, "idtype", "tid");
        ArrayList<BbsSimplePostBean> attributesList = new ArrayList<>();
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        // The rows are mapped the same way as in loadMyCollectThreads, except that here data is
        // set before the loop and the page count is computed locally.
        if (responseBean.getStatus().equals("10000")) {

            try {
                // 解析Data字段
                HashMap<String, String> json = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                // Logs the raw JSON before parsing, which is the only log in this method.
                LogUtil.debug("=========>>>>" + responseBean.getObject());
                MineDefaultValueBean temp = new MineDefaultValueBean();
                // total must parse as an int for the next line; a missing or non-numeric value
                // throws NumberFormatException, which the catch below handles like a JSON error,
                // and data is then not set.
                temp.setLabel(json.get("total"));
                // The page count is derived locally as total divided by 20, rounded up, instead of
                // read from "totalPages": 45 gives 3, 40 gives 2, 0 gives 0.
                temp.setFlag(Integer.parseInt(json.get("total")) % 20 > 0 ? (Integer.parseInt(json.get("total")) / 20 + 1) + "" : Integer.parseInt(json.get("total")) / 20 + "");
                responseBean.setData(temp);
                // Parsed after data is set, so if "datalist" is malformed the response keeps the
                // totals while the object becomes an empty list.
                ArrayList<HashMap<String, String>> letters = JsonUtils.parseArray(json.get("datalist"));
                for (int i = 0; i < letters.size(); i++) {
                    BbsSimplePostBean bbsSimplePostBean = new BbsSimplePostBean();
                    bbsSimplePostBean.setTitle(letters.get(i).get("subject"));
                    bbsSimplePostBean.setContentPrew(letters.get(i).get("message"));
                    bbsSimplePostBean.setFname(letters.get(i).get("forumname"));
                    bbsSimplePostBean.setViews(letters.get(i).get("views"));
                    bbsSimplePostBean.setReplies(letters.get(i).get("replies"));
                    bbsSimplePostBean.setTime(letters.get(i).get("dateline"));
                    bbsSimplePostBean.setAuthor(letters.get(i).get("author"));
                    bbsSimplePostBean.setPostId(letters.get(i).get("tid"));
                    bbsSimplePostBean.setSectionId(letters.get(i).get("fid"));
                    bbsSimplePostBean.setIsNotice(letters.get(i).get("isAnnouncement"));
                    bbsSimplePostBean.setIsTop(letters.get(i).get("displayorder"));

                    bbsSimplePostBean.setIsVote(letters.get(i).get("special"));
                    bbsSimplePostBean.setIsHot(letters.get(i).get("heats"));
                    bbsSimplePostBean.setIsHtml(letters.get(i).get("isHtml"));
                    bbsSimplePostBean.setForumName(letters.get(i).get("forumDetailUrl"));
                    bbsSimplePostBean.setPictureUrl(letters.get(i).get("shareIon"));
                    bbsSimplePostBean.setSubtitle(letters.get(i).get("fid"));
                    bbsSimplePostBean.setSummary(letters.get(i).get("tid"));
                    attributesList.add(bbsSimplePostBean);
                }
            } catch (JSONException | NumberFormatException e) {
                // Catches NumberFormatException as well, from the page count above, and swaps in
                // the local JSON error status and message in either case.
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
            // 设置出参对象
            responseBean.setObject(attributesList);
        }
        return responseBean;
    }

    /**
     * 获取最近浏览版块
     *
     * @param pageSize
     * @param pageNum
     */
    public ResponseBean loadLastViewForums(String pageSize, int pageNum) {
        // Same request as loadLastViewThreads but with idtype "fid", and rows are turned into
        // BbsForumBean rather than post beans.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.forum.ForumService.queryLastViewList");
        ApiClient.putIfNotBlank(params, "numPerPage", pageSize);
        ApiClient.putIfNotBlank(params, "pageNum", pageNum + "");
        ApiClient.putIfNotBlank(params, "uid", TApplication.userInfo.getUid());
        ApiClient.putIfNotBlank(params, "idtype", "fid");
        ArrayList<BbsForumBean> attributesList = new ArrayList<>();
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if (responseBean.getStatus().equals("10000")) {

            try {
                // 解析Data字段
                HashMap<String, String> json = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));

                // Each row yields only three fields: the forum id from "ffid", the icon, and the
                // name from "ffname".
                ArrayList<HashMap<String, String>> letters = JsonUtils.parseArray(json.get("datalist"));
                for (int i = 0; i < letters.size(); i++) {
                    BbsForumBean bbsForumBean = new BbsForumBean();
                    bbsForumBean.setFid(letters.get(i).get("ffid"));
                    bbsForumBean.setIcon(letters.get(i).get("icon"));
                    bbsForumBean.setName(letters.get(i).get("ffname"));
                    attributesList.add(bbsForumBean);
                }
                MineDefaultValueBean temp = new MineDefaultValueBean();
                temp.setLabel(json.get("total"));

                // Same fixed ceiling by 20 as loadLastViewThreads, for example 60 gives 3 and 61
                // gives 4; the divisor does not follow the pageSize argument.
                temp.setFlag(Integer.parseInt(json.get("total")) % 20 > 0 ? (Integer.parseInt(json.get("total")) / 20 + 1) + "" : Integer.parseInt(json.get("total")) / 20 + "");
                responseBean.setData(temp);
                // 设置出参对象
                responseBean.setObject(attributesList);
            } catch (JSONException | NumberFormatException e) {
                // Unlike the other thread methods, the object is set inside the try, so on failure
                // it keeps the raw value returned by sendRequest instead of a list.
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * 获取我的回复列表
     *
     * @param pageSize
     * @param pageNum
     */
    public ResponseBean loadMyReplies(String pageSize, String pageNum) {
        // Sends no idtype, unlike the collect and last-view queries.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.forum.MyForumService.queryMyRePostList");
        ApiClient.putIfNotBlank(params, "numPerPage", pageSize);
        ApiClient.putIfNotBlank(params, "pageNum", pageNum);
        ApiClient.putIfNotBlank(params, "uid", TApplication.userInfo.getUid());

        ArrayList<BbsArticleBean> attributesList = new ArrayList<>();
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        // The totals are set before the loop, so they survive a failure while parsing a row.
        if (responseBean.getStatus().equals("10000")) {

            try {
                // 解析Data字段
                HashMap<String, String> json = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                ArrayList<HashMap<String, String>> letters = JsonUtils.parseArray(json.get("datalist"));
                // 设置列表总数和总页数
                MineDefaultValueBean temp = new MineDefaultValueBean();
                temp.setLabel(json.get("total"));
                temp.setFlag(json.get("totalPages"));
                responseBean.setData(temp);
                // Each row's fields are stored in BbsArticleBean setters whose names differ from
                // the keys, so readers of this list must use the same pairing: category holds
                // isAnnouncement, createTime displayorder, content special, subtitle heats, url
                // author, picture subject, title tid, source fid, location forumDetailUrl, remark
                // shareIcon and author dateline.
                for (int i = 0; i < letters.size(); i++) {
                    BbsArticleBean bbsArticleBean = new BbsArticleBean();
                    bbsArticleBean.setCategory(letters.get(i).get("isAnnouncement"));
                    bbsArticleBean.setCreateTime(letters.get(i).get("displayorder"));
                    bbsArticleBean.setContent(letters.get(i).get("special"));
                    bbsArticleBean.setSubtitle(letters.get(i).get("heats"));
                    bbsArticleBean.setUrl(letters.get(i).get("author"));
                    // "message" is itself parsed as a JSON object; if one row's message is not
                    // valid JSON, the loop stops there, rows added so far are kept, and the status
                    // becomes the local error code.
                    HashMap<String, String> content = JsonUtils.parseObject(letters.get(i).get("message"));

                    // 将Data的记录存入ArticleBean
                    bbsArticleBean.setPicture(letters.get(i).get("subject"));
                    // Only the "content" key of the nested message is kept, as the summary.
                    bbsArticleBean.setSummary(content.get("content"));
                    bbsArticleBean.setTitle(letters.get(i).get("tid"));

                    bbsArticleBean.setSource(letters.get(i).get("fid"));
                    bbsArticleBean.setLocation(letters.get(i).get("forumDetailUrl"));
                    bbsArticleBean.setRemark(letters.get(i).get("shareIcon"));
                    bbsArticleBean.setAuthor(letters.get(i).get("dateline"));
                    attributesList.add(bbsArticleBean);
                }
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
            // 设置出参对象
            responseBean.setObject(attributesList);
        }
        return responseBean;
    }

    /**
     * 获取我的帖子列表
     *
     * @param pageSize
     * @param pageNum
     */
    public ResponseBean loadMyPosts(String pageSize, String pageNum, String orderType) {
        // orderType is sent as "order_by_column", so the server chooses the sort of the returned
        // posts.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.forum.MyForumService.queryMyPostList");
        ApiClient.putIfNotBlank(params, "numPerPage", pageSize);
        ApiClient.putIfNotBlank(params, "pageNum", pageNum);
        ApiClient.putIfNotBlank(params, "uid", TApplication.userInfo.getUid());
        ApiClient.putIfNotBlank(params, "order_by_column", orderType);

        ArrayList<BbsSimplePostBean> attributesList = new ArrayList<>();
        // Created before the request so that data can be set after the try even when parsing
        // fails; in that case its label and flag are never set.
        MineDefaultValueBean mineDefaultValueBean = new MineDefaultValueBean();
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if (responseBean.getStatus().equals("10000")) {

            try {
                // 解析Data字段
                HashMap<String, String> json = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));

                // Rows are mapped as in loadMyCollectThreads, except that no author is copied.
                ArrayList<HashMap<String, String>> letters = JsonUtils.parseArray(json.get("datalist"));
                for (int i = 0; i < letters.size(); i++) {
                    BbsSimplePostBean bbsSimplePostBean = new BbsSimplePostBean();
                    bbsSimplePostBean.setTitle(letters.get(i).get("subject"));
                    bbsSimplePostBean.setContentPrew(letters.get(i).get("message"));
                    bbsSimplePostBean.setFname(letters.get(i).get("forumname"));
                    bbsSimplePostBean.setViews(letters.get(i).get("views"));
                    bbsSimplePostBean.setReplies(letters.get(i).get("replies"));
                    bbsSimplePostBean.setTime(letters.get(i).get("dateline"));
                    bbsSimplePostBean.setPostId(letters.get(i).get("tid"));
                    bbsSimplePostBean.setSectionId(letters.get(i).get("fid"));
                    bbsSimplePostBean.setIsNotice(letters.get(i).get("isAnnouncement"));
                    bbsSimplePostBean.setIsTop(letters.get(i).get("displayorder"));

                    bbsSimplePostBean.setIsVote(letters.get(i).get("special"));
                    bbsSimplePostBean.setIsHot(letters.get(i).get("heats"));
                    bbsSimplePostBean.setIsHtml(letters.get(i).get("isHtml"));
                    bbsSimplePostBean.setForumName(letters.get(i).get("forumDetailUrl"));
                    bbsSimplePostBean.setPictureUrl(letters.get(i).get("shareIon"));
                    bbsSimplePostBean.setSubtitle(letters.get(i).get("fid"));
                    bbsSimplePostBean.setSummary(letters.get(i).get("tid"));
                    attributesList.add(bbsSimplePostBean);
                }
                // 设置列表总数和总页数
                mineDefaultValueBean.setLabel(json.get("total"));
                // totalPages comes from the server here, unlike the last-view methods, which
                // derive it from total.
                mineDefaultValueBean.setFlag(json.get("totalPages"));

            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
            // 设置出参对象
            responseBean.setObject(attributesList);
            // Set outside the try, so a "10000" response always carries this bean as data, even
            // after a parse failure.
            responseBean.setData(mineDefaultValueBean);
        }
        return responseBean;
    }

    /**
     * 获取我的图文列表
     *
     * @param pageSize
     * @param pageNum
     */
    public ResponseBean loadMyCollectAlbums(String pageSize, String pageNum) {
        // Uses the same service as loadMyCollectThreads with idtype "aid", but leaves row parsing
        // to ResponseParser with HomeNewsBean.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.forum.MyForumService.queryMyCollectList");
        ApiClient.putIfNotBlank(params, "numPerPage", pageSize);
        ApiClient.putIfNotBlank(params, "pageNum", pageNum);
        ApiClient.putIfNotBlank(params, "uid", TApplication.userInfo.getUid());
        ApiClient.putIfNotBlank(params, "idtype", "aid");
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        // Comparing from the literal tolerates a null status, which then falls through and returns
        // the response unchanged.
        if ("10000".equals(responseBean.getStatus())) {

            // 解析Data字段
            // 设置列表总数和总页数
            MineDefaultValueBean temp = new MineDefaultValueBean();

            try {
                // Only the totals are read here, from the raw object, before the response is
                // handed on to ResponseParser.
                HashMap<String, String> json = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));

                temp.setLabel(json.get("total"));
                temp.setFlag(json.get("totalPages"));
                responseBean.setData(temp);
            } catch (JSONException e) {
                // A parse failure only prints the trace; status and info stay as the server sent
                // them and data is not set.
                e.printStackTrace();
            }
            // Runs whether or not the totals parsed, with HomeNewsBean as the row type; what it
            // does to the response is decided in ResponseParser.
            ResponseParser.setResponseObjectList(responseBean, HomeNewsBean.class);
        }
        return responseBean;
    }

    /**
     * 获取最近浏览帖子
     *
     * @param pageNum
     * @param pageSize
     */
    public ResponseBean loadLastViewAlbums( int pageNum, String pageSize) {
        // Takes pageNum as an int first and pageSize second, unlike loadLastViewForums and
        // loadLastViewThreads, which take pageSize first.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.forum.ForumService.queryLastViewList");
        // Appending "" to the String pageSize gives the same text, or "null" when pageSize is
        // null.
        ApiClient.putIfNotBlank(params, "numPerPage", pageSize + "");
        ApiClient.putIfNotBlank(params, "pageNum", pageNum + "");
        ApiClient.putIfNotBlank(params, "uid", TApplication.userInfo.getUid());
        // "aid" selects albums from the shared last-view service; the forum and thread variants
        // send "fid" and "tid".
        ApiClient.putIfNotBlank(params, "idtype", "aid");
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(responseBean.getStatus())) {

            // 解析Data字段
            // 设置列表总数和总页数
            MineDefaultValueBean temp = new MineDefaultValueBean();

            try {
                // A missing or non-numeric total leads to NumberFormatException in the page count
                // below, which is caught together with JSON errors.
                HashMap<String, String> json = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));

                temp.setLabel(json.get("total"));
                // Same ceiling-by-20 page count as loadLastViewThreads, for example 21 gives 2.
                temp.setFlag(Integer.parseInt(json.get("total")) % 20 > 0 ? (Integer.parseInt(json.get("total")) / 20 + 1) + "" : Integer.parseInt(json.get("total")) / 20 + "");
                responseBean.setData(temp);
            } catch (JSONException | NumberFormatException e) {
                // As in loadMyCollectAlbums, failures keep the server's status, and only the
                // missing data shows that parsing stopped.
                e.printStackTrace();
            }
            // The row list is still built through ResponseParser after a failed totals parse.
            ResponseParser.setResponseObjectList(responseBean, HomeNewsBean.class);
        }
        return responseBean;
    }

    /**
     * 删除最近浏览历史
     *
     * @param uid
     * @param idtype
     */
    public ResponseBean deleteLastView(String uid, String idtype) {
        // Returns the raw response with no status check or parsing; callers read the outcome from
        // its status themselves.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.forum.ForumService.deleteLastView");
        // uid and idtype are put directly rather than through ApiClient.putIfNotBlank, and uid
        // comes from the caller instead of TApplication.userInfo.
        params.put("uid", uid);
        params.put("idtype", idtype);
        ResponseBean response = ApiRequest.sendRequest(20000, params);
        // The idtype passed in decides which history is removed, using the values the last-view
        // queries send: "tid", "fid" or "aid".
        return response;
    }


}
