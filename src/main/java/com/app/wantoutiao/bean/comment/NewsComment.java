package com.app.wantoutiao.bean.comment;

/**
 * 评论详情页的回复；commentTypeName 不为空时是分组标记行（如“全部评论”）
 */
public class NewsComment {

    private String commentId;
    private String uid;
    private String nickName;
    private String headPic;
    private String content;
    private String time;
    private String praiseNum;
    private String commentTypeName;

    public String getCommentId() {
        return commentId;
    }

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

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getCommentTypeName() {
        return commentTypeName;
    }

    public void setCommentTypeName(String commentTypeName) {
        this.commentTypeName = commentTypeName;
    }
}
