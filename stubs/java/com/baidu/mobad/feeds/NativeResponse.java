// Stand-in for the closed ads SDK's native (feed) ad response; load hands out the ad for an ad
// place id: a plain one, titled with the id.
package com.baidu.mobad.feeds;

public interface NativeResponse {
    String getTitle();

    static NativeResponse load(String adPlaceId) {
        return () -> "广告 " + adPlaceId;
    }
}
