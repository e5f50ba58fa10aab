/*
 * Feeds withdraw messages into TaskActivity's marquee. A non-empty page resets msgRetryCount,
 * advances msgPage and restarts the marquee with those messages and the activity's listener. An
 * error reply and a network error both retry through requestWithdrawMsg while msgRetryCount is
 * below 3; that method raises the count on every attempt.
 */
package com.app.wantoutiao.view.user.usertask;

import com.android.volley.VolleyError;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.HttpCallback;

import java.util.List;

class WithdrawMsgCallback extends HttpCallback {
    final TaskActivity activity;

    WithdrawMsgCallback(TaskActivity taskActivity) {
        activity = taskActivity;
    }

    @Override
    public void onSuccess(Object t) {
        handleWithdrawMsg((DataBean<List<String>>) t);
    }

    @Override
    public void onError(VolleyError error) {
        if (activity.msgRetryCount < 3) {
            activity.requestWithdrawMsg();
        }
    }

    public void handleWithdrawMsg(DataBean<List<String>> dataBean) {
        if (dataBean.noErrorData()) {
            List<String> messages = dataBean.getData();
            // An empty page stops here: it does not retry, and msgPage stays the same.
            if (messages.size() > 0 && activity.marqueeView != null) {
                activity.msgRetryCount = 0;
                activity.msgPage++;
                activity.marqueeView.startWithList(messages, activity.marqueeListener);
            }
        } else if (activity.msgRetryCount < 3) {
            activity.requestWithdrawMsg();
        }
    }
}
