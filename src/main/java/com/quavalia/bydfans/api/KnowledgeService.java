/*
 * Groups the car knowledge requests: column loading, animation comments, web column addresses,
 * favorites and forwards. Each method builds parameters through ApiRequest.buildBaseParams, fills
 * user identity from TApplication.userInfo where the server needs it, and sends with
 * ApiRequest.sendRequest(20000, ...). Write calls return the response untouched, while read calls
 * convert the object only when the status equals "10000". loadKnowledgeColumn also hands the raw
 * text to KnowledgeCacheTask on a ThreadPoolHelper worker, and the two paged lists put their
 * totals into the response data beside the parsed list.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.bean.ClassNode;
import com.quavalia.bydfans.mine.bean.KnowledgeBean;
import com.quavalia.bydfans.mine.bean.KnowledgeDetailBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.json.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车知识相关接口
 */
public class KnowledgeService {
    /**
     * 加载汽车知识标题
     * @return
     */
    public ResponseBean loadKnowledgeColumn(){
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams("byd.car.CarKnowledgeService.findCarKnowledgeColumn");
        infoMap.put("app_v", "1");
        ResponseBean ret = ApiRequest.sendRequest(20000, infoMap);
        if (ret.getStatus().equals("10000")) {
            // The raw string is captured before ResponseParser runs, so the background cache task
            // gets the text as received. The parsing on this thread does not wait for the cache
            // write.
            String json = (String)ret.getObject();
            Runnable work = new KnowledgeCacheTask(this, json);
            ThreadPoolHelper.execute(work);
            // Parsed as one ClassNode object rather than a list, unlike the other read calls here.
            ResponseParser.setResponseObject(ret, ClassNode.class);
        }
        return ret;
    }

    /**
     * 提交汽车知识动画评论
     * @param id
     * @param classid
     * @param saytext
     * @return
     */
    public ResponseBean addAnimationComment(String id, String classid, String saytext) {
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams("byd.car.CarKnowledgeService.insertCarKnowledgeAnimationComment");
        // Keys are spelled as this server method expects: here the class goes under classid and
        // the name under username, whereas the favorite calls use classId and userName.
        infoMap.put("username", TApplication.userInfo.getUserName());
        infoMap.put("id", id);
        infoMap.put("classid", classid);
        infoMap.put("userid", TApplication.userInfo.getUserId());
        infoMap.put("saytext", saytext);
        // No parsing: the caller gets the status and raw object back.
        return ApiRequest.sendRequest(20000, infoMap);
    }

