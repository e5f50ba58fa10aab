/*
 * Wallet, sign-in, level and bonus state for the current user. Its flag fields stay strings and
 * are read as booleans through isYes; gold, cash, signIn and isLevelUp can be updated locally.
 */
package com.app.wantoutiao.bean.infor;

/**
 * 用户任务状态。状态字段都是字符串，以 "1" 开头为是：
 * isLevelUp "1"/"0"，signIn "1/1" 已签到、"0/1" 未签到
 */
public class UserTask {

    private String gold;
    private String cash;
    private String signIn;
    private String isEvaluated;
    private String isLevelUp;
    private String prevRankName;
    private String rankName;
    private String isBbonus;//有红包可领
    private String prenticeNum;//徒弟数

    /**
     * Only the first character decides: "1/1" and "10" are yes, "0/1" is no, and null or "" is no.
     */
    private static boolean isYes(String value) {
        return value != null && value.startsWith("1");
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    /**
     * Example: signIn "1/1" gives true and "0/1" gives false. setSignIn must keep that
     * leading-character format.
     */
    public boolean getSignIn() {
        return isYes(signIn);
    }

    public void setSignIn(String signIn) {
        this.signIn = signIn;
    }

    public boolean getIsEvaluated() {
        return isYes(isEvaluated);
    }

    public boolean getIsLevelUp() {
        return isYes(isLevelUp);
    }

    public void setIsLevelUp(String isLevelUp) {
        this.isLevelUp = isLevelUp;
    }

    public String getPrevRankName() {
        return prevRankName;
    }

    public String getRankName() {
        return rankName;
    }

    public boolean getIsBbonus() {
        return isYes(isBbonus);
    }

    public String getPrenticeNum() {
        return prenticeNum;
    }
}
