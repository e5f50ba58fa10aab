package com.app.wantoutiao.bean.comment;

/**
 * 文章评论列表的一行；commentTitle 不为空时是标题行（热门评论/最新评论）
 */
public class NormalComment {

    private String commentId;
    private String uid;
    private String nickName;
    private String headPic;
    private String content;
    private String time;
    private String praiseNum;
    private String replyNum;
    private String commentTitle;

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

    public String getReplyNum() {
        return replyNum;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }
}
