/*
 * Holds app-wide static settings: the image load mode flag and the build version code.
 */
package com.app.wantoutiao.utils;

import com.app.wantoutiao.BuildConfig;

public class AppConfig {

    // 文章图片加载方式：1 时点击任意图片进入看图，其他值时图片点击后加载
    public static int imageLoadMode = 1;

    public static int getBuildCode() {
        return BuildConfig.VERSION_CODE;
    }
}
