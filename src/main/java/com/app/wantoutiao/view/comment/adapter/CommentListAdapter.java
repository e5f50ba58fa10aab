package com.app.wantoutiao.view.comment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.custom.view.CustomImageView;

import java.util.List;

/**
 * 图集评论列表。
 * 设了commentTitle的项是分组标题行（热门评论 / 最新评论），其余是评论。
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
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return TextUtils.isEmpty(list.get(position).getCommentTitle()) ? TYPE_COMMENT : TYPE_TITLE;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        NormalComment comment = list.get(position);
        if (getItemViewType(position) == TYPE_TITLE) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_comment_title, parent, false);
            }
            ((TextView) convertView).setText(comment.getCommentTitle());
            return convertView;
        }
        CommentHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment, parent, false);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayAvatar(holder.avatar, comment.getHeadPic());
        holder.nickName.setText(comment.getNickName());
        holder.content.setText(comment.getContent());
        holder.time.setText(comment.getTime());
        return convertView;
    }

    class CommentHolder {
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
