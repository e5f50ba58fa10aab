/*
 * Timer tick that posts empty message 0 to the fragment's handler, so the work runs on that
 * handler's thread, not the timer thread.
 */
package com.app.wantoutiao.view.main.mine;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final UserPageFragment fragment;

    RefreshTimerTask(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if(fragment.handler != null) {
            fragment.handler.sendEmptyMessage(0);
        }

    }
}
