package com.app.wantoutiao.ads.baidu.video;

import android.content.Context;

import com.baidu.mobad.nativevideo.BaiduVideoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百度视频广告的加载器：按广告位id取广告，getAd()每次交出一条。
 * 广告SDK在这里没有，取到的是由广告位id生成的一条普通广告。
 */
public class BaiduVideoAdLoader {
    public static Map<String, BaiduVideoAdLoader> cache = new HashMap<String, BaiduVideoAdLoader>();

    private final List<BaiduVideoResponse> ads = new ArrayList<BaiduVideoResponse>();

    public BaiduVideoAdLoader(Context context, String adId) {
        ads.add(new PlainVideoResponse("视频广告 " + adId));
    }

    public int getAdCount() {
        return ads.size();
    }

    public BaiduVideoResponse getAd() {
        return ads.remove(0);
    }

    /**
     * SDK视频广告的替身：只有标题
     */
    private static class PlainVideoResponse implements BaiduVideoResponse {
        private final String title;

        PlainVideoResponse(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }
}
