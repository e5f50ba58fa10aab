/*
 * ViewPager whose touch interception catches the parent's IllegalArgumentException, logs it and
 * declines to intercept that one event, so a multi-touch gesture on a child page does not crash
 * the pager.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放缩图片时多点触控会让 ViewPager 抛 IllegalArgumentException，这里吞掉它
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Not intercepting lets the event carry on to the child view.
            return false;
        }
    }
}
