/*
 * Timer task that posts message 0 to the activity's handler, moving each countdown tick from the
 * Timer thread to the handler.
 */
package com.app.wantoutiao.view.lunch;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final LunchActivity activity;

    CountdownTask(LunchActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
