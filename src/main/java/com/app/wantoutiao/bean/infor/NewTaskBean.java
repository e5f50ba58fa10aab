/*
 * Task center data: the earn page URL, the coin balance, the seven sign-in days and the task list.
 */
package com.app.wantoutiao.bean.infor;

import java.util.List;

/**
 * 任务中心：签到七天和任务列表
 */
public class NewTaskBean {

    private String earnUrl;
    private String gold;
    private List<SignBean> signList;
    private List<TaskBean> taskList;

    public String getEarnUrl() {
        return earnUrl;
    }

    public String getGold() {
        return gold;
    }

    public List<SignBean> getSignList() {
        return signList;
    }

    public List<TaskBean> getTaskList() {
        return taskList;
    }
}
