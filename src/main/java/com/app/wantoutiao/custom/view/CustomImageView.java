/*
 * Image view that, given a positive width-to-height ratio, keeps the width its parent measured and
 * derives the height from it. setAspectRatio asks for a new layout so that onMeasure applies the
 * change.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可按宽高比显示的图片控件，ImageLoader 把图片加载到它上面
 */
public class CustomImageView extends ImageView {
    /**
     * A value of zero or below leaves measuring entirely to ImageView.
     */
    private float aspectRatio;//宽/高，0 表示不限制

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        // Skipping an equal value avoids a needless layout pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            int width = getMeasuredWidth();
            // Example: width 300 with ratio 1.5 gives height 200. The int cast drops any fraction.
            setMeasuredDimension(width, (int) (width / aspectRatio));
        }
    }
}
