/*
 * Main-thread handler that drives LunchActivity's countdown and exit. Message 0 arrives once per
 * second from CountdownTask, and message 1 comes from a click on the last guide page. Both paths
 * share the activity's countdownSeconds, countdownTimer and paused fields, and both call enterMain
 * once the count has reached zero.
 */
package com.app.wantoutiao.view.lunch;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.app.wantoutiao.helper.DialogManager;

class CountdownHandler extends Handler {
    final LunchActivity activity;

    CountdownHandler(LunchActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A tick while paused only stops the timer. Otherwise it decrements the count and
            // redraws the skip label, for example 3 becomes 2 and the label shows "2s". At zero
            // the timer stops, and enterMain runs only when no guide is showing, because the guide
            // leaves through its last page's click instead.
            case 0:
                // 倒计时
                if (activity.paused) {
                if(activity.countdownTimer != null) {
                    activity.countdownTimer.cancel();
                    activity.countdownTimer = null;
                }

                }else {
                    activity.countdownSeconds--;
                    activity.skipText.setText(Html.fromHtml("跳过\n<font color='#E55D5D'>" + activity.countdownSeconds + "</font>s"));
                    if (activity.countdownSeconds <= 0) {

                        if(activity.countdownTimer != null) {
                            activity.countdownTimer.cancel();
                            activity.countdownTimer = null;
                        }

                        if(!activity.showGuide){            //没有引导页时进入主页
                            activity.enterMain();
                        }
                    }
                }

                break;
            // Guide exit: if the count has already run out, leave immediately. Otherwise show
            // loading and re-post message 1 with countdownSeconds as the delay, so the check runs
            // again later.
            case 1:
                if (activity.countdownSeconds<=0) {
                    if(activity.countdownTimer != null) {
                        activity.countdownTimer.cancel();
                        activity.countdownTimer = null;
                    }

                    DialogManager.getInstance().dismissLoading();
                    activity.enterMain();
                } else {
                    DialogManager.getInstance().showLoading(activity, "");
                    activity.handler.sendEmptyMessageDelayed(1, activity.countdownSeconds);
                }
                break;
            default:
                break;
        }
    }
}
