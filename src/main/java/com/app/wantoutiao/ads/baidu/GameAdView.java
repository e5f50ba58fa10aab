package com.app.wantoutiao.ads.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.ads.PlainAdView;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.reward.UserInfoManager;

/**
 * 自有游戏广告（样式6）：显示服务端下发的标题和图，点击上报后打开落地页
 */
public class GameAdView extends PlainAdView {
    private NativeAd nativeAd;

    public GameAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        showAd(ad, ad.getTitle(), ad.getThumbList());
    }

    @Override
    protected String getAdType() {
        return AdHelper.AD_TYPE_GAME;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        UserInfoManager.getInstance().openWebPage((Activity) getContext(), nativeAd.getTitle(), nativeAd.getJumpUrl());
    }
}
