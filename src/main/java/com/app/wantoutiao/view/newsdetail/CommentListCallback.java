/*
 * Handles the HTTP response for a page of comments in ImageDetailCommentActivity, writing into the
 * activity's dataList, listAdapter, newCommentIndex and needNewCommentTitle. handleResult drops
 * comments from blocked users, then either adds the page to the shared list or, when nothing is
 * left, shows an empty or no-more state. newCommentIndex is set while it is still 0 and marks
 * where CommentPostListener inserts a freshly posted comment. The refresh flag fixed at
 * construction decides whether the list is cleared before the page is added.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentList1;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.helper.TaskManager;
import com.app.wantoutiao.view.comment.adapter.CommentListAdapter;

import java.util.ArrayList;
import java.util.List;

class CommentListCallback extends HttpCallback {

    final ImageDetailCommentActivity activity;
    final boolean refresh;

    CommentListCallback(final ImageDetailCommentActivity activity, boolean refresh) {
        super();
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((DataBean<CommentList1>) response);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showState(2, null);
    }

    @Override
    public void onError(com.android.volley.VolleyError volleyError) {
        activity.showState(0, AppApplication.getInstance().getString(R.string.neterror_click));
    }


    public void handleResult(DataBean<CommentList1> dataBean) {
        if (!dataBean.noError()) {
            activity.showState(1, dataBean.getMsg());
        } else {
            CommentList1 commentList = dataBean.getData();
            if (commentList != null) {
                //热门评论
                List<NormalComment> pageComments;
                if (commentList.getHotCmtList() != null && commentList.getHotCmtList().size() > 0) {
                    // Stepping i back after a removal stops the next element, which shifts into
                    // slot i, from being skipped, and the size is re-read on each pass. Example:
                    // with blocked users at 0 and 1, i=0 removes one, i goes to -1 and then 0, and
                    // the former index 1 is checked next.
                    for (int i = 0; i < commentList.getHotCmtList().size(); i++) {
                        if (TaskManager.getInstance().isBlockedUser(commentList.getHotCmtList().get(i).getUid())) {
                            commentList.getHotCmtList().remove(commentList.getHotCmtList().get(i));
                            i--;
                        }
                    }
                }
                if (commentList.getNormalCmtList() != null && commentList.getNormalCmtList().size() > 0) {
                    // The normal list is filtered the same way, in place on the response's own
                    // list.
                    for (int i = 0; i < commentList.getNormalCmtList().size(); i++) {
                        if (TaskManager.getInstance().isBlockedUser(commentList.getNormalCmtList().get(i).getUid())) {
                            commentList.getNormalCmtList().remove(commentList.getNormalCmtList().get(i));
                            i--;
                        }
                    }
                }
                // The branch depends on whether any comment survived filtering in either list.
                if ((commentList.getHotCmtList() != null && commentList.getHotCmtList().size() > 0) || (commentList.getNormalCmtList() != null && commentList.getNormalCmtList().size() > 0)) {
                    if (activity.dataList == null) {
                        activity.dataList = new ArrayList();
                    }
                    if (activity.listAdapter == null) {
                        activity.listAdapter = new com.app.wantoutiao.view.comment.adapter.CommentListAdapter(activity.dataList, activity.hostContext);
                        activity.refreshView.setAdapter(activity.listAdapter);
                    }
                    // While newCommentIndex is still 0 the page counts as the first one. It takes
                    // its rows from getAllCommentList and sets the insert position; otherwise only
                    // the normal list is added.
                    if (activity.newCommentIndex == 0) {
                        //有热门评论
                        if (commentList.getHotCmtList() != null && commentList.getHotCmtList().size() > 0) {
                            // The insert position is the hot count plus 2, so 3 hot comments give
                            // 5. The adapter is also told the hot count.
                            activity.newCommentIndex = commentList.getHotCmtList().size() + 2;
                            ((CommentListAdapter) activity.listAdapter).hotCommentCount = commentList.getHotCmtList().size();
                        } else {
                            // Without hot comments, posted comments go in at index 1.
                            activity.newCommentIndex = 1;
                        }
                        pageComments = commentList.getAllCommentList();
                    } else {
                        pageComments = commentList.getNormalCmtList();
                    }
                    // The flag becomes true when the normal list is present but empty. It makes
                    // CommentPostListener append a title row before its first posted comment. A
                    // null normal list leaves the flag unchanged.
                    if (commentList.getNormalCmtList() != null) {
                        if (commentList.getNormalCmtList().size() <= 0) {
                            activity.needNewCommentTitle = true;
                        } else {
                            activity.needNewCommentTitle = false;
                        }
                    }
                    // A refresh replaces the list contents; otherwise the page is appended after
                    // the rows already shown.
                    if (refresh) {
                        activity.dataList.clear();
                    }
                    activity.dataList.addAll(pageComments);
                    if (activity.listAdapter == null) {
                        activity.listAdapter = new com.app.wantoutiao.view.comment.adapter.CommentListAdapter(activity.dataList, activity.hostContext);
                        activity.refreshView.setAdapter(activity.listAdapter);
                    } else {
                        activity.listAdapter.notifyDataSetChanged();
                    }
                    activity.showState(3, null);
                } else {
                    // With no comments left, only a refresh creates the list and adapter. If the
                    // list is then empty, the empty-comment icon state is shown.
                    if (refresh) {
                        if (activity.dataList == null) {
                            activity.dataList = new ArrayList();
                        }
                        if (activity.listAdapter == null) {
                            activity.listAdapter = new CommentListAdapter(activity.dataList, activity.hostContext);
                            activity.refreshView.setAdapter(activity.listAdapter);
                        } else {
                            activity.listAdapter.notifyDataSetChanged();
                        }
                        if (activity.dataList.size() == 0) {
                            activity.showStateWithIcon(4, R.drawable.empty_icon_comment,
                                    new String[]{activity.getResources().getString(R.string.no_comment)});
                        }
                    }
                    // A non-empty list means earlier rows remain, so the no-more-comments text is
                    // shown instead of the empty state.
                    if (activity.dataList != null && activity.dataList.size() > 0) {
                        activity.showState(3, activity.getResources().getString(R.string.nomore_comment));
                    }
                }
            } else {
                // Success without data gets the same network-error text as onError.
                activity.showState(0, AppApplication.getInstance().getString(R.string.neterror_click));
            }
        }
    }
}
