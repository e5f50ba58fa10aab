/*
 * Captures the full generic type DataBean<CommentList1> through a Gson TypeToken subclass, so
 * getType() can drive parsing of the comment-list response.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentList1;

class CommentListTypeToken extends com.google.gson.reflect.TypeToken<DataBean<CommentList1>> {

    final ImageDetailCommentActivity activity;

    CommentListTypeToken(final ImageDetailCommentActivity activity) {
        super();
        this.activity = activity;
    }
}
