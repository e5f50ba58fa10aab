/*
 * Handles the weiLogin response requested by UserInfoManager.refreshUserInfo. A successful body
 * becomes the manager's pendingUserInfo, its token is copied onto the live user, it is cached, and
 * a task fetch is started whose TaskCallback later promotes it. Network errors are ignored.
 */
package com.app.wantoutiao.reward;

import android.content.Context;

import com.android.volley.VolleyError;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.callback.HttpCallback;

class LoginCallback extends HttpCallback {
    final UserInfoManager manager;
    final Context context;

    LoginCallback(UserInfoManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onSuccess(Object response) {
        // Unchecked cast; the body type matches the UserInfoTypeToken sent with the request.
        onUserInfoLoaded((DataBean<UserInfor>) response);
    }

    @Override
    public void onError(VolleyError exception) {
    }

    public void onUserInfoLoaded(DataBean<UserInfor> bean) {
        if (bean.noError()) {
            manager.pendingUserInfo = bean.getData();
            if(manager.pendingUserInfo != null) {
                if(manager.userInfo != null) {
                    // The live user gets the fresh token at once, before TaskCallback swaps in the
                    // pending object.
                    manager.userInfo.setToken(manager.pendingUserInfo.getToken());
                }

                // 检查每日登录任务，结果不使用
                manager.pendingUserInfo.getIsGetTask("每日登录");

                UserInfoManager.getInstance().saveUserInfo(manager.pendingUserInfo);
                //刷新用户信息
                UserInfoManager.getInstance().fetchUserTask(context, false);
            }
        }
    }
}
