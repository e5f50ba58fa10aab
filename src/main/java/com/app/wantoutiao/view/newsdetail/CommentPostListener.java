/*
 * Receives the outcome of posting a comment from ImageDetailCommentActivity. It inserts the new
 * comment into the activity's shared list at newCommentIndex, the position that
 * CommentListCallback computes. It acts only on success and only when dataList already exists; the
 * start and error callbacks are empty.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.view.comment.CommentResultListener;
import com.app.wantoutiao.view.comment.adapter.CommentListAdapter;

/**
 * 接受评论结果的监听
 */
class CommentPostListener implements CommentResultListener {
	final ImageDetailCommentActivity activity;

	CommentPostListener(final ImageDetailCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommentStart() {

	}

	@Override
	public void onCommentError(final com.android.volley.VolleyError error) {

	}

	@Override
	public void onCommentSuccess(final NormalComment comment) {
		if (activity.dataList != null) {
			// An empty list first gets a title row and newCommentIndex 1, so the comment lands
			// directly under that title.
			if (activity.dataList.size() == 0) {
				NormalComment tempComment = new NormalComment();
				tempComment.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_new));
				activity.dataList.add(tempComment);
				activity.newCommentIndex = 1;
			}
			// This applies when the last page loaded had no normal comments and hot rows come
			// first (index above 1). A title row is appended and the flag is cleared, so the row
			// is added only once.
			if (activity.dataList.size() > 0 && activity.needNewCommentTitle && activity.newCommentIndex>1) {
				NormalComment tempComment = new NormalComment();
				tempComment.setCommentTitle(AppApplication.getInstance().getString(R.string.speak_title_new));
				activity.dataList.add(tempComment);
				activity.needNewCommentTitle = false;
			}
			// add throws IndexOutOfBoundsException when newCommentIndex is past the list size. The
			// exception is printed, the comment is not added, and the adapter step below still
			// runs.
			try {
				activity.dataList.add(activity.newCommentIndex, comment);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (activity.listAdapter == null) {

				activity.listAdapter = new CommentListAdapter(
						activity.dataList, activity.hostContext);
				// refreshView may be null here, so the new adapter is attached only when the view
				// exists.
				if (activity.refreshView != null) {
					activity.refreshView
							.setAdapter(activity.listAdapter);
				}
			} else {
				activity.listAdapter.notifyDataSetChanged();
			}
		}
	}
}
