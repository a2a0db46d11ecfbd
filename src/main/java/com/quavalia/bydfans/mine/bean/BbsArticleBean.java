/*
 * Plain holder for one article's text fields, with no parsing of its own; it is filled and read
 * only through setters and getters. category, createTime and content can be written but have no
 * getter here. Three extra getters expose title, author and remark under other names, so each of
 * those setters feeds two readers.
 */
package com.quavalia.bydfans.mine.bean;

public class BbsArticleBean {
    private String title;//标题
    private String subtitle;//副标题
    private String content;//正文
    private String category;//所属栏目
    private String remark;//备注
    private String location;//地区
    private String source;//来源
    private String author;//作者
    private String summary;//摘要
    private String picture;//图片
    private String url;
    private String createTime;//时间

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    // Names the reply rows are read by; ForumListService fills title from tid, author from
    // dateline and remark from shareIcon.
    public String getNewsId() {
        // Same value as getTitle, so a setTitle call changes both.
        return title;
    }

    public String getDateline() {
        // Same value as getAuthor.
        return author;
    }

    public String getImageUrl() {
        // Same value as getRemark.
        return remark;
    }
}
