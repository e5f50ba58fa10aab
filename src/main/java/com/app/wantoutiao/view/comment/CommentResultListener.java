/*
 * Three callbacks for a comment publish request: start, network error, and success with the posted
 * comment.
 */
package com.app.wantoutiao.view.comment;

import com.android.volley.VolleyError;
import com.app.wantoutiao.bean.comment.NormalComment;

/**
 * 发表评论的结果回调
 */
public interface CommentResultListener {
    void onCommentStart();

    void onCommentError(VolleyError error);

    void onCommentSuccess(NormalComment comment);
}
