package com.app.wantoutiao.bean.comment;

import java.util.List;

/**
 * 评论详情：被回复的评论及其回复列表
 */
public class CommentDetail {

    private String commentId;
    private String uid;
    private String nickName;
    private String headPic;
    private String content;
    private String time;
    private String praiseNum;
    private List<NewsComment> childList;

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

    public List<NewsComment> getChildList() {
        return childList;
    }
}
