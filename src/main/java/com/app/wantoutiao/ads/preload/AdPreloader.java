/*
 * Preloads one Baidu feed ad loader for an ad place id by putting it into the shared static cache
 * when constructed.
 */
package com.app.wantoutiao.ads.preload;

import android.content.Context;

import com.app.wantoutiao.ads.baidu.BaiduNativeAdLoader;

/**
 * 启动时按广告位id预加载信息流广告，放进BaiduNativeAdLoader.cache供列表取用
 */
public class AdPreloader {
    public AdPreloader(Context context, String adPlaceId) {
        // The object's only effect is this put, which replaces any loader already cached under the
        // same id.
        BaiduNativeAdLoader.cache.put(adPlaceId, new BaiduNativeAdLoader(context, adPlaceId));
    }
}
