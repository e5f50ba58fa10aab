/*
 * Re-encodes the activity's cropped image into a fresh cache file and passes that file to
 * uploadAvatar. A missing source file, a bitmap that cannot be decoded, a cache file that was not
 * created or a failed save each send empty message 111 to the activity's handler instead.
 * cropImagePath is read when the task runs, so it must be set before the task starts.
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
class AvatarSaveBackupTask implements Runnable {
    final UserInforActivity activity;

    AvatarSaveBackupTask(UserInforActivity userInforActivity) {
        this.activity = userInforActivity;
    }

    @Override
    public void run() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        File currentFile = new File(this.activity.cropImagePath);
        File saveImageFile = null;
        try {
            // If this throws, saveImageFile stays null; the check after saveBitmap then sends 111
            // instead of uploading.
            saveImageFile = FileUtil.createCacheFile(this.activity.getCacheDir().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ((currentFile == null) || (!currentFile.exists())) {
            this.activity.handler.sendEmptyMessage(111);
        } else {
            Bitmap bitmap = BitmapUtil.decodeFile(currentFile.getAbsolutePath());
            if (bitmap == null) {
                this.activity.handler.sendEmptyMessage(111);
            } else {
                boolean isSuc = BitmapUtil.saveBitmap(bitmap, saveImageFile);
                if ((saveImageFile == null) || (!isSuc)) {
                    this.activity.handler.sendEmptyMessage(111);
                } else {
                    // uploadAvatar runs on whichever thread runs this task.
                    this.activity.uploadAvatar(saveImageFile);
                }
            }
        }
    }
}
