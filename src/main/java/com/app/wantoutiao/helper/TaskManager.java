package com.app.wantoutiao.helper;

import com.android.volley.VolleyError;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.reward.UserInfoManager;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用户任务刷新后的后续工作：更新当前用户屏蔽的用户 uid 名单，评论列表据此过滤
 */
public class TaskManager {

    /**
     * Created on first call, with no locking.
     */
    private static TaskManager instance;
    /**
     * Replaced as a whole on each successful fetch. Until the first one succeeds, isBlockedUser is
     * false for every uid.
     */
    private final Set<String> blockedUids = new HashSet<>();

    private TaskManager() {
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /**
     * 用户任务已重新获取（TaskCallback 调用），随之拉取该用户的屏蔽名单
     */
    public void refreshTasks() {
        UserInfor user = UserInfoManager.getInstance().getUserInfo();
        // With no signed-in user the old list is dropped at once, so the previous user's blocks
        // stop filtering comments.
        if (user == null) {
            blockedUids.clear();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid", user.getUid());
        HttpRequestHelper.addCommonParams(params);
        HttpRequestHelper.post(ApiUrls.BLACK_LIST_URL, new TypeToken<DataBean<List<String>>>() {
        }.getType(), "TaskManager", params, new HttpCallback<DataBean<List<String>>>() {
            @Override
            public void onSuccess(DataBean<List<String>> bean) {
                // A rejected response or a network error keeps the previous list rather than
                // emptying it.
                if (bean.noErrorData()) {
                    // Cleared before adding, so uids the server no longer returns stop being
                    // blocked.
                    blockedUids.clear();
                    blockedUids.addAll(bean.getData());
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    public boolean isBlockedUser(String uid) {
        return blockedUids.contains(uid);
    }
}
