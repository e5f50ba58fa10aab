/*
 * Callback for favorite and comment actions. Every method has an empty default, so an
 * implementation overrides only the ones it needs.
 */
package com.app.wantoutiao.callback;

import com.android.volley.VolleyError;
import com.app.wantoutiao.bean.comment.NewsComment;

/**
 * 收藏、评论等操作的回调，使用方只实现需要的方法
 */
public interface ActionCallback {

    /** type 1 收藏，2 评论 */
    default void handleResult(boolean result, int type) {
    }

    default void commentStart() {
    }

    default void commentFail(VolleyError error) {
    }

    default void commentSuccess(NewsComment comment) {
    }
}
