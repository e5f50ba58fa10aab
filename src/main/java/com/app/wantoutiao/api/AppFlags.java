/*
 * Process-wide mutable switches and fixed storage paths. The paths are built once, when the class
 * loads, from the external storage root and the application id.
 */
package com.app.wantoutiao.api;

import android.os.Environment;

import com.app.wantoutiao.BuildConfig;

/**
 * 运行期开关与目录
 */
public class AppFlags {

    // 推送弹窗：每次启动只弹一次，弹过后置为false
    public static boolean pushDialogAllowed = true;
    // 今天第一次启动
    public static boolean splashNewDay;
    // 文章详情页是否显示banner广告
    public static boolean bannerAdEnabled = true;

    // 应用在外部存储中的目录
    private static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/" + BuildConfig.APPLICATION_ID + "/";

    /**
     * All three subdirectories share APP_DIR and end in a slash, so a file name can be appended
     * directly.
     */
    public static final String CACHE_DIR = APP_DIR + "cache/";
    public static final String TOPIC_CACHE_DIR = APP_DIR + "topic/";
    public static final String VIDEO_CACHE_DIR = APP_DIR + "video/";
    // 保存的图片放在公共图片目录
    public static final String SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + Environment.DIRECTORY_PICTURES + "/";
}
