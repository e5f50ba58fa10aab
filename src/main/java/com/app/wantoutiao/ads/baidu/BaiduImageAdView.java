/*
 * Baidu large-image or multi-image feed ad view that only passes on the size-ratio constructor to
 * BaiduAdView.
 */
package com.app.wantoutiao.ads.baidu;

import android.content.Context;

/**
 * 百度大图/组图信息流广告
 */
public class BaiduImageAdView extends BaiduAdView {
    public BaiduImageAdView(Context context) {
        super(context);
    }

    public BaiduImageAdView(Context context, boolean fixedSize, int width, int height) {
        super(context, fixedSize, width, height);
    }
}
