/*
 * Base for the Baidu feed ad views. It shows one NativeResponse by title only, reports with the
 * Baidu ad type, and can fetch its own response when none was handed in.
 */
package com.app.wantoutiao.ads.baidu;

import android.content.Context;

import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.ads.PlainAdView;
import com.baidu.mobad.feeds.NativeResponse;

/**
 * 百度信息流广告视图的共同部分：显示一条NativeResponse，或按广告位id自己取一条
 */
abstract class BaiduAdView extends PlainAdView {
    BaiduAdView(Context context) {
        super(context);
    }

    BaiduAdView(Context context, boolean fixedSize, int width, int height) {
        super(context, fixedSize, width, height);
    }

    public void setNativeResponse(NativeResponse response) {
        // Thumbnails are passed as null, so the image always falls back to the placeholder.
        showAd(response, response.getTitle(), null);
    }

    /**
     * 没有预加载的广告时，按广告位id自己取一条
     */
    public void loadAd(String adId, String style) {
        // A new loader is built for this call only and is never put into the cache; its single ad
        // is taken right away.
        setNativeResponse(new BaiduNativeAdLoader(getContext(), adId).getAd());
    }

    @Override
    protected String getAdType() {
        return AdHelper.AD_TYPE_BAIDU;
    }
}
