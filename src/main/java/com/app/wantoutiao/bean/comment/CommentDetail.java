/*
 * A comment together with its replies, which are plain NewsComment rows.
 */
package com.app.wantoutiao.bean.comment;

import java.util.List;

/**
 * 评论详情：被回复的评论及其回复列表
 */
public class CommentDetail extends NewsComment {

    private List<NewsComment> childList;

    public List<NewsComment> getChildList() {
        return childList;
    }
}
