/*
 * Read-only comment data from the server plus one locally settable marker, commentTypeName, which
 * turns a row into a section heading.
 */
package com.app.wantoutiao.bean.comment;

/**
 * 一条评论（评论详情页的回复，也是其他评论的基类）；commentTypeName 不为空时是分组标记行（如“全部评论”）
 */
public class NewsComment {

    private String uid;
    private String nickName;
    private String headPic;
    private String content;
    private String time;
    private String commentTypeName;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getCommentTypeName() {
        return commentTypeName;
    }

    /**
     * The only setter, so heading rows are made locally from an empty comment; real comments get
     * their fields only from parsing.
     */
    public void setCommentTypeName(String commentTypeName) {
        this.commentTypeName = commentTypeName;
    }
}
