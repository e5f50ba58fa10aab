/*
 * Title, text and link for sharing a web page.
 */
package com.app.wantoutiao.bean.other;

/**
 * 网页分享内容
 */
public class WebShareBean {

    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
