/*
 * Handles one tick per message. At 0 it marks the countdown done, cancels and clears the timer,
 * then re-requests the chest with type "1". While positive it decrements and shows hours, minutes
 * and seconds. Negative values are ignored.
 */
package com.app.wantoutiao.view.main.mine;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final UserPageFragment fragment;

    CountdownHandler(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        if(fragment.countdown == 0) {
            fragment.setCountdownState(true);
            if(fragment.countdownTimer != null) {
                fragment.countdownTimer.cancel();
                fragment.countdownTimer = null;
            }

            this.fragment.requestTreasureBox("1");
        } else if(fragment.countdown > 0) {
            --fragment.countdown;
            if(fragment.countdownText != null) {
                // For example, 3725 after decrement shows 1 hour, 2 minutes, 5 seconds.
                fragment.countdownText.setText(fragment.countdown / 3600 + "小时" + fragment.countdown % 3600 / 60 + "分" + fragment.countdown % 3600 % 60 + "秒");
            }
        }

    }
}
