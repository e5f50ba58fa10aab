/*
 * Holds Baidu feed ads for one ad place id and hands them out one at a time. A loader built by
 * AdPreloader is kept in the static cache for later use, while BaiduAdView builds one for a single
 * call.
 */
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
 * 广告由SDK按广告位id给出。
 */
public class BaiduNativeAdLoader {
    /**
     * Static and shared across the process, keyed by ad place id; putting the same id twice
     * replaces the older loader.
     */
    public static Map<String, BaiduNativeAdLoader> cache = new HashMap<String, BaiduNativeAdLoader>();

    private final List<NativeResponse> ads = new ArrayList<NativeResponse>();

    public BaiduNativeAdLoader(Context context, String adId) {
        // After construction the list holds exactly one response.
        ads.add(NativeResponse.load(adId));
    }

    public int getAdCount() {
        return ads.size();
    }

    public NativeResponse getAd() {
        // Takes ads in first-in, first-out order. On an empty list remove(0) throws
        // IndexOutOfBoundsException, so callers check getAdCount first.
        return ads.remove(0);
    }
}
