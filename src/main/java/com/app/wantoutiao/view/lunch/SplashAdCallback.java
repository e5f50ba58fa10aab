/*
 * Listener for the splash ad placed by initSplashAd. Once the ad is shown, the skip label becomes
 * visible, and a click reports the ad's serial id through AdHelper when one is set. Dismissal and
 * failure do nothing, so leaving is left to the countdown and the skip label.
 */
package com.app.wantoutiao.view.lunch;

import android.text.TextUtils;
import android.view.View;

import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.baidu.mobads.SplashAdListener;

class SplashAdCallback implements SplashAdListener {
    final LunchActivity activity;
    final NativeAd ad;

    SplashAdCallback(LunchActivity activity, NativeAd ad) {
        this.activity=activity;
        this.ad=ad;
    }

    @Override
    public void onAdPresent() {
        activity.skipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdFailed(String reason) {
    }

    @Override
    public void onAdClick() {
        if (ad != null) {
            if (!TextUtils.isEmpty(ad.getSerialId())) {
                AdHelper.reportAdLog(ad.getSerialId(), "", "");
            }
        }
    }
}
