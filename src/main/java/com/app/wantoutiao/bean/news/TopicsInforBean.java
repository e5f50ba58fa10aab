/*
 * Header data for a topic page, including the fields used to share it.
 */
package com.app.wantoutiao.bean.news;

/**
 * 专题信息
 */
public class TopicsInforBean {

    private String title;
    private String banner;
    private String articleNum;
    private String notice;
    private String shareDesc;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getArticleNum() {
        return articleNum;
    }

    public String getNotice() {
        return notice;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
