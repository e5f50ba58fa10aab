/*
 * Single small-image row whose image size is set once at construction from 2x pixel sizes
 * converted to device pixels.
 */
package com.app.wantoutiao.bean.news;

import android.view.View;
import android.view.ViewGroup;

/**
 * 右侧一张小图的新闻行；width、height 是图片按 2 倍图给出的尺寸
 */
public class ViewNewsSmallImg extends ViewNewsBigImg {

    public ViewNewsSmallImg(View row, int width, int height) {
        super(row);
        float density = row.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // Example: width 200 and height 150 at density 3.0 give 300×225 px; the values are
        // truncated to int.
        params.width = (int) (width * density / 2);
        params.height = (int) (height * density / 2);
        image.setLayoutParams(params);
    }
}
