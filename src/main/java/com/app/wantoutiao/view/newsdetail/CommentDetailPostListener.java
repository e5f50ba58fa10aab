/*
 * Receives the result of posting a reply in CommentDetailActivity and puts the new reply at the
 * top of the activity's shared reply list. The start and failure callbacks do nothing; only
 * commentSuccess changes state, and it then creates or refreshes the list adapter.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.adapter.CommentDetailAdapter;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.ActionCallback;

import java.util.ArrayList;

class CommentDetailPostListener implements ActionCallback
{

    final CommentDetailActivity activity;

    CommentDetailPostListener( final CommentDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void commentStart() {

    }

    @Override
    public void commentFail(com.android.volley.VolleyError error) {

    }

    @Override
    public void commentSuccess(NewsComment comment) {
        // 在头部插入 所有评论头
        if (comment != null) {
            if (activity.dataList == null) {
                activity.dataList = new ArrayList();
            }
            // CommentDetailCallback's null placeholder (the "no reply" row) goes before the first reply.
            activity.dataList.remove(null);
            if (activity.dataList.size() == 0) {
                NewsComment allCommentMark = new NewsComment();
                allCommentMark.setCommentTypeName("全部评论");
                activity.dataList.add(0,allCommentMark);
            }
            // Index 1 keeps the reply just below the marker row at index 0. The list holds at
            // least one element at this point, so the insert cannot go out of range.
            activity.dataList.add(1,comment);
            if (activity.listAdapter== null) {
                activity.listAdapter = new CommentDetailAdapter(activity.dataList, activity.hostContext);
                activity.refreshView.setAdapter(activity.listAdapter);
            } else {
                activity.listAdapter.notifyDataSetChanged();
            }

        }
    }

}
