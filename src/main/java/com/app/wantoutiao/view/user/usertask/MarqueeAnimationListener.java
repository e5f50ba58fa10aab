/*
 * Listens to the marquee's animations in TaskActivity. When an animation ends on the marquee's
 * last child, it asks for the next page of withdraw messages, so the marquee keeps getting new
 * pages.
 */
package com.app.wantoutiao.view.user.usertask;

import android.view.animation.Animation;

class MarqueeAnimationListener implements Animation.AnimationListener {
    final TaskActivity activity;

    MarqueeAnimationListener(TaskActivity taskActivity) {
        activity = taskActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // last message shown: fetch the next page
        if (activity.marqueeView == null || activity.marqueeView.getCurrentIndex() + 1 < activity.marqueeView.getChildCount()) {
            return;
        }
        activity.requestWithdrawMsg();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
