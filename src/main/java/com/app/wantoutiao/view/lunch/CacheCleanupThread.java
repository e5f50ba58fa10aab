/*
 * Background start-up work kept off the main thread. It initializes the database manager and the
 * video cache, then trims cache directories by size. The topic cache is created if missing and
 * deleted once it passes 50 MB. The general and video caches are deleted together when their
 * combined size passes 200 MB.
 */
package com.app.wantoutiao.view.lunch;

import com.app.utils.util.file.FileUtil;
import com.app.wantoutiao.api.AppFlags;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.db.DatabaseManager;
import com.app.wantoutiao.videoplayer.VideoCacheManager;

import java.io.File;

class CacheCleanupThread extends Thread {
    final LunchActivity activity;

    CacheCleanupThread(LunchActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        DatabaseManager.getInstance().init();
        // 初始化VideoCacheManager
        VideoCacheManager.init(AppApplication.getInstance(), "");
        //清理缓存文件夹
        File topicDirFile = new File(AppFlags.TOPIC_CACHE_DIR);
        if (topicDirFile != null) {
            if(!topicDirFile.exists()){
                topicDirFile.mkdirs();
            }
            long topicDirSize = FileUtil.getSize(topicDirFile);
            // Integer division truncates, so a 50.9 MB directory counts as 50 and is kept;
            // deletion needs at least 51 MB.
            topicDirSize = topicDirSize / 1024 / 1024;
            //大于50M则删除
            if (topicDirSize > 50) {
                FileUtil.delete(topicDirFile);
            }
        }
        // If sizing throws, cacheSize keeps whatever was summed before the failure, possibly 0,
        // and the threshold check below still runs on that partial total.
        double cacheSize = 0;
        try {
            cacheSize = FileUtil.getSize(new File(AppFlags.CACHE_DIR));
            cacheSize += FileUtil.getSize(new File(AppFlags.VIDEO_CACHE_DIR));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 两个缓存目录合计大于200M时清空
        if ((cacheSize / 1024 / 1024) > 200) {
            FileUtil.delete(new File(AppFlags.CACHE_DIR));
            FileUtil.delete(new File(AppFlags.VIDEO_CACHE_DIR));
        }
    }
}
