/*
 * One day of the sign-in strip with its status, unlock condition and coin reward, all as strings.
 */
package com.app.wantoutiao.bean.infor;

/**
 * 签到的一天；rewardStatus 0=未到 1=可领取 2=已领取
 */
public class SignBean {

    private String rewardStatus;
    private String condition;
    private String rewardGold;

    public String getRewardStatus() {
        return rewardStatus;
    }

    public String getCondition() {
        return condition;
    }

    public String getRewardGold() {
        return rewardGold;
    }
}
