// Stand-in for the closed ads SDK's video ad response; load hands out the ad for an ad place id:
// a plain one, titled with the id.
package com.baidu.mobad.nativevideo;

public interface BaiduVideoResponse {
    String getTitle();

    static BaiduVideoResponse load(String adPlaceId) {
        return () -> "视频广告 " + adPlaceId;
    }
}
