/*
 * Game ad view that inherits all of H5AdView's display and click behaviour, changing only the ad
 * type sent in the click report.
 */
package com.app.wantoutiao.ads.baidu;

import android.content.Context;

import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.ads.h5.H5AdView;

/**
 * 自有游戏广告（样式6）：与H5广告一样显示服务端下发的标题和图、点击打开落地页，只是上报类型不同
 */
public class GameAdView extends H5AdView {

    public GameAdView(Context context) {
        super(context);
    }

    @Override
    protected String getAdType() {
        return AdHelper.AD_TYPE_GAME;
    }
}
