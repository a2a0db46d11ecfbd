/*
 * Forum board parsed from one JSON object. init copies the scalar keys into strings and rebuilds
 * any non-empty subs array as a list of child BbsForumBean objects. Children are parsed by this
 * same init, so nested subs recurse to any depth. description and lastPostTime are not read by
 * init and change only through their setters.
 */
package com.quavalia.bydfans.mine.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class BbsForumBean extends ResponseParser {

    private static final long serialVersionUID = -6707103390413687709L;
    private String fid; // 论坛ID
    private String icon;//图标
    private String name; // 论坛名称
    private String threads;// 版块总主题数
    private String views;
    private String favoriteCount;// 收藏次数
    private String isFavorite;// 当前用户是否收藏
    private String lastPostTime;// 最后更新时间
    private String description;//论坛描述
    private ArrayList<BbsForumBean> subs;//子论坛
    private boolean hasChildren;//是否人口还有子论坛

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // optString gives an empty string for an absent key, so these fields are never left null
        // by parsing.
        setFid(jsonObject.optString("fid"));
        setName(jsonObject.optString("name"));
        setIsFavorite(jsonObject.optString("isFavorite"));
        setThreads(jsonObject.optString("threads"));
        setViews(jsonObject.optString("views"));
        // The JSON key is all lowercase, unlike the field name.
        setFavoriteCount(jsonObject.optString("favoritecount"));
        setIcon(jsonObject.optString("icon"));

        // A missing or empty subs array leaves subs null rather than an empty list.
        JSONArray array = jsonObject.optJSONArray("subs");
        if (array != null && array.length() > 0) {

            ArrayList<BbsForumBean> sectionList = new ArrayList<BbsForumBean>();
            ResponseBean responseBean = new ResponseBean();
            // Wraps the array text in a datalist object for setResponseObjectList with
            // BbsForumBean as the element type. For example, [{"fid":"2"},{"fid":"3"}] becomes
            // {"datalist":[...]} and comes back as two beans.
            responseBean.setObject("{\"datalist\":"
                    + jsonObject.optString("subs") + "}");
            setResponseObjectList(responseBean, BbsForumBean.class);
            // After setResponseObjectList, the bean's object is read as a ListBean, and its models
            // are copied into the new list.
            sectionList.addAll(((ListBean) responseBean.getObject())
                    .getModelList());
            setSubs(sectionList);
        }
        // Always false after parsing, whether or not subs were found.
        setHasChildren(false);
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setSubs(ArrayList<BbsForumBean> subs) {
        this.subs = subs;
    }

    public ArrayList<BbsForumBean> getSubs() {
        return subs;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setFavoriteCount(String favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * 最后更新时间
     */
    public String getLastPostTime() {
        return lastPostTime;
    }

    public void setLastPostTime(String lastPostTime) {
        this.lastPostTime = lastPostTime;
    }


    /**
     * 版块总主题数
     */
    public void setThreads(String threads) {
        this.threads = threads;
    }

    public String getThreads() {
        return this.threads;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }


    /**
     * 论坛ID
     */
    public String getFid() {
        return fid;
    }

    /**
     * 论坛ID
     **/
    public void setFid(String threads) {
        // Stores the argument as fid, whatever the parameter is called.
        this.fid = threads;
    }


    /**
     * 论坛名称
     */
    public String getName() {
        return name;
    }

    /**
     * 论坛名称
     */
    public void setName(String name) {
        this.name = name;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
