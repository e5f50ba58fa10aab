/*
 * One operations campaign (popup or entry point) with where, how and how often to show it. date is
 * the only field changed locally, to record the last showing.
 */
package com.app.wantoutiao.bean.config;

/**
 * 运营活动（弹窗/入口），也会以 JSON 保存在本地
 */
public class ServiceDeliveryData {

    private String activityId;
    private String positionType;//展示位置
    private String displayType;//展示方式
    /**
     * Parsed through getIsLogin, which is true only for exactly "1".
     */
    private String isLogin;//"1" 仅登录用户展示
    private String showFrequency;//0=只展示1次，1=每天只展示1次，2=每次都展示
    private String date;//最近一次展示的日期
    private String thumb;
    private String articleId;
    private String articleType;
    private String jumpUrl;

    public String getActivityId() {
        return activityId;
    }

    public String getPositionType() {
        return positionType;
    }

    public String getDisplayType() {
        return displayType;
    }

    public boolean getIsLogin() {
        return "1".equals(isLogin);
    }

    public String getShowFrequency() {
        return showFrequency;
    }

    public String getDate() {
        return date;
    }

    /**
     * The only setter. Storing the last shown date lets the frequency rules in showFrequency be
     * checked against it.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getThumb() {
        return thumb;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
