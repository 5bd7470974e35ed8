/*
 * Holds one activity as read from a reply, with every field a string. isNew is the only field that
 * can be changed after reading.
 */
package com.fenvatia.waikuai.entity;

/**
 {"title":"活动标题","imgurl":"图片地址","linkurl":"活动页面地址(已带参数)","createTime":"时间","isNew":"1新活动/0已看过"}
 */
public class AreaEntity {
    private String title, imgurl, linkurl, createTime, isNew;

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    /**
     * Already carries a query string; callers append "&user_id=".
     */
    public String getLinkurl() {
        return linkurl;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * ForumActivitiesAdapter shows its "new" mark for any value but "0", null included.
     */
    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
}
