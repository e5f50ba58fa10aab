/*
 * Footer for paged lists with three states that share one container. Loading shows the spinner and
 * the text; error shows only the text and makes the container run the stored retry listener;
 * no-more shows only the text and takes no taps. Every state goes through show, which sets
 * visibility, spinner, text and click handling together, and reset hides everything.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.wantoutiao.R;

/**
 * 分页列表的底部：加载中 / 出错点击重试（id load_error_page）/ 没有更多
 */
public class LoadMoreFooter extends FrameLayout {
    private View content;
    private View progress;
    private TextView textView;
    /**
     * Read only when showError runs, so setting it later does not change an error already on
     * screen.
     */
    private View.OnClickListener retryListener;

    public LoadMoreFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this);
        content = findViewById(R.id.load_error_page);
        progress = findViewById(R.id.views_footer_progress);
        textView = (TextView) findViewById(R.id.views_footer_text);
        // Starts hidden until a state method is called.
        reset();
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void showLoading(String text) {
        show(true, text, null);
    }

    public void showError(String text) {
        show(false, text, retryListener);
    }

    public void showNoMore(String text) {
        show(false, text, null);
    }

    /**
     * 清空，什么都不显示
     */
    public void reset() {
        content.setOnClickListener(null);
        content.setClickable(false);
        content.setVisibility(View.GONE);
    }

    private void show(boolean loading, String text, View.OnClickListener listener) {
        content.setVisibility(View.VISIBLE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(text);
        content.setOnClickListener(listener);
        // setOnClickListener turns clickability on even for null, so it is set back to match the
        // listener.
        content.setClickable(listener != null);
    }
}
