/*
 * Auto-advancing ViewPager. A self-reposting Runnable on a main-thread Handler moves one page
 * forward every 4 seconds. startAutoScroll begins the cycle and leaving the window cancels it.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 banner，每隔几秒翻到下一页（首尾的循环页由 BannerPagerAdapter 跳回）；离开窗口时停止
 */
public class BannerViewPager extends ViewPager {
    private static final long INTERVAL = 4000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Always moves one page forward. Wrapping past the end is left to the adapter.
            setCurrentItem(getCurrentItem() + 1);
            // Reposting from inside run keeps the loop going until removeCallbacks cancels it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing any pending run first means repeated calls restart the timer instead of
        // stacking several loops.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detaching, scrolling stays stopped until startAutoScroll is called again.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
