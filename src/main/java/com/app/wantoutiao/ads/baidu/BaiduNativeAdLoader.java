package com.app.wantoutiao.ads.baidu;

import android.content.Context;

import com.baidu.mobad.feeds.NativeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百度信息流广告的加载器：按广告位id取广告，getAd()每次交出一条。
 * AdPreloader预先放进cache，AdHelper从cache里取。
 * 广告SDK在这里没有，取到的是由广告位id生成的一条普通广告。
 */
public class BaiduNativeAdLoader {
    public static Map<String, BaiduNativeAdLoader> cache = new HashMap<String, BaiduNativeAdLoader>();

    private final List<NativeResponse> ads = new ArrayList<NativeResponse>();

    public BaiduNativeAdLoader(Context context, String adId) {
        ads.add(new PlainNativeResponse("广告 " + adId));
    }

    public int getAdCount() {
        return ads.size();
    }

    public NativeResponse getAd() {
        return ads.remove(0);
    }

    /**
     * SDK广告的替身：只有标题
     */
    private static class PlainNativeResponse implements NativeResponse {
        private final String title;

        PlainNativeResponse(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }
}
