/*
 * Captures the full generic type DataBean<CommentDetail> through a Gson TypeToken subclass, so
 * that getType() can drive parsing of the comment-detail response.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentDetail;

class CommentDetailTypeToken extends com.google.gson.reflect.TypeToken<DataBean<CommentDetail>> {

    final CommentDetailActivity activity;

    CommentDetailTypeToken(final CommentDetailActivity activity)
    {
        super();
        this.activity = activity;
    }
}
