/*
 * Handles the start-up response. On success it passes the AppControl data to LunchActivity (start
 * image, nav list and ad config) and to ActivityDialogManager, then writes feature switches, the
 * ad ratio, preload placement ids, expiry times and share settings through a single editor. Some
 * of these, such as AD_RATIO, SHOW_BOTTOM_IMG and the preload ids, are read during onCreate, so
 * new values apply from the next launch. A network error, an error bean or null data all lead to
 * the fallback to the saved start image.
 */
package com.app.wantoutiao.view.lunch;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.config.AppControl;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.helper.ShareHelper2;
import com.app.wantoutiao.reward.ActivityDialogManager;
import com.app.wantoutiao.reward.ConfigPreferences;

class StartUpCallback extends HttpCallback {
    final LunchActivity activity;

    StartUpCallback(LunchActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(Object t) {
        saveStartUpConfig((DataBean) t);
    }

    @Override
    public void onError(VolleyError volleyError) {
        activity.loadStartImage(null);
    }

    /**
     * Requires a bean with no error and non-null data; anything else only shows the saved start
     * image.
     */
    @SuppressWarnings("unchecked")
    public void saveStartUpConfig(DataBean<AppControl> bean) {
        if (bean.noError() && bean.getData() != null) {

            AppControl appStartBean = bean.getData();
            activity.loadStartImage(appStartBean.getAppStartImg());

            activity.loadNavList(appStartBean.getAppChannelData());

            activity.saveAdConfig(appStartBean.getAdUptime(),appStartBean.adListToJson());

            ActivityDialogManager.getInstance().saveServiceDeliveries(appStartBean.getActivityList());


            SharedPreferences sp= ConfigPreferences.getInstance().getPrefs();
            SharedPreferences.Editor editor=sp.edit();

            editor.putString(PrefKeys.REG_REWARD, appStartBean.getRegReward());
            editor.putBoolean(PrefKeys.SHOW_VIDEO,appStartBean.getShowVideo());
            editor.putBoolean(PrefKeys.SHOW_PRENTICE,appStartBean.getShowPrentice());
            editor.putBoolean(PrefKeys.SHOW_PERSONAL,appStartBean.getShowPersonal());
            // initSplashAd reads this flag on a later launch to decide whether to tint
            // startImageLayout behind the ad.
            editor.putBoolean(PrefKeys.SHOW_BOTTOM_IMG,appStartBean.getShowBottomImg());
            editor.putString(PrefKeys.AD_RATIO,appStartBean.getAdRatio());
            //预加载的广告：先清空各样式，列表中没有的样式不再保留上次的广告
            editor.putString(PrefKeys.PRELOAD_AD_STYLE1,"");
            editor.putString(PrefKeys.PRELOAD_AD_STYLE2,"");
            editor.putString(PrefKeys.PRELOAD_AD_STYLE3,"");
            editor.putString(PrefKeys.PRELOAD_AD_STYLE5,"");
            // Only entries of type AD_TYPE_BAIDU with style "1", "2", "3" or "5" are stored; other
            // styles and null entries are skipped. If two entries share a style, the later one in
            // the list wins.
            if (appStartBean.getPreloadAdList() != null && appStartBean.getPreloadAdList().size() > 0) {
                for (int i = 0; i < appStartBean.getPreloadAdList().size(); i++) {
                    NativeAd ad = appStartBean.getPreloadAdList().get(i);
                    if (ad != null && TextUtils.equals(ad.getAdType(), AdHelper.AD_TYPE_BAIDU)) {
                        if (TextUtils.equals(ad.getStyle(), "1")) {//样式1
                            editor.putString(PrefKeys.PRELOAD_AD_STYLE1, ad.getAdId());
                        } else if (TextUtils.equals(ad.getStyle(), "2")) {//样式2
                            editor.putString(PrefKeys.PRELOAD_AD_STYLE2, ad.getAdId());
                        } else if (TextUtils.equals(ad.getStyle(), "3")) {//样式3
                            editor.putString(PrefKeys.PRELOAD_AD_STYLE3, ad.getAdId());
                        } else if (TextUtils.equals(ad.getStyle(), "5")) {//样式5
                            editor.putString(PrefKeys.PRELOAD_AD_STYLE5, ad.getAdId());
                        }
                    }
                }
            }
            editor.putString(PrefKeys.TOPIC_EXPIRE_TIME, appStartBean.getTopicExpireTime());
            editor.putString(PrefKeys.PUSH_EXPIRE_TIME, appStartBean.getPushExpireTime());
            editor.putString(PrefKeys.BASK_REWARD,appStartBean.getBaskReward());
            // Share settings are overwritten only when shareConfig is present; otherwise the
            // earlier stored values stay, and ShareHelper2.appIdKey is left unchanged.
            if (appStartBean.getShareConfig() != null) {
                ShareHelper2.appIdKey = "appid";
                editor.putString(PrefKeys.SHARE_APP_ID, appStartBean.getShareConfig().getAppId());
                editor.putString(PrefKeys.SHARE_PACKAGE, appStartBean.getShareConfig().getSharePackage());
                editor.putString(PrefKeys.SHARE_WAY, appStartBean.getShareConfig().getShareWay());
                editor.putString(PrefKeys.SHOUTU_SHARE_WAY, appStartBean.getShareConfig().getShoutuShareWay());
            }

            // apply() commits all edits together, in memory at once and to disk in the background.
            editor.apply();

        } else {
            activity.loadStartImage(null);
        }
    }

}
