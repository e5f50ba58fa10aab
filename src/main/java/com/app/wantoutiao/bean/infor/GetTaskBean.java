/*
 * Reward result after finishing a task: the new balances, the coins just earned, and which tasks
 * paid out.
 */
package com.app.wantoutiao.bean.infor;

import java.util.List;

/**
 * 完成任务（签到、阅读等）后的奖励结果
 */
public class GetTaskBean {

    private String gold;//当前金币
    private String cash;//当前零钱
    private String militarPay;//本次获得的金币
    private List<String> rewardTasks;//本次发放了奖励的任务名

    public String getGold() {
        return gold;
    }

    public String getCash() {
        return cash;
    }

    public String getMilitarPay() {
        return militarPay;
    }

    /**
     * False when rewardTasks is missing. The match is exact and case-sensitive through
     * String.equals, so the name must match the server's task name character for character.
     */
    public boolean getIsGetTask(String taskName) {
        return rewardTasks != null && rewardTasks.contains(taskName);
    }
}
