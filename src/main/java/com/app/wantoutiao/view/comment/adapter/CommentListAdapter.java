/*
 * Adapts a flat list of NormalComment into two kinds of ListView row: title rows, marked by a
 * non-empty commentTitle, and comment rows built by CommentDetailAdapter.commentRow.
 * getItemViewType drives both the recycling type and the branch in getItemView, so a recycled view
 * is only reused for a row of the same kind. Clicking a comment row opens CommentDetailActivity
 * with that comment's id and article id.
 */
package com.app.wantoutiao.view.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.CommentDetailAdapter;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.view.newsdetail.CommentDetailActivity;

import java.util.List;

/**
 * 图集评论列表。
 * 设了commentTitle的项是分组标题行（热门评论 / 最新评论），其余是评论，点击打开评论详情。
 */
public class CommentListAdapter extends BaseListAdapter<NormalComment> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_COMMENT = 1;

    /**
     * 列表头部（热门标题之后）的热门评论条数，由CommentListCallback在首页数据到达时写入
     */
    public int hotCommentCount;

    public CommentListAdapter(List<NormalComment> list, Context context) {
        super(list, context);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, TYPE_TITLE and
        // TYPE_COMMENT, or ListView recycling mixes the two layouts.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return TextUtils.isEmpty(list.get(position).getCommentTitle()) ? TYPE_COMMENT : TYPE_TITLE;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        final NormalComment comment = list.get(position);
        if (getItemViewType(position) == TYPE_TITLE) {
            if (convertView == null) {
                // Inflated only when there is no view to recycle; the root of item_comment_title
                // must be a TextView for the cast below.
                convertView = inflater.inflate(R.layout.item_comment_title, parent, false);
            }
            ((TextView) convertView).setText(comment.getCommentTitle());
            return convertView;
        }
        View row = CommentDetailAdapter.commentRow(inflater, convertView, parent, comment);
        // A fresh listener is set on each bind, so a recycled row opens the comment it now shows,
        // not the one it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys parameter1 and parameter2 are the ones
                // CommentDetailActivity.onCreate reads as comment id and article id.
                context.startActivity(new Intent(context, CommentDetailActivity.class)
                        .putExtra("parameter1", comment.getCommentId()).putExtra("parameter2", comment.getArticleId()));
            }
        });
        return row;
    }
}
