/*
 * Refreshes the logged-in user's task data and drives the fragment's loading indicator through
 * pendingSync and setLoadState. onStart sets pendingSync to true, and every ending clears it
 * before it is passed on. A success stores the task on the cached UserInfor and redraws the page;
 * a network error redraws with the cached data plus a failure message.
 */
package com.app.wantoutiao.view.main.mine;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.infor.UserTask;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.callback.HttpCallback;

class UserTaskCallback extends HttpCallback {
    final UserPageFragment fragment;

    UserTaskCallback(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart() {
        // The flag is set before it is passed, so the indicator shows loading.
        fragment.pendingSync = true;
        fragment.setLoadState(fragment.pendingSync, "");
    }

    public void onSuccess(Object result) {
        this.handleTaskRefresh((DataBean)result);
    }

    public void onError(VolleyError error) {
        fragment.pendingSync = false;
        fragment.setLoadState(fragment.pendingSync, "刷新失败,请稍候再试");
        fragment.showUserInfo();
    }

    public void handleTaskRefresh(DataBean<UserTask> bean) {
        // Cleared first so every setLoadState below reports not loading.
        fragment.pendingSync = false;
        if(bean.noErrorData()) {
            UserTask task = bean.getData();
            UserInfor userInfo = UserInfoManager.getInstance().getUserInfo();
            // The task is stored only when a user with a non-empty uid is cached; otherwise the
            // failure message is shown and the page is not redrawn.
            if(userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
                userInfo.setTask(task);
                fragment.showUserInfo();
                fragment.setLoadState(fragment.pendingSync, "");
            } else {
                fragment.setLoadState(fragment.pendingSync, "刷新失败,请稍候再试");
            }
        } else {
            // On a server-side error the server's message is shown as the load state.
            fragment.setLoadState(fragment.pendingSync, bean.getNnderstoodMsg());
        }

    }
}
