package com.app.wantoutiao.bean.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.view.newsdetail.adapter.NewsListAdapter;

/**
 * 右侧一张小图的新闻行；width、height 是图片按 2 倍图给出的尺寸
 */
public class ViewNewsSmallImg {

    private TextView title;
    private TextView source;
    private CustomImageView image;

    public ViewNewsSmallImg(View row, int width, int height) {
        row.setTag(this);
        title = (TextView) row.findViewById(R.id.item_public_title);
        source = (TextView) row.findViewById(R.id.item_public_source);
        image = (CustomImageView) row.findViewById(R.id.item_public_image);
        float density = row.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = (int) (width * density / 2);
        params.height = (int) (height * density / 2);
        image.setLayoutParams(params);
    }

    public void loadData(NewsEntity entity) {
        title.setText(entity.getArticleTitle());
        title.setEnabled(!NewsListAdapter.isRead(entity.getArticleId()));
        source.setText(entity.getSource());
        String[] thumbs = entity.getArticleThumb();
        ImageLoader.getInstance().displayImage(image, thumbs != null && thumbs.length > 0 ? thumbs[0] : null);
    }
}
