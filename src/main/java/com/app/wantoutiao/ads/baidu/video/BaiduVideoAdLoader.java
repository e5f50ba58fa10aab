/*
 * Holds Baidu video ads for one ad place id and hands them out one at a time, with a static cache
 * of loaders keyed by that id.
 */
package com.app.wantoutiao.ads.baidu.video;

import android.content.Context;

import com.baidu.mobad.nativevideo.BaiduVideoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百度视频广告的加载器：按广告位id取广告，getAd()每次交出一条。
 * 广告由SDK按广告位id给出。
 */
public class BaiduVideoAdLoader {
    /**
     * Shared across the process; a put for an existing id replaces the older loader.
     */
    public static Map<String, BaiduVideoAdLoader> cache = new HashMap<String, BaiduVideoAdLoader>();

    private final List<BaiduVideoResponse> ads = new ArrayList<BaiduVideoResponse>();

    public BaiduVideoAdLoader(Context context, String adId) {
        // After construction the list holds exactly one response.
        ads.add(BaiduVideoResponse.load(adId));
    }

    public int getAdCount() {
        return ads.size();
    }

    public BaiduVideoResponse getAd() {
        // First in, first out. On an empty list this throws IndexOutOfBoundsException, so check
        // getAdCount first.
        return ads.remove(0);
    }
}
