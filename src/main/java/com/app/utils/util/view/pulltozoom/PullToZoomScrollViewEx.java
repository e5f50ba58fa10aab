/*
 * Concrete pull-to-zoom container that wraps its inflated content in a ScrollView and grows the
 * content's first child as the header. It is ready to pull while the ScrollView's scroll position
 * is 0. pullHeaderToZoom sets the header's layout height to its original measured height plus the
 * pull distance, and puts back the original layout parameter when the pull is 0.
 */
package com.app.utils.util.view.pulltozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 在 XML 里声明，唯一的子控件（一个 ViewGroup）放进内部的 ScrollView；它的第一个子控件是下拉时拉高的头部。
 * 子控件仍在本控件之下，findViewById 照常能找到。
 */
public class PullToZoomScrollViewEx extends PullToZoomBase {
    private final ScrollView scrollView;
    private View headerView;
    /**
     * -1 means no resize is in progress. It is captured on the first pull and cleared when a pull
     * of 0 restores the header.
     */
    private int headerHeight = -1;//头部原高度
    private int headerLayoutHeight;//头部原来的布局高度参数

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        // The ScrollView exists before inflation so onFinishInflate can move the content into it.
        scrollView.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //把 XML 中的子控件移入 ScrollView
        View content = getChildAt(0);
        removeViewAt(0);
        scrollView.addView(content);
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The content must be a ViewGroup with at least one child.
        headerView = ((ViewGroup) content).getChildAt(0);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return scrollView.getScrollY() == 0;
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        // Capturing the size once makes each pull grow from the original size instead of adding to
        // the last one.
        if (headerHeight < 0) {
            headerHeight = headerView.getHeight();
            headerLayoutHeight = headerView.getLayoutParams().height;
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        if (newScrollValue == 0) {
            // Restores the original parameter, such as wrap_content, rather than a fixed pixel
            // height.
            lp.height = headerLayoutHeight;
            headerHeight = -1;
        } else {
            // Example: a 300 px header with a pull of -40 becomes 340 px.
            lp.height = headerHeight + Math.abs(newScrollValue);
        }
        headerView.setLayoutParams(lp);
    }

    @Override
    protected int getZoomOffset() {
        // Returns 0 when nothing has been resized, so the reset animation has nothing to undo.
        return headerHeight < 0 ? 0 : headerView.getHeight() - headerHeight;
    }
}
