/*
 * Gson type token for the sign-in reply, DataBean<GetTaskBean>, matching the cast in
 * DaySignCallback.onSuccess; activity holds its creator.
 */
package com.app.wantoutiao.view.user.usertask;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;

class DaySignType extends com.google.gson.reflect.TypeToken<DataBean<GetTaskBean>> {
    final TaskActivity activity;

    DaySignType(TaskActivity taskActivity) {
        activity = taskActivity;
    }
}
