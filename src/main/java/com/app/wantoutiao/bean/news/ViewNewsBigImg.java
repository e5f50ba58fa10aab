package com.app.wantoutiao.bean.news;

import android.view.View;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.view.newsdetail.adapter.NewsListAdapter;

/**
 * 大图新闻行
 */
public class ViewNewsBigImg {

    private TextView title;
    private TextView source;
    private CustomImageView image;

    public ViewNewsBigImg(View row) {
        row.setTag(this);
        title = (TextView) row.findViewById(R.id.item_public_title);
        source = (TextView) row.findViewById(R.id.item_public_source);
        image = (CustomImageView) row.findViewById(R.id.item_public_image);
    }

    public void loadData(NewsEntity entity) {
        title.setText(entity.getArticleTitle());
        title.setEnabled(!NewsListAdapter.isRead(entity.getArticleId()));
        source.setText(entity.getSource());
        String[] thumbs = entity.getArticleThumb();
        ImageLoader.getInstance().displayImage(image, thumbs != null && thumbs.length > 0 ? thumbs[0] : null);
    }
}
