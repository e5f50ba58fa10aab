/*
 * Declares a one-method interface for containers that expose their inner scrolling view.
 */
package com.app.utils.scrollablelayout;

import android.view.View;

public class ScrollableHelper {

    /**
     * 提供内部可滚动View的容器
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
