/*
 * Handles the fightCenter task response requested by UserInfoManager.fetchUserTask. On success it
 * attaches the task to the pending or live user, caches it, notifies observers and refreshes
 * TaskManager, then either closes the activity with RESULT_OK or, when staying, may show the
 * market or red-packet dialog. Every failure path dismisses the loading indicator.
 */
package com.app.wantoutiao.reward;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserTask;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.helper.DialogManager;
import com.app.wantoutiao.helper.TaskManager;

class TaskCallback extends HttpCallback {
    final UserInfoManager manager;
    final boolean finishOnSuccess;
    final Context context;

    TaskCallback(UserInfoManager manager, boolean finishOnSuccess, Context context) {
        this.manager = manager;
        this.finishOnSuccess = finishOnSuccess;
        this.context = context;
    }

    @Override
    public void onSuccess(Object response) {
        // Unchecked cast; the body type is fixed by the UserTaskTypeToken sent with the request.
        onTaskLoaded((DataBean<UserTask>) response);
    }

    @Override
    public void onError(VolleyError exception) {
        ToastUtil.show(AppApplication.getInstance().getResources().getString(R.string.neterror));
        DialogManager.getInstance().dismissLoading();
    }

    public void onTaskLoaded(DataBean<UserTask> bean) {
        if (!bean.noError()) {
            DialogManager.getInstance().dismissLoading();
            return;
        }
        UserTask userTask = bean.getData();
        if (userTask == null) {
            ToastUtil.show("获取用户信息失败,请稍后重试");
            DialogManager.getInstance().dismissLoading();
            return;
        }

        // A pending login result takes priority: it becomes the live user with this task and the
        // slot is cleared, so a later fetch updates the live user instead.
        if(manager.pendingUserInfo != null) {
            manager.pendingUserInfo.setTask(userTask);
            manager.setUserInfo(manager.pendingUserInfo);
            manager.pendingUserInfo = null;
        } else if(manager.getUserInfo() != null) {
            manager.getUserInfo().setTask(userTask);
        }
        // 把它该保存在本地
        manager.saveUserTask(userTask);

        // 通知观察者，用户登录状态和信息改变了
        manager.notifyUserInfoChanged();

        // The market prompt is considered only when staying on screen with an Activity context;
        // checkMarketDialog then applies its stored-record check.
        if (userTask.getIsEvaluated() && !finishOnSuccess && context instanceof Activity) {
            manager.checkMarketDialog((Activity)context);
        }

        TaskManager.getInstance().refreshTasks();

        // Closing path: a non-Activity context throws ClassCastException on the cast, which is
        // only printed and leaves the screen open.
        if (finishOnSuccess && context != null) {
            DialogManager.getInstance().dismissLoading();
            try {
                ((Activity)context).setResult(Activity.RESULT_OK);
                ((Activity)context).onBackPressed();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The red-packet dialog is shown only when staying on screen; showHongbaoDialog clears the
        // flag and dismisses loading itself.
        if (!finishOnSuccess && manager.showHongbaoPending && context != null) {
            manager.showHongbaoDialog(context);
        }
        return;
    }
}
