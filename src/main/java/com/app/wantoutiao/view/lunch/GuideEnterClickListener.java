/*
 * Click listener on the last guide page that posts message 1 to the activity's handler, which
 * leaves for the main screen once the countdown has run out.
 */
package com.app.wantoutiao.view.lunch;

import android.view.View;

class GuideEnterClickListener implements View.OnClickListener {
    final LunchActivity activity;

    GuideEnterClickListener(LunchActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        //点击欢迎页，进入主页
        activity.handler.sendEmptyMessage(1);
    }
}
