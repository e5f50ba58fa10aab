/*
 * Fills the task screen from the task-list reply. It stores the reply in activity.newTask,
 * refreshes the sign-in header, adds two section-marker rows to the task list and binds the list
 * to the expandable view through a new TaskAdapter. loadView shows loading when the request
 * starts, an error on a network failure, and an empty message when the reply has no tasks or
 * reports an error.
 */
package com.app.wantoutiao.view.user.usertask;

import com.android.volley.VolleyError;
import com.app.wantoutiao.adapter.TaskAdapter;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.NewTaskBean;
import com.app.wantoutiao.bean.infor.TaskBean;
import com.app.wantoutiao.callback.HttpCallback;

import java.util.List;

class TaskListCallback extends HttpCallback {
    final TaskActivity activity;

    TaskListCallback(TaskActivity taskActivity) {
        activity = taskActivity;
    }

    @Override
    public void onSuccess(Object t) {
        handleTaskList((DataBean<NewTaskBean>) t);
    }

    @Override
    public void onStart() {
        activity.loadView.showLoading("");
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadView.showError("");
    }

    public void handleTaskList(DataBean<NewTaskBean> dataBean) {
        if (dataBean.noErrorData()) {
            activity.newTask = dataBean.getData();
            List<TaskBean> taskBeans = activity.newTask.getTaskList();
            if (taskBeans == null || taskBeans.size() == 0) {
                activity.loadView.showEmpty("\u6ca1\u6709\u4efb\u52a1\u4e86!!!");
                return;
            }
            // Reached only when there are tasks; an empty task list returns before the sign views
            // are touched.
            activity.updateSignViews();
            // A marker with showType 1 goes first when the first task's type is "0", and a marker
            // with showType 2 goes before the first task of type "1". For example, types [0,0,1,1]
            // become [m1,0,0,m2,1,1]: after m1 is inserted, the loop finds type "1" at index 3 and
            // inserts m2 there.
            if ("0".equals(taskBeans.get(0).getTastType())) {
                TaskBean newTaskBean = new TaskBean();
                newTaskBean.setShowType(1);
                taskBeans.add(0, newTaskBean);
            }
            TaskBean everyDayBean = new TaskBean();
            everyDayBean.setShowType(2);
            for (int i = 0; i < taskBeans.size(); i++) {
                if ("1".equals(taskBeans.get(i).getTastType())) {
                    taskBeans.add(i, everyDayBean);
                    // The break is needed because inserting at i shifts the matching task to i +
                    // 1; without it, the loop would find that task again and keep inserting.
                    break;
                }
            }
            TaskAdapter adapter = new TaskAdapter(activity, taskBeans, activity);
            activity.taskListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The load view is hidden only after the adapter is set, so the list appears already
            // filled.
            activity.loadView.hide();
        } else {
            activity.loadView.showEmpty("\u6253\u5f00\u5931\u8d25,\u8bf7\u91cd\u8bd5");
        }
    }
}
