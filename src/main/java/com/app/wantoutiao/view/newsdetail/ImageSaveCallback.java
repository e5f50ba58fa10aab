/*
 * Turns FileDownloader's download outcome into SAVE_SUCCESS_WHAT or SAVE_FAILURE_WHAT messages on
 * ImageShowActivity's handler, which shows the matching toast.
 */
package com.app.wantoutiao.view.newsdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.app.wantoutiao.helper.FileDownloader;

import java.io.File;

class ImageSaveCallback extends FileDownloader.DownloadCallback {

    final ImageShowActivity activity;

    ImageSaveCallback(ImageShowActivity activity) {
        super();
        this.activity = activity;
    }

    public void onStart() {
        super.onStart();
    }

    public void onFailure() {
        super.onFailure();
        activity.handler.sendEmptyMessage(ImageShowActivity.SAVE_FAILURE_WHAT);
    }

    public void onSucess(File file) {
        super.onSucess(file);
        if (file == null) {
            // A success callback that has no file is reported as a failure.
            activity.handler.sendEmptyMessage(ImageShowActivity.SAVE_FAILURE_WHAT);
        } else {
            // The media-scanner broadcast for the file's URI asks the system to index the saved
            // image so it appears in gallery apps.
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            Message message = Message.obtain();
            message.what = ImageShowActivity.SAVE_SUCCESS_WHAT;
            // The absolute path travels in message.obj, and the handler appends it to the success
            // text.
            message.obj = file.getAbsolutePath();
            activity.handler.sendMessage(message);
        }
    }
}
