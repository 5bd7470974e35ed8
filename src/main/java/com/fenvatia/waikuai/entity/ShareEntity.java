package com.fenvatia.waikuai.entity;

import java.io.Serializable;

/**
 * What is shared to a platform: title, summary, image, target page, and the app and site names.
 */
public class ShareEntity implements Serializable {
    private String title, summary, imageUrl, targetUrl, appName, site;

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

    public String getAppName() {
        return appName;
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

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
