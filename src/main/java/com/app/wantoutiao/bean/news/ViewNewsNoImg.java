/*
 * Base news row holder. It finds the title and source views once, tags the row with itself, and
 * binds a NewsEntity. Subclasses add images and call super.loadData first. thumb gives them
 * bounds-checked access to the thumbnail array.
 */
package com.app.wantoutiao.bean.news;

import android.view.View;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.view.newsdetail.adapter.NewsListAdapter;

/**
 * 无图新闻行，也是其他新闻行的基类：标题（已读变灰）和来源
 */
public class ViewNewsNoImg {

    public TextView title;
    private TextView source;

    public ViewNewsNoImg(View row) {
        // Storing the holder as the row's tag lets the row be reused later by reading the holder
        // back with getTag.
        row.setTag(this);
        title = (TextView) row.findViewById(R.id.item_public_title);
        source = (TextView) row.findViewById(R.id.item_public_source);
    }

    public void loadData(NewsEntity entity) {
        title.setText(entity.getArticleTitle());
        // 已读的标题变灰
        title.setEnabled(!NewsListAdapter.isRead(entity.getArticleId()));
        source.setText(entity.getSource());
    }

    /**
     * 第 index 张缩略图，没有时为 null
     */
    static String thumb(NewsEntity entity, int index) {
        // Returns null when the array is null or shorter than index+1. Example: one thumb with
        // index 2 gives null.
        String[] thumbs = entity.getArticleThumb();
        return thumbs != null && thumbs.length > index ? thumbs[index] : null;
    }
}
