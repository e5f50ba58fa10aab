/*
 * Retries loading the task list: a click on any view this listener is attached to calls
 * requestTaskList on the held TaskActivity.
 */
package com.app.wantoutiao.view.user.usertask;

import android.view.View;

/**
 * 任务列表加载失败后点击重试
 */
class ReloadListener implements View.OnClickListener {
    final TaskActivity activity;

    ReloadListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestTaskList();
    }
}
