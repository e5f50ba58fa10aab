/*
 * Treasure chest state: when it next opens, the server time, the coins earned this time, and the
 * share content offered with the reward.
 */
package com.app.wantoutiao.bean.infor;

import com.app.wantoutiao.bean.other.WebShareBean;

/**
 * 宝箱：下次开启时间（秒）、本次奖励和晒收入分享
 */
public class ChestBean {

    private String nextOpenTime;
    /**
     * Kept as a string next to nextOpenTime so a countdown can use server time rather than the
     * device clock.
     */
    private String curTime;
    private String militarPay;//本次开箱获得的金币
    private WebShareBean shareInfo;
    private String shareDesc;
    private String shareBtn;

    public String getNextOpenTime() {
        return nextOpenTime;
    }

    public String getCurTime() {
        return curTime;
    }

    public String getMilitarPay() {
        return militarPay;
    }

    public WebShareBean getShareInfo() {
        return shareInfo;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareBtn() {
        return shareBtn;
    }
}
