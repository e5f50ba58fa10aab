/*
 * Lists an article's comments in pages, with a comment box as the list header. A post goes through
 * CommentSender with the article id; CommentPostListener then handles the new comment and the
 * empty-state page is closed. Pages load through CommentListCallback. newCommentIndex and
 * needNewCommentTitle are package-visible state for those helpers, and a refresh resets
 * newCommentIndex to 0 before the request.
 */
package com.app.wantoutiao.view.newsdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.app.wantoutiao.R;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.BaseListActivity;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.reward.UserInfoManager;
import com.google.gson.reflect.TypeToken;

/**
 * 文章的热门评论和最新评论，extras parameter1 = 文章id
 */
public class ImageDetailCommentActivity extends BaseListActivity<NormalComment> {
    /** 列表中第一条最新评论的位置，新发的评论插在这里 */
    int newCommentIndex;
    /** 还没有“最新评论”标题行 */
    boolean needNewCommentTitle;
    private String articleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the article id is set before any header setup or loading
        // that it starts.
        articleId = getIntent().getStringExtra("parameter1");
        super.onCreate(savedInstanceState);
        setTitleText("\u8bc4\u8bba");
    }

    @Override
    protected void initHeaderAndFooter() {
        super.initHeaderAndFooter();
        View header = LayoutInflater.from(this).inflate(R.layout.layout_comment_box, null);
        final CommentPostListener listener = new CommentPostListener(this);
        header.findViewById(R.id.comment_send).setOnClickListener(new CommentSender<NormalComment>(this,
                (EditText) header.findViewById(R.id.comment_input), "\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9",
                new TypeToken<DataBean<NormalComment>>() {
                }.getType(), pageName, "articleId", articleId) {
            @Override
            protected void onPosted(NormalComment comment) {
                // The listener runs before showState, so the comment is handled before the empty
                // page closes.
                listener.onCommentSuccess(comment);
                // 首条评论发出后收起“暂无评论”页
                showState(3, null);
            }
        });
        // As a list header, the comment box scrolls with the comments.
        refreshView.getRefreshableView().addHeaderView(header);
    }

    @Override
    protected void loadData(boolean refresh) {
        // 刷新时重新按第一页的热门评论数定位最新评论
        if (refresh) {
            // needNewCommentTitle is not reset here; only the index goes back to 0.
            newCommentIndex = 0;
        }
        RequestParams params = new RequestParams();
        // Same login check as CommentSender: uid 0 when hasTask is false.
        params.put("uid", UserInfoManager.getInstance().hasTask() ? UserInfoManager.getInstance().getUserInfo().getUid() : "0");
        params.put("articleId", articleId);
        params.put("page", "" + page);
        HttpRequestHelper.addCommonParams(params);
        requestData(ApiUrls.NEW_CMT_LIST_URL, new CommentListTypeToken(this).getType(), params,
                new CommentListCallback(this, refresh));
    }
}
