/*
 * ScrollView for article detail that smooth-scrolls either to the top or to the comment list it
 * finds by id, and records in scrollState which of the two it scrolled to.
 */
package com.app.wantoutiao.view.newsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.app.wantoutiao.R;

/**
 * 文章详情的滚动视图：可在正文和评论列表（id prlv_listview）之间跳转
 */
public class DetailScrollView extends ScrollView {
    public int scrollState;//0 正文，1 评论

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 评论列表隐藏时不动
     */
    public void scrollToComments() {
        View comments = findViewById(R.id.prlv_listview);
        // A hidden list is not scrolled to, and scrollState keeps its old value.
        if (comments.getVisibility() == View.GONE) {
            return;
        }
        smoothScrollTo(0, commentsTop(comments));
        // Set when the scroll starts, not when the animation ends.
        scrollState = 1;
    }

    public void scrollToTop() {
        smoothScrollTo(0, 0);
        scrollState = 0;
    }

    /**
     * 不显示评论时隐藏评论列表
     */
    public void setCommentDisabled(boolean disabled) {
        findViewById(R.id.prlv_listview).setVisibility(disabled ? View.GONE : View.VISIBLE);
    }

    /**
     * 评论列表相对滚动内容顶部的位置
     */
    private int commentsTop(View comments) {
        int top = 0;
        View view = comments;
        // Adds getTop for each view up the parent chain and stops at the direct child of this
        // ScrollView, whose own top is not added; e.g. the list at 300 inside a wrapper at 120
        // inside that child gives 420. The list must lie inside this view.
        while (view.getParent() != this) {
            top += view.getTop();
            view = (View) view.getParent();
        }
        return top;
    }
}
