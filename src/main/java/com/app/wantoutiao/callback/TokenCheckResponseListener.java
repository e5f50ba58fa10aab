/*
 * Volley listener wrapper that checks each response for code "17" before handing it on. On that
 * code it sends an ordered broadcast, clears the in-memory user info and removes the cached user
 * and task entries. It then forwards the response to the wrapped HttpCallback's onSuccess whatever
 * the code, so the callback runs after any logout steps.
 */
package com.app.wantoutiao.callback;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.data.DataCache;
import com.app.wantoutiao.reward.UserInfoManager;

class TokenCheckResponseListener implements Response.Listener{

    final HttpCallback listener;

    TokenCheckResponseListener(HttpCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {
        String code=null;
        try {
             // A response that is not a DataBean throws ClassCastException here; the exception is
             // printed and code stays null, so no logout happens.
             code = ((DataBean)response).getCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.equals("17", code)){
            // 登录状态已失效
            AppApplication.getInstance().sendOrderedBroadcast(new Intent("com.example.app.ERROR_TOKEN"),null);
            UserInfoManager.getInstance().setUserInfo((UserInfor) null);
            DataCache.getInstance().remove("user_infor",AppApplication.getInstance());//用户信息删除
            DataCache.getInstance().remove("user_task",AppApplication.getInstance());//本地任务单删除
        }
        listener.onSuccess(response);
    }
}
