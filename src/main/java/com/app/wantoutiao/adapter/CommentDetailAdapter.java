/*
 * List adapter that draws three row kinds from one list of NewsComment. A null element is the
 * empty placeholder, an element with a non-empty commentTypeName is a title row, and any other
 * element is a comment row. Because getItemViewType picks the kind, the ListView only hands back
 * convertViews of the matching kind to getItemView. commentRow is static and fills a row with a
 * cached holder, so other adapters can use it too.
 */
package com.app.wantoutiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.custom.view.CustomImageView;

import java.util.List;

/**
 * 评论详情页的回复列表。
 * 空项是“暂无回复”占位，设了commentTypeName的项是标题行（如“全部评论”），其余是回复。
 */
public class CommentDetailAdapter extends BaseListAdapter<NewsComment> {
    /**
     * Type values must stay between 0 and getViewTypeCount() - 1, as ListView requires.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_COMMENT = 2;

    public CommentDetailAdapter(List<NewsComment> list, Context context) {
        super(list, context);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of TYPE constants.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        NewsComment comment = list.get(position);
        if (comment == null) {
            return TYPE_EMPTY;
        }
        return TextUtils.isEmpty(comment.getCommentTypeName()) ? TYPE_COMMENT : TYPE_TITLE;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_EMPTY) {
            // The placeholder shows no data, so a recycled view is returned as it is.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_comment_empty, parent, false);
            }
            return convertView;
        }
        NewsComment comment = list.get(position);
        if (type == TYPE_TITLE) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_comment_title, parent, false);
            }
            ((TextView) convertView).setText(comment.getCommentTypeName());
            return convertView;
        }
        return commentRow(inflater, convertView, parent, comment);
    }

    /**
     * 一条评论的行：头像、昵称、内容、时间（评论列表页共用）
     */
    public static View commentRow(LayoutInflater inflater, View convertView, ViewGroup parent, NewsComment comment) {
        CommentHolder holder;
        // The first use inflates the row and attaches a holder with setTag. Recycled rows reuse
        // that holder, so the lookups run only once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment, parent, false);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        // Shows the placeholder colour and records the new URL, so a late response for the comment
        // this row showed before is discarded.
        ImageLoader.getInstance().displayAvatar(holder.avatar, comment.getHeadPic());
        holder.nickName.setText(comment.getNickName());
        holder.content.setText(comment.getContent());
        holder.time.setText(comment.getTime());
        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up only once.
     */
    static class CommentHolder {
        CustomImageView avatar;
        TextView nickName;
        TextView content;
        TextView time;

        CommentHolder(View view) {
            avatar = (CustomImageView) view.findViewById(R.id.comment_avatar);
            nickName = (TextView) view.findViewById(R.id.comment_nickname);
            content = (TextView) view.findViewById(R.id.comment_content);
            time = (TextView) view.findViewById(R.id.comment_time);
        }
    }
}
