/*
 * Copies the activity's cropped image into a new file in the cache directory and starts the avatar
 * upload with that copy. Every failure along the way, whether the source is missing, decoding
 * returns null, the cache file is not created or saving fails, sends empty message 111 to the
 * activity's handler. cropImagePath must already be set when run starts.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.utils.util.file.FileUtil;
import com.app.utils.util.image.BitmapUtil;

import java.io.File;

/**
 * 图片存Memory
 */
class AvatarSaveTask implements Runnable {
    final UserInforActivity activity;

    AvatarSaveTask(UserInforActivity userInforActivity) {
        activity = userInforActivity;
    }

    @Override
    public void run() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        File currentFile = new File(activity.cropImagePath);
        File saveImageFile = null;
        try {
            // A thrown exception is only printed; the null file it leaves behind is caught by the
            // check after saving.
            saveImageFile = FileUtil.createCacheFile(activity.getCacheDir().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentFile == null || !currentFile.exists()) {
            activity.handler.sendEmptyMessage(111);
        } else {
            Bitmap bitmap = BitmapUtil.decodeFile(currentFile.getAbsolutePath());
            if (bitmap == null) {
                activity.handler.sendEmptyMessage(111);
            } else {
                boolean isSuc = BitmapUtil.saveBitmap(bitmap, saveImageFile);
                if (saveImageFile == null || !isSuc) {
                    activity.handler.sendEmptyMessage(111);
                } else {
                    // The upload starts on the thread that runs this task.
                    activity.uploadAvatar(saveImageFile);
                }
            }
        }
    }
}
