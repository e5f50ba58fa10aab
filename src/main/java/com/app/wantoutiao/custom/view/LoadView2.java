/*
 * Full-page overlay that switches among a loading page, an error page and an empty page. showPage
 * makes the overlay visible and leaves exactly one of the three pages shown, and hide removes the
 * whole overlay. A single retry listener serves both the error page and the empty page.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.wantoutiao.R;

/**
 * 整页的加载状态：加载中 / 出错（id error_page，点击重试）/ 空（id load_empty_page）
 */
public class LoadView2 extends FrameLayout {
    private View loadingPage;
    private TextView errorPage;
    private TextView emptyPage;

    public LoadView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_load2, this);
        loadingPage = findViewById(R.id.views_loading_page);
        errorPage = (TextView) findViewById(R.id.error_page);
        emptyPage = (TextView) findViewById(R.id.load_empty_page);
        // Only applied when the layout gave no background, so a background set in XML is kept.
        if (getBackground() == null) {//盖住下面的内容
            setBackgroundResource(R.color.white);
        }
        // A clickable view consumes taps, so touches on the overlay do not reach the views
        // underneath.
        setClickable(true);
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        errorPage.setOnClickListener(listener);
        emptyPage.setOnClickListener(listener);
    }

    public void showLoading(String text) {
        showPage(loadingPage);
    }

    public void showError(String text) {
        // A null or empty text falls back to the default error string.
        if (!TextUtils.isEmpty(text)) {
            errorPage.setText(text);
        } else {
            errorPage.setText(R.string.views_load_error);
        }
        showPage(errorPage);
    }

    public void showEmpty(String text) {
        // Unlike showError there is no fallback here, so an empty text leaves the page blank.
        emptyPage.setText(text);
        showPage(emptyPage);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void showPage(View page) {
        setVisibility(View.VISIBLE);
        loadingPage.setVisibility(page == loadingPage ? View.VISIBLE : View.GONE);
        errorPage.setVisibility(page == errorPage ? View.VISIBLE : View.GONE);
        emptyPage.setVisibility(page == emptyPage ? View.VISIBLE : View.GONE);
    }
}
