/*
 * One linked sub-entry shown under a task: a title and its target URL.
 */
package com.app.wantoutiao.bean.infor;

/**
 * 任务下的子项（链接）
 */
public class ChildTaskBean {

    private String childTitle;
    private String jumpUrl;

    public String getChildTitle() {
        return childTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
