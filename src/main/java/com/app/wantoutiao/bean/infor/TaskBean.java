/*
 * One task row from the server. The int showType is set locally so the same list can also carry
 * the beginner and daily heading rows.
 */
package com.app.wantoutiao.bean.infor;

import java.util.List;

/**
 * 任务；tastType 0=新手任务 1=日常任务。showType 只在本地用：0=任务行 1=新手标题行 2=日常标题行
 */
public class TaskBean {

    private String tastType;
    private String title;
    private String desc;
    private String gold;
    private String btnText;
    /**
     * Action codes are compared as raw strings by whoever handles the button.
     */
    private String action;//按钮动作，如 is_read、is_link
    private String status;//"1" 已完成
    private List<ChildTaskBean> childList;
    private int showType;

    public String getTastType() {
        return tastType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getGold() {
        return gold;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getAction() {
        return action;
    }

    /**
     * True only for exactly "1"; null or any other value counts as not finished.
     */
    public boolean getIsFinished() {
        return "1".equals(status);
    }

    public List<ChildTaskBean> getChildList() {
        return childList;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Defaults to 0 (task row) after parsing. Heading rows must set 1 or 2 explicitly.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }
}
