/*
 * Makes sure the video cache directory exists on disk.
 */
package com.app.wantoutiao.videoplayer;

import android.content.Context;
import android.text.TextUtils;

import com.app.wantoutiao.api.AppFlags;

import java.io.File;

/**
 * 视频缓存目录
 */
public class VideoCacheManager {

    /**
     * 创建视频缓存目录；dir为空时用 AppFlags.VIDEO_CACHE_DIR
     */
    public static void init(Context context, String dir) {
        // mkdirs also creates missing parent directories; its result is not checked, so a
        // directory that already exists is fine.
        new File(TextUtils.isEmpty(dir) ? AppFlags.VIDEO_CACHE_DIR : dir).mkdirs();
    }
}
