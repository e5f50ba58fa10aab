/*
 * Handles the HTTP response for a comment-detail request on behalf of CommentDetailActivity,
 * writing straight into that activity's dataList, listAdapter and refreshView. onStart and onError
 * only switch the activity's displayed state. onSuccess casts the response and hands it to
 * handleResult, which shows the parent comment, merges its replies into the shared list and then
 * binds or refreshes the adapter. The refresh flag fixed at construction decides whether the list
 * is rebuilt or appended to.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.CommentDetailAdapter;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentDetail;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

class CommentDetailCallback extends HttpCallback
{

    final CommentDetailActivity activity;
    final boolean refresh;

    CommentDetailCallback(final CommentDetailActivity activity, boolean refresh)
    {
        super();
        this.activity = activity;
        this.refresh = refresh;
    }

    public void onSuccess(Object response)
    {
        // The cast is unchecked: at runtime only the DataBean class is checked, so the payload
        // type must match the type token the request was parsed with.
        handleResult((DataBean<CommentDetail>)response);
    }

    public void onStart()
    {
        activity.showState(2, null);
    }

    public void onError(com.android.volley.VolleyError volleyError)
    {
        activity.showState(0, AppApplication.getInstance().getString(R.string.neterror_click));
    }
    
	public void handleResult(DataBean<CommentDetail> dataBean) {
		if (dataBean.noError()) {
			CommentDetail comment = dataBean.getData();
			if (comment != null) {
				activity.showComment(comment);
				if (activity.dataList == null) {
					activity.dataList = new ArrayList<NewsComment>();
				}
				//评论回复列表
				List<NewsComment> childList=comment.getChildList();
				// An absent or empty reply list leaves dataList untouched, even on refresh.
				if(childList!=null&&childList.size()>0){
					// On refresh the old rows are cleared and a marker row carrying a type name
					// goes to index 0, so replies start at index 1; CommentDetailPostListener
					// inserts new replies at that same index.
					if(refresh){
						activity.dataList.clear();
						NewsComment allCommentMark = new NewsComment();
						allCommentMark.setCommentTypeName("全部评论");
						activity.dataList.add(0,allCommentMark);
					}
					activity.dataList.addAll(childList);
				}
				if (activity.listAdapter == null) {
					// With no rows and no adapter yet, a single null entry is added before the
					// adapter is built; CommentDetailPostListener removes it again before
					// inserting a reply.
					if (activity.dataList.size() == 0) {
						activity.dataList.add(null);
					}
					activity.listAdapter = new CommentDetailAdapter(
							activity.dataList, activity.hostContext);
					activity.refreshView
							.setAdapter(activity.listAdapter);
				} else {
					activity.listAdapter.notifyDataSetChanged();
				}
				activity.showState(3,
						null);
			} else {
				// Success without data shows the shared message from DataBean's static getErrorMsg
				// rather than a server message.
				activity.showState(
						1,
						DataBean.getErrorMsg());
			}
		} else {

			activity.showState(1,
					dataBean.getMsg());
		}
	}
	
}
