package com.app.wantoutiao.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.wantoutiao.bean.news.NewsContent;
import com.app.wantoutiao.bean.news.TopicsInforBean;
import com.app.wantoutiao.callback.RequestCallback;
import com.app.wantoutiao.custom.view.SlideSelectView;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;

/**
 * 文章、专题的分享面板。带 OnSelectListener 创建时另有字号选择，设置了 RequestCallback 时另有"刷新"
 */
public class ShareHelper2 {

    /** 分享配置里 appId 的键名，启动配置下发后设置 */
    public static String appIdKey;

    private final Activity activity;
    private SlideSelectView.OnSelectListener selectListener;
    private RequestCallback callback;
    private Dialog dialog;

    public ShareHelper2(Activity activity) {
        this.activity = activity;
    }

    public ShareHelper2(Activity activity, SlideSelectView.OnSelectListener selectListener) {
        this.activity = activity;
        this.selectListener = selectListener;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public void share(NewsContent content, String statLabel) {
        if (content == null) {
            return;
        }
        showPanel(content.getShareTitle(), ShareHelper.join(content.getShareDesc(), content.getShareUrl()), statLabel);
    }

    public void share(TopicsInforBean topic, String statLabel) {
        if (topic == null) {
            return;
        }
        showPanel(topic.getTitle(), ShareHelper.join(topic.getShareDesc(), topic.getShareUrl()), statLabel);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showPanel(final String title, final String text, final String statLabel) {
        dismiss();
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        addRow(panel, "分享给朋友").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                StatService.onEvent(activity, "share", statLabel, 1);
                ShareHelper.sendText(activity, title, text);
            }
        });
        if (selectListener != null) {
            addRow(panel, "字体大小");
            SlideSelectView fontSize = new SlideSelectView(activity);
            fontSize.setOnSelectListener(selectListener);
            panel.addView(fontSize);
        }
        if (callback != null) {
            addRow(panel, "刷新").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.changeView(new ArrayList<Object>());
                }
            });
        }
        addRow(panel, "取消").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog = DialogManager.showAtBottom(activity, panel);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView addRow(LinearLayout panel, String text) {
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xff333333);
        row.setGravity(Gravity.CENTER);
        row.setPadding(padding, padding, padding, padding);
        panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
