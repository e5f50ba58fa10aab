/*
 * Logged-in user profile with a nested task state. Only the token, avatar and task can be changed
 * locally; everything else comes from parsing.
 */
package com.app.wantoutiao.bean.infor;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfor {

    private String uid;
    private String token;
    private String mobile;
    private String jiamiphone;//打码后的手机号
    private String nickName;
    private String headPic;
    private UserTask task;
    /**
     * Checked by getIsGetTask; a null list means no reward was granted.
     */
    private List<String> rewardTasks;//本次发放了奖励的任务名（如每日登录）

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    /**
     * Allows swapping the token in the stored profile without parsing a new response.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getJiamiphone() {
        return jiamiphone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public UserTask getTask() {
        return task;
    }

    /**
     * Lets a fresh UserTask replace the nested one, for example after balances change.
     */
    public void setTask(UserTask task) {
        this.task = task;
    }

    /**
     * Exact String.equals match; returns false when the list is absent.
     */
    public boolean getIsGetTask(String taskName) {
        return rewardTasks != null && rewardTasks.contains(taskName);
    }
}
