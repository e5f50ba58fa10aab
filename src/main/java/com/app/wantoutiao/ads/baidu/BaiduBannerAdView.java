/*
 * Baidu small-image feed ad view that adds no behaviour to BaiduAdView beyond passing on the
 * size-ratio constructor.
 */
package com.app.wantoutiao.ads.baidu;

import android.content.Context;

/**
 * 百度小图（横幅）信息流广告
 */
public class BaiduBannerAdView extends BaiduAdView {
    public BaiduBannerAdView(Context context) {
        super(context);
    }

    public BaiduBannerAdView(Context context, boolean fixedSize, int width, int height) {
        super(context, fixedSize, width, height);
    }
}
