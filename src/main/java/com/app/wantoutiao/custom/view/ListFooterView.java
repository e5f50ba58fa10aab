/*
 * Footer row inflated from view_list_footer whose single text view can show a retry prompt or any
 * other hint. Both listener setters act on that same view, so whichever was called last decides
 * what a tap does.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.wantoutiao.R;

/**
 * 列表底部提示：默认显示“加载失败，点击重试”（id error_page），也可换成其他提示文字
 */
public class ListFooterView extends LinearLayout {
    private TextView hintView;

    public ListFooterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_list_footer, this);
        hintView = (TextView) findViewById(R.id.error_page);
    }

    /**
     * 点击重试
     */
    public void setRetryListener(View.OnClickListener listener) {
        hintView.setOnClickListener(listener);
    }

    public void setHintText(String text) {
        hintView.setText(text);
    }

    /**
     * 传 null 时提示不可点击
     */
    public void setHintClickListener(View.OnClickListener listener) {
        hintView.setOnClickListener(listener);
        // setOnClickListener makes a view clickable even when given null, so clickability is set
        // back to match the listener.
        hintView.setClickable(listener != null);
    }
}
