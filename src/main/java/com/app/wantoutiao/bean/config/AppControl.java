/*
 * Startup configuration from the server. Its switch fields are strings turned into booleans by
 * isOn. It also serializes the first splash ad to JSON so it can be stored and parsed again later,
 * and it nests the share settings.
 */
package com.app.wantoutiao.bean.config;

import com.app.wantoutiao.bean.ad.NativeAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * 启动配置；开关类字段 "1" 为开
 */
public class AppControl {

    private String appStartImg;
    private String appChannelData;
    private String adUptime;
    private List<NativeAd> adList;//开屏广告
    private List<ServiceDeliveryData> activityList;
    private String regReward;
    private String showVideo;
    private String showPrentice;
    private String showPersonal;
    private String showBottomImg;
    private String adRatio;
    private List<NativeAd> preloadAdList;
    private String topicExpireTime;
    private String pushExpireTime;
    private String baskReward;
    private ShareConfig shareConfig;

    /**
     * Only the exact string "1" counts as on; null, "0", "true" or " 1" all give false.
     */
    private static boolean isOn(String value) {
        return "1".equals(value);
    }

    public String getAppStartImg() {
        return appStartImg;
    }

    public String getAppChannelData() {
        return appChannelData;
    }

    public String getAdUptime() {
        return adUptime;
    }

    /**
     * 开屏广告保存成 JSON 对象（adId/adType/serialId...），启动页再解析回来；没有广告时为空串
     */
    public String adListToJson() {
        // Returns "" when the list is null, empty or starts with null. Only element 0 is
        // serialized, and any later splash ads are dropped. A new Gson instance is created per
        // call.
        if (adList == null || adList.size() == 0 || adList.get(0) == null) {
            return "";
        }
        return new Gson().toJson(adList.get(0));
    }

    public List<ServiceDeliveryData> getActivityList() {
        return activityList;
    }

    public String getRegReward() {
        return regReward;
    }

    public boolean getShowVideo() {
        return isOn(showVideo);
    }

    public boolean getShowPrentice() {
        return isOn(showPrentice);
    }

    public boolean getShowPersonal() {
        return isOn(showPersonal);
    }

    public boolean getShowBottomImg() {
        return isOn(showBottomImg);
    }

    public String getAdRatio() {
        return adRatio;
    }

    public List<NativeAd> getPreloadAdList() {
        return preloadAdList;
    }

    public String getTopicExpireTime() {
        return topicExpireTime;
    }

    public String getPushExpireTime() {
        return pushExpireTime;
    }

    public String getBaskReward() {
        return baskReward;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    /**
     * 分享配置
     */
    public static class ShareConfig {

        private String appId;
        private String sharePackage;
        private String shareWay;
        private String shoutuShareWay;

        public String getAppId() {
            return appId;
        }

        public String getSharePackage() {
            return sharePackage;
        }

        public String getShareWay() {
            return shareWay;
        }

        public String getShoutuShareWay() {
            return shoutuShareWay;
        }
    }
}
