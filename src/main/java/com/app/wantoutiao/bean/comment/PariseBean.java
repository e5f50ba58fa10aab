/*
 * The nickname and avatar of one user who liked an item.
 */
package com.app.wantoutiao.bean.comment;

/**
 * 点赞的用户
 */
public class PariseBean {

    private String nickName;
    private String headPic;

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }
}
