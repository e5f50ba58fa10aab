/*
 * Abstract vertical LinearLayout that turns a downward drag, begun while the content is at its
 * top, into header growth. onInterceptTouchEvent watches moves and claims the gesture once the
 * finger has gone down past the touch slop and more down than sideways. onTouchEvent then turns
 * the total pull into a value of zero or less and passes it to pullHeaderToZoom and the listener.
 * On release it eases the header back over RESET_DURATION. Subclasses supply the readiness check,
 * the header resizing and the current extra height.
 */
package com.app.utils.util.view.pulltozoom;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉放大头部的容器：内容在顶部时下拉，头部随手指拉高；松手后缓动回原高度并回调 onPullZoomEnd
 */
public abstract class PullToZoomBase extends LinearLayout {
    /**
     * The pull distance is divided by this. For example, 100 px of finger travel grows the header
     * by 50 px.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length of the reset animation, in milliseconds.
     */
    private static final long RESET_DURATION = 200;

    /**
     * Minimum movement in pixels before a move counts as a drag.
     */
    private final int touchSlop;
    private final EaseOutQuinticInterpolator interpolator = new EaseOutQuinticInterpolator();
    private OnPullZoomListener onPullZoomListener;
    /**
     * Set once this view has claimed the gesture from its children.
     */
    private boolean beingDragged;
    /**
     * Set after the header has been resized at least once, so a release only animates after a real
     * pull.
     */
    private boolean zooming;
    /**
     * Starting point that the whole pull is measured from.
     */
    private float initialY;
    private float initialX;
    private float lastY;

    public interface OnPullZoomListener {
        void onPullZooming(int newScrollValue);

        void onPullZoomEnd();
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        this.onPullZoomListener = listener;
    }

    /**
     * 内容是否已滚到顶部，可以开始下拉
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 按下拉距离（负数）拉高头部
     */
    protected abstract void pullHeaderToZoom(int newScrollValue);

    /**
     * 头部当前比原高度多出的像素
     */
    protected abstract int getZoomOffset();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts unclaimed.
                beingDragged = false;
                // The start is recorded only at the top. Moves re-check readiness before using it.
                if (isReadyForPullStart()) {
                    initialX = event.getX();
                    initialY = lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPullStart()) {
                    // Example with a slop of 16: moving 20 px down and 5 px sideways claims the
                    // drag, but 10 px down does not.
                    float dy = event.getY() - lastY;
                    float dx = event.getX() - initialX;
                    if (dy > touchSlop && dy > Math.abs(dx)) {
                        // The pull value is still measured from initialY, so the slop distance
                        // counts toward the growth.
                        lastY = event.getY();
                        beingDragged = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes the remaining events away from the children and sends them to
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    initialY = lastY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = event.getY();
                    // A finger above its start gives 0. Example: initialY 100 and lastY 300 give
                    // -200 / 2 = -100.
                    int newScrollValue = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
                    pullHeaderToZoom(newScrollValue);
                    zooming = true;
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZooming(newScrollValue);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag this view claimed is finished here.
                if (beingDragged) {
                    beingDragged = false;
                    if (zooming) {
                        zooming = false;
                        // The end listener is called as the animation starts, not when it
                        // finishes.
                        smoothScrollToTop();
                        if (onPullZoomListener != null) {
                            onPullZoomListener.onPullZoomEnd();
                        }
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 松手后头部缓动回原高度
     */
    private void smoothScrollToTop() {
        // The extra height is captured once, so every animation frame scales from the same
        // starting value.
        final int startOffset = getZoomOffset();
        final long startTime = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                // Linear progress clamped to 1. For example, 100 ms after release gives 0.5.
                float progress = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) RESET_DURATION);
                // Example: a start offset of 120 with an interpolated value of 0.9 leaves 12 px.
                int offset = Math.round(startOffset * (1f - interpolator.getInterpolation(progress)));
                // Negated because pullHeaderToZoom takes pull values of zero or less.
                pullHeaderToZoom(-offset);
                if (progress < 1f) {
                    // Re-queues itself on the UI thread until the full duration has passed.
                    post(this);
                }
            }
        });
    }
}
