/*
 * Handles the reply to TaskActivity's daily sign-in POST. On success it marks the sign button as
 * signed, shows a custom toast with the gold earned, marks the claimed day in the seven-day strip
 * and asks UserInfoManager to fetch the user's task data again. A server-side error shows the
 * server's message and restores the button text. A network error shows a fixed toast.
 */
package com.app.wantoutiao.view.user.usertask;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.reward.UserInfoManager;

class DaySignCallback extends HttpCallback {

    final TaskActivity activity;

    DaySignCallback(TaskActivity taskActivity) {
        activity = taskActivity;
    }

    @Override
    public void onSuccess(Object t) {
        // The cast holds because requestDaySign passes DaySignType, so the parsed object is
        // DataBean<GetTaskBean>.
        handleSignResult((DataBean<GetTaskBean>) t);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(VolleyError error) {
        ToastUtil.show("\u7b7e\u5230\u5931\u8d25,\u8bf7\u91cd\u8bd5");
    }

    public void handleSignResult(DataBean<GetTaskBean> dataBean) {
        if (dataBean.noError()) {
            if (activity.signRewardView != null) {
                activity.signRewardView.setText(activity.getString(R.string.signed_text));
                activity.signRewardView.setSelected(false);
            }
            View toastView = activity.getLayoutInflater().inflate(R.layout.view_sign_toast, null);
            if (toastView != null) {
                TextView textView = (TextView) toastView.findViewById(R.id.sign_textView);
                // The toast text joins a fixed prefix, the gold from getMilitarPay and a fixed
                // suffix.
                textView.setText("\u9886\u53d6\u6210\u529f\n+" + dataBean.getData().getMilitarPay() + "\u91d1\u5e01");
                ToastUtil.showView(toastView);
            }
            // The strip is updated only when it has exactly seven cells. The index comes from the
            // tag that updateSignViews put on the button for the day whose status was "1". Level 2
            // and common_font_color_10 match how updateSignViews draws a day with status "2".
            if (activity.signContainer != null && activity.signContainer.getChildCount() == 7) {
                int index = (int) activity.signRewardView.getTag();
                TextView dayView = (TextView) activity.signContainer.getChildAt(index);
                dayView.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_10));
                Drawable drawable = dayView.getCompoundDrawables()[1];
                drawable.setLevel(2);
            }
            UserInfoManager.getInstance().fetchUserTask(activity, false);
        } else {
            ToastUtil.show(dataBean.getNnderstoodMsg());
            if (activity.signRewardView != null) {
                // Only the text is restored; the button's selected state is left as it was.
                activity.signRewardView.setText(activity.getString(R.string.sign_text));
            }
        }
    }
}
