/*
 * Baidu game-slot ad view that adds nothing to BaiduAdView.
 */
package com.app.wantoutiao.ads.baidu;

import android.content.Context;

/**
 * 百度游戏位广告
 */
public class BaiduGameAdView extends BaiduAdView {
    public BaiduGameAdView(Context context) {
        super(context);
    }
}
