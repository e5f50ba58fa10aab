/*
 * Applies a sign-in reply to the user page. On success it marks the label as signed, refreshes the
 * user info, writes the returned gold and cash, and shows a toast. A rejected reply resets the
 * label, and a network error only shows a toast.
 */
package com.app.wantoutiao.view.main.mine;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.callback.HttpCallback;

class SignInCallback extends HttpCallback {
    final UserPageFragment fragment;

    SignInCallback(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No loading state is shown for sign-in.
     */
    public void onStart() {
    }

    public void onSuccess(Object result) {
        this.handleSignIn((DataBean)result);
    }

    public void onError(VolleyError error) {
        ToastUtil.showError("签到失败,请重试");
    }

    public void handleSignIn(DataBean<GetTaskBean> bean) {
        // Uses noError rather than noErrorData, then reads getData for gold and cash.
        if(bean.noError()) {
            if(fragment.signInText != null) {
                fragment.signInText.setText("已签");
            }

            // Refreshes the cached user info after a successful sign-in.
            UserInfoManager.getInstance().refreshUserInfo(fragment.getActivity());
            if(fragment.goldText != null) {
                fragment.goldText.setText("金币：" + bean.getData().getGold());
            }

            if(fragment.incomeText != null) {
                fragment.incomeText.setText("零钱：" + bean.getData().getCash());
            }

            ToastUtil.show("签到成功");
        } else if(fragment.signInText != null) {
            fragment.signInText.setText("签到");
        }

    }
}
