/*
 * Gson type token for DataBean<List<String>>, matching the cast in WithdrawMsgCallback.onSuccess;
 * activity holds its creator.
 */
package com.app.wantoutiao.view.user.usertask;

import com.app.wantoutiao.base.bean.DataBean;

import java.util.List;

class WithdrawMsgType extends com.google.gson.reflect.TypeToken<DataBean<List<String>>> {
    final TaskActivity activity;

    WithdrawMsgType(TaskActivity taskActivity) {
        activity = taskActivity;
    }
}
