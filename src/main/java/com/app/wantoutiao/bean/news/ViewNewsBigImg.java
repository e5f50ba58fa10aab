/*
 * A news row holder with one image. It fills the title and source through the base class, then
 * loads the first thumbnail.
 */
package com.app.wantoutiao.bean.news;

import android.view.View;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.CustomImageView;

/**
 * 大图新闻行
 */
public class ViewNewsBigImg extends ViewNewsNoImg {

    /**
     * Package-visible so ViewNewsSmallImg can resize it in its constructor.
     */
    final CustomImageView image;

    public ViewNewsBigImg(View row) {
        super(row);
        image = (CustomImageView) row.findViewById(R.id.item_public_image);
    }

    @Override
    public void loadData(NewsEntity entity) {
        super.loadData(entity);
        // When the entity has no thumbnails, null is passed to the image loader.
        ImageLoader.getInstance().displayImage(image, thumb(entity, 0));
    }
}
