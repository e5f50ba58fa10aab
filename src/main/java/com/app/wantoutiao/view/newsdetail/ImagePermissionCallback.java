/*
 * Runs the image save once ImageShowActivity's storage permission is granted, using the activity's
 * current URL list and currentIndex as they stand at grant time. The result goes to the activity's
 * saveCallback; a denial does nothing.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.api.AppFlags;
import com.app.wantoutiao.base.PermissionHelper;
import com.app.wantoutiao.helper.FileDownloader;

import java.util.ArrayList;

class ImagePermissionCallback implements PermissionHelper.PermissionCallback {

    final ImageShowActivity activity;

    ImagePermissionCallback(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // The file name is the last path segment plus ".jpg", so ".../img/42" saves as "42.jpg". A
        // URL with no slash keeps its whole text, because lastIndexOf returns -1.
        String fileName = activity.imageUrls.get(activity.currentIndex).substring(activity.imageUrls.get(activity.currentIndex).lastIndexOf("/") + 1) + ".jpg";
        FileDownloader.getInstance().download(activity.imageUrls.get(activity.currentIndex), AppFlags.SAVE_IMAGE_PATH, fileName,
                activity.saveCallback);
    }

    @Override
    public void onDenied(ArrayList<String> denied) {

    }
}
