/*
 * Fresco controller listener that, once the final image is set, gives a CustomImageView the
 * image's width-to-height ratio and caps the view's width at the screen width. The ratio can be
 * clamped to a range, but with the one-argument constructor both bounds stay 0 and nothing is
 * clamped, because each clamp branch first requires minRatio > 0.
 */
package com.app.wantoutiao.callback;

import android.graphics.drawable.Animatable;

import com.app.utils.util.ScreenUtil;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class AspectRatioImageListener<INFO> extends BaseControllerListener<INFO> {

    private CustomImageView imageView;
    private float maxRatio;
    private float minRatio;

    public AspectRatioImageListener(CustomImageView imageView) {
        this.imageView = imageView;
    }

    public AspectRatioImageListener(CustomImageView imageView, float maxRatio, float minRatio) {
        this.imageView = imageView;
        this.maxRatio = maxRatio;
        this.minRatio = minRatio;
    }

    @Override
    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // Only Fresco's ImageInfo exposes dimensions, so null or any other info type leaves the
        // view unchanged.
        if (imageInfo == null || !(imageInfo instanceof ImageInfo)) {
            return;
        }
        ImageInfo info = (ImageInfo) imageInfo;
        int height = info.getHeight();
        int width = info.getWidth();
        float aspectRatio = (float) width / height;
        imageView.setMaxWidth(ScreenUtil.getScreenWidth());
        // The view is left alone when it already has exactly this ratio. Example with minRatio
        // 0.75 and maxRatio 1.5: a 300x600 image (0.5) is raised to 0.75, a 900x300 image (3.0) is
        // lowered to 1.5, and 800x600 (about 1.33) is kept.
        if (imageView.getAspectRatio() != aspectRatio) {
            if (minRatio > 0f && aspectRatio < minRatio) {
                imageView.setAspectRatio(minRatio);
            } else if (minRatio > 0f && aspectRatio > maxRatio) {
                imageView.setAspectRatio(maxRatio);
            } else {
                imageView.setAspectRatio(aspectRatio);
            }
        }
    }
}