    /**
     * 获取汽车知识外网网址
     * @return
     */
    public ResponseBean getWebColumn(){
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams("byd.car.CarKnowledgeService.findWebColumn");
        ResponseBean ret = ApiRequest.sendRequest(20000, infoMap);
        if (ret.getStatus().equals("10000")) {
            try {
                // optString gives an empty string for a missing key, so once the object parses the
                // map holds both main and search entries. The keys are read with the knowlege
                // spelling exactly as written.
                JSONObject object = new JSONObject((String)ret.getObject());
                HashMap<String, String> map = new HashMap<>();
                map.put("main", object.optString("knowlegeUrl"));
                map.put("search", object.optString("knowlegeSearchUrl"));
                ret.setObject(map);
            } catch (JSONException e) {
                // On a parse failure only the trace is printed: status stays "10000" and the
                // object stays the raw string, so callers cannot count on a map for that status
                // alone.
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 收藏汽车知识
     * @param mid
     * @param classid
     * @return
     */
    public ResponseBean addFavorite(String mid, String classid){
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams("byd.car.CarKnowledgeService.addFavoriteKnowledge");
        // Adding sends userName as well as uid; removeFavorite sends only uid with the same mid
        // and classId.
        infoMap.put("userName", TApplication.userInfo.getUserName());
        infoMap.put("uid", TApplication.userInfo.getUid());
        infoMap.put("mid", mid);
        infoMap.put("classId", classid);
        return ApiRequest.sendRequest(20000, infoMap);
    }
    /**
     * 删除收藏的汽车知识
     * @param mid
     * @param classid
     * @return
     */
    public ResponseBean removeFavorite(String mid, String classid){
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams("byd.car.CarKnowledgeService.removeFavoriteKnowledge");
        infoMap.put("uid", TApplication.userInfo.getUid());
        infoMap.put("mid", mid);
        infoMap.put("classId", classid);
        return ApiRequest.sendRequest(20000, infoMap);
    }
    /**
     * 获取我的收藏列表
     * @param numPerPage
     * @param pageNum
     * @return
     */
    public ResponseBean getMyFavorites(String numPerPage, String pageNum){
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams("byd.car.CarKnowledgeService.findMyFavorite");
        infoMap.put("uid", TApplication.userInfo.getUid());
        infoMap.put("numPerPage", numPerPage);
        infoMap.put("pageNum", pageNum);
        ResponseBean ret = ApiRequest.sendRequest(20000, infoMap);
        if (ret.getStatus().equals("10000")) {
            MineDefaultValueBean bean = new MineDefaultValueBean();
            try {
                HashMap<String, String> map = JsonUtils.parseObject(String.valueOf(ret.getObject()));
                // Totals go on the response data, not the object: totalNum becomes the label and
                // totalPage the flag. The "" + concatenation turns a missing value into the text
                // "null".
                bean.setLabel("" + map.get("totalNum"));
                bean.setFlag("" + map.get("totalPage"));
                ret.setData(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The list parse still runs when the totals fail to parse, so the object can hold
            // KnowledgeBean items while the data stays unset.
            ResponseParser.setResponseObjectList(ret, KnowledgeBean.class);
        }
        return ret;
    }
    /**
     * 转发一条知识
     * @param mid
     * @param classid
     * @param type
     * @param remark
     * @return
     */
    public ResponseBean addTranspond(String mid, String classid, String type, String remark){
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams("byd.car.CarKnowledgeService.addTranspond");
        infoMap.put("mid", mid);
        infoMap.put("classId", classid);
        // Unlike addFavorite, the user name is sent under the lowercase key username.
        infoMap.put("username", TApplication.userInfo.getUserName());
        infoMap.put("uid", TApplication.userInfo.getUid());
        infoMap.put("type", type);
        infoMap.put("remark", remark);
        return ApiRequest.sendRequest(20000, infoMap);
    }

    /**
     * 删除转发
     * @param mid
     * @param classid
     * @return
     */
    public ResponseBean removeTranspond(String mid, String classid){
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams("byd.car.CarKnowledgeService.removeTranspond");
        infoMap.put("uid", TApplication.userInfo.getUid());
        infoMap.put("mid", mid);
        infoMap.put("classId", classid);
        return ApiRequest.sendRequest(20000, infoMap);
    }
    /**
     * 获取我转发的汽车知识
     * @param numPerPage
     * @param pageNum
     * @return
     */
    public ResponseBean getTranspondList(String numPerPage, String pageNum){
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams("byd.car.CarKnowledgeService.findTranspondList");
        infoMap.put("uid", TApplication.userInfo.getUid());
        infoMap.put("numPerPage", numPerPage);
        infoMap.put("pageNum", pageNum);
        ResponseBean ret = ApiRequest.sendRequest(20000, infoMap);
        if (ret.getStatus().equals("10000")) {
            MineDefaultValueBean bean = new MineDefaultValueBean();
            try {
                HashMap<String, String> map = JsonUtils.parseObject(String.valueOf(ret.getObject()));
                // Same totals handling as getMyFavorites, with the list parsed into
                // KnowledgeDetailBean items instead.
                bean.setLabel("" + map.get("totalNum"));
                bean.setFlag("" + map.get("totalPage"));
                ret.setData(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ResponseParser.setResponseObjectList(ret, KnowledgeDetailBean.class);
        }
        return ret;
    }
}
