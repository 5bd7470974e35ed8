package com.fenvatia.waikuai.entity;

/**
 * What is shared to a platform: title, summary, image, target page and the site name.
 */
public class ShareEntity {
    /**
     * Every field stays null until its setter is called; getters return the value unchanged.
     */
    private String title, summary, imageUrl, targetUrl, site;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getSite() {
        return site;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** No platform shows the app's name, so it is not kept. */
    public void setAppName(String appName) {
    }

    public void setSite(String site) {
        this.site = site;
    }
}
