/*
 * Fresco controller listener that shows the start image and the skip button once the final image
 * is set.
 */
package com.app.wantoutiao.view.lunch;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.app.wantoutiao.R;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 启动图加载完成后显示启动图和跳过按钮
 */
class StartImageCallback extends BaseControllerListener<ImageInfo> {
    final LunchActivity activity;

    StartImageCallback(LunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // Runs only when the final image arrives; a failed load leaves these views as they were.
        activity.findViewById(R.id.app_start_img).setVisibility(View.VISIBLE);
        // showBottomImage is read from the activity when the image arrives; when it is false, GONE
        // takes the bottom layout out of the layout.
        if (!activity.showBottomImage) {
            activity.findViewById(R.id.bottom_img_layout).setVisibility(View.GONE);
        }
        activity.skipText.setVisibility(View.VISIBLE);
        // The skip button gets its click handler only after the image is shown.
        activity.skipText.setOnClickListener(new SkipTextClickListener(activity));
    }
}
