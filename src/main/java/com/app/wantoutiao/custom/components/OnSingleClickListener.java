/*
 * Click listener that drops repeat clicks arriving too quickly, measured on the monotonic
 * elapsedRealtime clock. The state is per instance, so separate views each need their own
 * listener.
 */
package com.app.wantoutiao.custom.components;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：500 毫秒内的第二次点击被忽略
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Starting at -500 lets the very first click through even just after boot. Example: now 100
     * gives 100 - (-500) = 600, which is at least 500.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Example: clicks at 1000, 1300 and 1600 ms. The 1300 click is dropped and does not reset
        // the timer, so 1600 passes (600 ms after 1000).
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
