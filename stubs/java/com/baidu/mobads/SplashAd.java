// Stand-in for the closed ads SDK's splash ad: it shows one plain ad built from the ad id
// in the container, reports it shown, and dismisses it after a short delay.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private static final long SHOW_MILLIS = 3000L;

    public SplashAd(Context ctx, ViewGroup container, final SplashAdListener listener, String adPlaceId, boolean canClick) {
        TextView adView = new TextView(ctx);
        adView.setText("AD " + adPlaceId);
        adView.setGravity(Gravity.CENTER);
        if (canClick) {
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
        }
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, SHOW_MILLIS);
    }
}
