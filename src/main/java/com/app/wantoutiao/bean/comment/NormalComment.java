/*
 * Adds comment and article ids, plus a locally set commentTitle used for heading rows.
 */
package com.app.wantoutiao.bean.comment;

/**
 * 文章评论列表的一行；commentTitle 不为空时是标题行（热门评论/最新评论）
 */
public class NormalComment extends NewsComment {

    private String commentId;
    private String articleId;
    private String commentTitle;

    public String getCommentId() {
        return commentId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    /**
     * Set by CommentList1.titleRow; a non-null value makes the row a heading instead of a comment.
     */
    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }
}
