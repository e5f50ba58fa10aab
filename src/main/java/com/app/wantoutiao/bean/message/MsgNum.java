package com.app.wantoutiao.bean.message;

/**
 * 未读消息数
 */
public class MsgNum {

    private String sysMsgNum;//系统消息
    private String boardMsg;//留言板消息

    /**
     * Counts come as strings and may be null.
     */
    public String getSysMsgNum() {
        return sysMsgNum;
    }

    public String getBoardMsg() {
        return boardMsg;
    }
}
