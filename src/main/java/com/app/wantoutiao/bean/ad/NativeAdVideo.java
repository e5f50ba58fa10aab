/*
 * Groups the three ad slots of a video player (before, on pause and after playback) with the
 * length of the pre-roll ad.
 */
package com.app.wantoutiao.bean.ad;

/**
 * 视频广告：片头、暂停、片尾三个广告位
 */
public class NativeAdVideo {

    private NativeAd head;
    private NativeAd pause;
    private NativeAd tail;
    /**
     * Seconds kept as a string, so callers must parse it and handle null or non-numeric values.
     */
    private String insertAdTime;//片头广告时长(秒)

    public NativeAd getHead() {
        return head;
    }

    public NativeAd getPause() {
        return pause;
    }

    public NativeAd getTail() {
        return tail;
    }

    public String getInsertAdTime() {
        return insertAdTime;
    }
}
