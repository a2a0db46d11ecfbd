/*
 * Detail row that extends ResponseParser but reads no JSON itself, so every field is set through
 * the setters. The alias getters at the end read several fields back under other names. content
 * can be read only through getId. getCreateTime and getShareUrl return the same field.
 */
package com.quavalia.bydfans.mine.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class BbsDetailBean extends ResponseParser {
    private static final long serialVersionUID = 1L;

    private String title;//标题
    private String content;//正文
    private String url;
    private String type;//类型
    private String createTime;//时间
    private String remark;
    private String category;//所属栏目
    private String tags;
    private String source;//来源
    private String status;
    private String image;//图片
    private String extra;
    private String author;//作者。
    private String summary;


    /**
     * Empty, so a JSON object passed in leaves every field unchanged; the setters are the only
     * writers.
     */
    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setAuthor(String author) {

        this.author = author;
    }

    public String getType() {
        return type;
    }

    public void setCreateTime(String createTime) {

        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setContent(String content) {

        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setType(String type) {

        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setStatus(String status) {

        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setRemark(String remark) {

        this.remark = remark;
    }

    public String getSource() {
        return source;
    }

    public void setImage(String image) {

        this.image = image;
    }

    public void setUrl(String url) {

        this.url = url;
    }

    public String getTags() {
        return tags;
    }

    public void setSource(String source) {

        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public void setTags(String tags) {

        this.tags = tags;
    }

    public String getSummary() {
        return summary;
    }

    public void setCategory(String category) {

        this.category = category;
    }

    public String getExtra() {
        return extra;
    }

    public void setSummary(String summary) {

        this.summary = summary;
    }

    public void setExtra(String extra) {

        this.extra = extra;
    }

    // Names the list screens read; AccountApi.findTranspondList fills the fields above from the
    // atid (the shared item's id), uid, detailUrl, pic, idtype, fid and title of each row.
    public String getId() {
        // Returns content, so setContent is what sets this id.
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public String getShareUrl() {
        // Returns createTime, the same field getCreateTime returns.
        return createTime;
    }

    public String getImageUrl() {
        // Returns image, the same as getImage.
        return image;
    }

    public String getIdType() {
        // Returns remark, the same as getRemark.
        return remark;
    }

    public String getForumId() {
        // Returns summary, the same as getSummary.
        return summary;
    }

    public String getSubject() {
        // Returns title, the same as getTitle.
        return title;
    }
}
