/*
 * Three-image news row. Each image's height is set at construction from the screen width and a
 * width:height ratio, and loadData fills all three slots from the first three thumbnails.
 */
package com.app.wantoutiao.bean.news;

import android.view.View;
import android.view.ViewGroup;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.CustomImageView;

/**
 * 三图新闻行；三张图平分屏宽，高按 width:height 的比例
 */
public class ViewNewsThreeImg extends ViewNewsNoImg {

    private CustomImageView[] images = new CustomImageView[3];

    public ViewNewsThreeImg(View row, int width, int height) {
        super(row);
        images[0] = (CustomImageView) row.findViewById(R.id.item_public_image1);
        images[1] = (CustomImageView) row.findViewById(R.id.item_public_image2);
        images[2] = (CustomImageView) row.findViewById(R.id.item_public_image3);
        // 左右边距 12dp，图片间距各 4dp
        float density = row.getResources().getDisplayMetrics().density;
        int screenWidth = row.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px screen at density 3 gives (1080 - 96) / 3 = 328 px per image.
        int imageWidth = (int) ((screenWidth - 32 * density) / 3);
        for (CustomImageView image : images) {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            // Only the height is set here. The ratio uses integer math, so width must be non-zero.
            // Example: 328 × 2 / 3 = 218.
            params.height = imageWidth * height / width;
            image.setLayoutParams(params);
        }
    }

    @Override
    public void loadData(NewsEntity entity) {
        super.loadData(entity);
        // Slots without a matching thumbnail get null from thumb.
        for (int i = 0; i < images.length; i++) {
            ImageLoader.getInstance().displayImage(images[i], thumb(entity, i));
        }
    }
}
