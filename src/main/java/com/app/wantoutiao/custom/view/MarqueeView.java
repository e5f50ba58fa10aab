/*
 * Vertical ticker built on ViewFlipper. startWithList replaces all pages with one single-line text
 * view per string, then every few seconds slides the next page in from below while the old one
 * leaves upward. getCurrentIndex reports the page on screen, which a caller can read inside the
 * animation listener to know which text is showing.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.wantoutiao.R;

import java.util.List;

/**
 * 上下滚动的跑马灯，每条文字一页
 */
public class MarqueeView extends ViewFlipper {
    /**
     * 3000 ms between flips against 500 ms per slide, so each line rests on screen for roughly 2.5
     * seconds.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 换成新的一组文字并开始滚动；listener 挂在进入动画上，每翻一页回调一次
     */
    public void startWithList(List<String> list, Animation.AnimationListener listener) {
        // Stopping first keeps the flipper from advancing while its children are being swapped.
        stopFlipping();
        removeAllViews();
        for (String text : list) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(13);
            textView.setTextColor(getResources().getColor(R.color.text_main));
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Y moves from one full own height below (1) to its place (0), so the new line rises into
        // view.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // The listener is set only on the in-animation, so it fires once per page change.
        in.setAnimationListener(listener);
        // The outgoing line moves from 0 to -1 and leaves through the top.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
        setFlipInterval(FLIP_INTERVAL);
        startFlipping();
    }

    public int getCurrentIndex() {
        return getDisplayedChild();
    }
}
