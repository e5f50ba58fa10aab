/*
 * Holds the activity, image view, URL and popup view for an image dialog; when the image loader
 * reports completion it posts an ImageDialogRunnable built from these fields.
 */
package com.app.wantoutiao.reward;

import android.app.Activity;
import android.view.View;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.custom.view.CustomImageView;

class ImageDialogLoader implements ImageLoader.ImageLoadCallback {
    final ActivityDialogManager manager;
    final Activity activity;
    final CustomImageView imageView;
    final String imageUrl;
    final View dialogView;

    ImageDialogLoader(ActivityDialogManager manager, Activity activity, CustomImageView imageView, String imageUrl, View dialogView) {
        this.manager = manager;
        this.activity = activity;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
        this.dialogView = dialogView;
    }

    @Override
    public void onImageLoaded() {
        // runOnUiThread keeps view binding and dialog display on the main thread whichever thread
        // delivers this callback.
        activity.runOnUiThread(new ImageDialogRunnable(this));
    }
}
