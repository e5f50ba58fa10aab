/*
 * Gson type token for DataBean<NewTaskBean>, passed by requestTaskList so that TaskListCallback
 * can cast its result.
 */
package com.app.wantoutiao.view.user.usertask;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.NewTaskBean;

class NewTaskListType extends com.google.gson.reflect.TypeToken<DataBean<NewTaskBean>> {
    final TaskActivity activity;

    NewTaskListType(TaskActivity taskActivity) {
        activity = taskActivity;
    }
}
