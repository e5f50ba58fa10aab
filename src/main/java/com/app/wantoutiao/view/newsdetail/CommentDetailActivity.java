/*
 * Shows one comment above a paged list of its replies. A list header holds the comment text and a
 * reply box; a reply is sent through CommentSender with the article and comment ids, and the new
 * reply goes to CommentDetailPostListener. loadData requests each page through
 * CommentDetailCallback, and showComment fills in the header text and shows it.
 */
package com.app.wantoutiao.view.newsdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.BaseListActivity;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentDetail;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.reward.UserInfoManager;
import com.google.gson.reflect.TypeToken;

/**
 * 评论详情：一条评论和它的回复，extras parameter1 = 评论id，parameter2 = 文章id
 */
public class CommentDetailActivity extends BaseListActivity<NewsComment> {
    private String commentId;
    private String articleId;
    private TextView commentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so both ids are set before any header setup or loading that
        // it starts.
        commentId = getIntent().getStringExtra("parameter1");
        articleId = getIntent().getStringExtra("parameter2");
        super.onCreate(savedInstanceState);
        setTitleText("\u8bc4\u8bba\u8be6\u60c5");
    }

    @Override
    protected void initHeaderAndFooter() {
        super.initHeaderAndFooter();
        View header = LayoutInflater.from(this).inflate(R.layout.layout_comment_box, null);
        commentView = (TextView) header.findViewById(R.id.comment_main);
        EditText replyInput = (EditText) header.findViewById(R.id.comment_input);
        replyInput.setHint("\u56de\u590d\u8bc4\u8bba");
        final CommentDetailPostListener listener = new CommentDetailPostListener(this);
        // The arguments after pageName are name/value pairs, articleId and then commentId, and
        // both are sent with each reply.
        header.findViewById(R.id.comment_send).setOnClickListener(new CommentSender<NewsComment>(this, replyInput,
                "\u8bf7\u8f93\u5165\u56de\u590d\u5185\u5bb9", new TypeToken<DataBean<NewsComment>>() {
                }.getType(), pageName, "articleId", articleId, "commentId", commentId) {
            @Override
            protected void onPosted(NewsComment comment) {
                listener.commentSuccess(comment);
            }
        });
        // Added as a list header so the comment and the reply box scroll together with the
        // replies.
        refreshView.getRefreshableView().addHeaderView(header);
    }

    @Override
    protected void loadData(boolean refresh) {
        RequestParams params = new RequestParams();
        // Sends the user's uid only when hasTask is true and 0 otherwise; CommentSender uses the
        // same check for login.
        params.put("uid", UserInfoManager.getInstance().hasTask() ? UserInfoManager.getInstance().getUserInfo().getUid() : "0");
        params.put("commentId", commentId);
        params.put("page", "" + page);
        HttpRequestHelper.addCommonParams(params);
        requestData(ApiUrls.COMMENT_DETAIL_URL, new CommentDetailTypeToken(this).getType(), params,
                new CommentDetailCallback(this, refresh));
    }

    void showComment(CommentDetail comment) {
        commentView.setText(comment.getNickName() + "\uff1a" + comment.getContent());
        // Shown here, after its text has been set.
        commentView.setVisibility(View.VISIBLE);
    }
}
