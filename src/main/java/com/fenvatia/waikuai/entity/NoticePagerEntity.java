package com.fenvatia.waikuai.entity;

/**
 * One notice from the list in NoticePagerInfo; isNew is "1" until the user has opened it.
 */
public class NoticePagerEntity {
    private String id, title, previewContent, createTime, isNew;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsNew() {
        return isNew;
    }

    /**
     * Any value but "1" hides NoticePagerAdapter's unread mark the next time the row is drawn.
     */
    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
}
