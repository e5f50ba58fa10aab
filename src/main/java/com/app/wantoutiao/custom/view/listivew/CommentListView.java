/*
 * Shows the first page of an article's comments in a full-height ListView meant for use inside a
 * scroll view. loadComments or setRefreshing posts a page-1 request. On success, blocked users'
 * comments are removed from the hot and normal lists before the combined list replaces the shared
 * comments list, and the empty hint shows if nothing is left. When noErrorData is false or the
 * request fails, the error view shows, and tapping it reloads. The adapter is created on the first
 * reply and bound to the same list object. loadComments must run before setRefreshing, because
 * requests use the article id and page name it stores.
 */
package com.app.wantoutiao.custom.view.listivew;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentList1;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.helper.TaskManager;
import com.app.wantoutiao.view.comment.adapter.CommentListAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 文章详情页正文下的评论列表（第一页）。放在滚动视图里，高度撑满全部条目。
 * 没有评论时显示 id 为 load_empty_page 的提示，点击交给所在 Activity（去写评论）。
 */
public class CommentListView extends ListView {
    private String articleId;
    private String pageName;
    /**
     * The adapter holds this very list, so it is cleared and refilled in place and never replaced.
     */
    private final List<NormalComment> comments = new ArrayList<>();
    private CommentListAdapter adapter;
    private View emptyView;
    private View errorView;
    private boolean collected;//文章是否已收藏

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated against this view only for layout params; it is attached afterwards as a
        // footer.
        View footer = LayoutInflater.from(context).inflate(R.layout.view_comment_footer, this, false);
        emptyView = footer.findViewById(R.id.load_empty_page);
        errorView = footer.findViewById(R.id.views_comment_error);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRefreshing();
            }
        });
        // Null data and false make the footer non-selectable, so taps on it go to its own child
        // listeners rather than to item clicks.
        addFooterView(footer, null, false);
    }

    public void setActivity(Activity activity) {
        // The activity must implement View.OnClickListener, or the cast throws ClassCastException.
        emptyView.setOnClickListener((View.OnClickListener) activity);
    }

    public void loadComments(Activity activity, String articleId, String pageName) {
        this.articleId = articleId;
        this.pageName = pageName;
        requestComments();
    }

    /**
     * 重新加载第一页，如发表评论之后
     */
    public void setRefreshing() {
        requestComments();
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    private void requestComments() {
        RequestParams params = new RequestParams();
        params.put("articleId", articleId);
        // Always page 1; this view never loads further pages.
        params.put("page", "1");
        HttpRequestHelper.addCommonParams(params);
        HttpRequestHelper.post(ApiUrls.NEW_CMT_LIST_URL, new TypeToken<DataBean<CommentList1>>() {
        }.getType(), pageName, params, new HttpCallback<DataBean<CommentList1>>() {
            @Override
            public void onSuccess(DataBean<CommentList1> dataBean) {
                if (dataBean.noErrorData()) {
                    showComments(dataBean.getData());
                } else {
                    showFooter(errorView);
                }
            }

            @Override
            public void onError(VolleyError error) {
                showFooter(errorView);
            }
        });
    }

    private void showComments(CommentList1 commentList) {
        removeBlocked(commentList.getHotCmtList());
        removeBlocked(commentList.getNormalCmtList());
        comments.clear();
        comments.addAll(commentList.getAllCommentList());
        // Passing null hides both the empty view and the error view.
        showFooter(comments.isEmpty() ? emptyView : null);
        // showFooter has already created the adapter on the first reply, so it is not null here.
        adapter.notifyDataSetChanged();
    }

    private void removeBlocked(List<NormalComment> list) {//屏蔽用户的评论不显示
        if (list != null) {
            Iterator<NormalComment> it = list.iterator();
            while (it.hasNext()) {
                // Each uid is checked against TaskManager's block list. Removing through the
                // iterator keeps the loop from throwing ConcurrentModificationException.
                if (TaskManager.getInstance().isBlockedUser(it.next().getUid())) {
                    it.remove();
                }
            }
        }
    }

    private void showFooter(View footer) {
        if (adapter == null) {//第一次有结果（评论或失败）时设置适配器；没有适配器时 ListView 不显示底部
            adapter = new CommentListAdapter(comments, getContext());
            setAdapter(adapter);
        }
        // Both footer views are set together, so at most one of them is visible.
        emptyView.setVisibility(footer == emptyView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(footer == errorView ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the same tall AT_MOST spec as DetailNewsView's list: every row and the footer are
     * measured, and the outer scroll view does the scrolling.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //放在 ScrollView 里，展开全部条目
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
