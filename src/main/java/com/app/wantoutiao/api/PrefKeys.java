/*
 * String keys for the values kept in ConfigPreferences, grouped by feature. Each value is the
 * stored key itself, so changing a string leaves data saved under the old string unreachable.
 */
package com.app.wantoutiao.api;

/**
 * ConfigPreferences 中用到的键
 */
public class PrefKeys {

    // 接口地址的替换主机，如 http://127.0.0.1:8089；为空时用原地址
    public static final String API_HOST = "api_host";

    // 启动、开屏
    public static final String SHOW_GUIDE = "show_guide";
    public static final String SHOW_BOTTOM_IMG = "show_bottom_img";
    public static final String SPLASH_DAY = "splash_day";
    public static final String SPLASH_NEW_DAY = "splash_new_day";
    public static final String START_IMG = "start_img";
    public static final String VERSION_NAME = "version_name";
    /**
     * Startup keys end here; the splash day keys pair with AppFlags.splashNewDay.
     */
    public static final String CHANNEL_DATA = "channel_data";

    // 广告
    public static final String AD_LIST = "ad_list";
    public static final String AD_RATIO = "ad_ratio";
    public static final String AD_UPTIME = "ad_uptime";
    /**
     * One preload key per ad style number; style 4 has no key here.
     */
    public static final String PRELOAD_AD_STYLE1 = "preload_ad_style1";
    public static final String PRELOAD_AD_STYLE2 = "preload_ad_style2";
    public static final String PRELOAD_AD_STYLE3 = "preload_ad_style3";
    public static final String PRELOAD_AD_STYLE5 = "preload_ad_style5";

    // 服务端下发的开关与奖励
    public static final String REG_REWARD = "reg_reward";
    public static final String BASK_REWARD = "bask_reward";
    public static final String SHOW_VIDEO = "show_video";
    public static final String SHOW_PRENTICE = "show_prentice";
    public static final String SHOW_PERSONAL = "show_personal";
    /**
     * Expiry settings handed out by the server, kept next to the display switches.
     */
    public static final String TOPIC_EXPIRE_TIME = "topic_expire_time";
    public static final String PUSH_EXPIRE_TIME = "push_expire_time";

    // 分享
    public static final String SHARE_APP_ID = "share_app_id";
    public static final String SHARE_PACKAGE = "share_package";
    public static final String SHARE_WAY = "share_way";
    /**
     * This share key applies to the apprentice invitation flow, alongside the plain share way
     * above.
     */
    public static final String SHOUTU_SHARE_WAY = "shoutu_share_way";

    // 推送
    public static final String PUSH_ENABLED = "push_enabled";
    /**
     * Stored together with the push enabled switch.
     */
    public static final String PUSH_TIMESTAMP = "push_timestamp";

    // 活动弹窗
    public static final String SERVICE_DELIVERY_LIST = "service_delivery_list";
    public static final String SERVICE_DELIVERY_MULTI_LIST = "service_delivery_multi_list";

    // 其他
    public static final String P_MARKET_SHOWN = "p_market_shown";
    /**
     * Stored setting for the article font size.
     */
    public static final String FONT_SIZE = "font_size";
}
