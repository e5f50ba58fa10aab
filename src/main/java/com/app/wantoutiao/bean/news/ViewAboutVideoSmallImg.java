/*
 * Reuses the big-image row layout logic for related videos; it adds no behavior of its own.
 */
package com.app.wantoutiao.bean.news;

import android.view.View;

/**
 * 相关视频行（标题、来源、一张图）；正在播放的视频由适配器把 title 设为选中
 */
public class ViewAboutVideoSmallImg extends ViewNewsBigImg {

    public ViewAboutVideoSmallImg(View row) {
        super(row);
    }
}
