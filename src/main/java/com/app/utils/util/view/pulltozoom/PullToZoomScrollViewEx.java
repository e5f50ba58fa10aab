package com.app.utils.util.view.pulltozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 在 XML 里声明，子控件放进内部的 ScrollView；第一个子控件（内容只有一个 LinearLayout 时是它的第一个子控件）
 * 是下拉时拉高的头部。
 * 子控件仍在本控件之下，findViewById 照常能找到。
 */
public class PullToZoomScrollViewEx extends PullToZoomBase {
    private final ScrollView scrollView;
    private final LinearLayout container;
    private View headerView;
    private int headerHeight = -1;//头部原高度
    private int headerLayoutHeight;//头部原来的布局高度参数

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //把 XML 中的子控件移入 ScrollView
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            removeViewAt(0);
            container.addView(child, lp);
        }
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (container.getChildCount() > 0) {
            headerView = container.getChildAt(0);
            //只有一个 LinearLayout 包着全部内容时，放大它的第一个子控件
            if (container.getChildCount() == 1 && headerView instanceof LinearLayout
                    && ((LinearLayout) headerView).getChildCount() > 0) {
                headerView = ((LinearLayout) headerView).getChildAt(0);
            }
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return headerView != null && scrollView.getScrollY() == 0;
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        if (headerHeight < 0) {
            headerHeight = headerView.getHeight();
            headerLayoutHeight = headerView.getLayoutParams().height;
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        if (newScrollValue == 0) {
            lp.height = headerLayoutHeight;
            headerHeight = -1;
        } else {
            lp.height = headerHeight + Math.abs(newScrollValue);
        }
        headerView.setLayoutParams(lp);
    }

    @Override
    protected int getZoomOffset() {
        return headerHeight < 0 ? 0 : headerView.getHeight() - headerHeight;
    }
}
