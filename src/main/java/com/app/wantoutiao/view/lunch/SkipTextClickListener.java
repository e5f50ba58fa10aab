/*
 * Click handler for the skip label shown with a splash ad. It replaces the label with the progress
 * indicator and marks the activity paused so that queued ticks only stop the timer, then leaves
 * through enterMain.
 */
package com.app.wantoutiao.view.lunch;

import android.view.View;

class SkipTextClickListener implements View.OnClickListener {
    final LunchActivity activity;

    SkipTextClickListener(LunchActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // 退出启动页
        if (activity.skipText != null) {
            activity.skipText.setVisibility(View.GONE);
        }
        if (activity.loadingProgress != null) {
            activity.loadingProgress.setVisibility(View.VISIBLE);
        }
        activity.paused = true;
        activity.enterMain();
    }
}
