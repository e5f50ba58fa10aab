/*
 * Full-screen image view that supports pinch zoom, double-tap zoom toggling and dragging while
 * zoomed, drawing through ImageView's MATRIX scale type. The drawn matrix is baseMatrix, which
 * fits the drawable centred in the view, followed by zoomMatrix, which holds the user's changes in
 * view coordinates. Every gesture edits zoomMatrix and then calls applyMatrix. applyMatrix drops
 * any zoom below 1 and shifts the image so no gap shows at its edges. Touch events go to the scale
 * detector first, and to the gesture detector only while no pinch is running.
 */
package com.app.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.android.volley.Response;
import com.app.utils.util.image.ImageLoader;

/**
 * 可放缩的大图：双指缩放、双击放大/还原、放大后拖动；长按交给 setOnLongClickListener
 */
public class ZoomImageView extends ImageView {
    /**
     * Upper limit for the zoomMatrix scale, relative to the fitted size; only the pinch handler
     * enforces it.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();//让图片居中完整显示
    private final Matrix zoomMatrix = new Matrix();//用户的缩放和拖动
    /**
     * Scratch matrix that is reused for the product of baseMatrix and zoomMatrix, so no new matrix
     * is allocated on every touch event.
     */
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Optional outside listener that gets the first chance at taps and double taps.
     */
    private GestureDetector.OnDoubleTapListener doubleTapListener;

    public ZoomImageView(Context context, Drawable placeholder) {
        super(context);
        // Without MATRIX, ImageView ignores the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        // This goes through the override below, which resets the zoom and fits the placeholder
        // once the view has a size.
        setImageDrawable(placeholder);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning only happens when zoomed in, because at scale 1 the image already fits.
                // The event is still reported as consumed.
                if (getScale() > 1f) {
                    // The distances are the previous position minus the current one, so they are
                    // negated to move the image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Hands the long press to whatever listener was set with setOnLongClickListener.
                performLongClick();
            }
        });
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // An outside listener that returns true takes over the double tap completely.
                if (doubleTapListener != null && doubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                // Toggles the zoom. At scale 1 it zooms to 2x around the tap point. At 2x, or
                // after pinching to 3.5x, it returns to the fitted size.
                if (getScale() > 1f) {
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamp example: at scale 3, a factor of 1.5 would give 4.5, so the factor becomes
                // 4/3 and the result lands exactly on 4.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                // Scaling is done around the focus point between the fingers, so the content under
                // the fingers stays in place.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    /**
     * 图片交给 ImageLoader 下载，失败时保留占位图
     */
    public void loadImage(Uri uri, Context context) {
        ImageLoader.getInstance().request(uri.toString(), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts unzoomed.
        zoomMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted size depends on the view size, so it is recomputed whenever the view is
        // resized.
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        // Before layout the size is 0. Drawables without an intrinsic size, such as colour
        // placeholders that report -1, keep the previous base.
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // Example: a 1000x500 drawable in a 500x800 view is scaled by 0.5 to 500x250 and moved
        // down 275 px to centre it.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private float getScale() {
        // Zoom is always uniform, and translation does not touch MSCALE_X, so the X scale alone
        // gives the zoom level.
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 缩小不超过原大小，拖动不露出空白
     */
    private void applyMatrix() {
        // Zoom below the fitted size is discarded rather than clamped. For example, pinching to
        // 0.8 snaps back to 1.
        if (getScale() < 1f) {
            zoomMatrix.reset();
        }
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            // These are the image's bounds in view pixels under the current matrices.
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            // The correction is written into zoomMatrix itself, so the next gesture starts from
            // the corrected position.
            zoomMatrix.postTranslate(fix(rect.left, rect.right, getWidth()), fix(rect.top, rect.bottom, getHeight()));
        }
        // Recomputed because zoomMatrix was just shifted.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift for one axis. Example with size 500: span 300 starting at 50 gives 50,
     * which centres it at 100. Span 1000 starting at 20 gives -20. Span from -700 to 300 gives
     * 200.
     */
    private static float fix(float start, float end, int size) {
        if (end - start <= size) {//比视图小时居中
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //放大后由自己处理拖动，不让 ViewPager 翻页
        getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        // The scale detector sees every event so it can recognise a pinch starting at any time.
        scaleDetector.onTouchEvent(event);
        // Keeps a pinch from also being read as a scroll or a double tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consuming the event keeps this view receiving the rest of the gesture.
        return true;
    }
}
