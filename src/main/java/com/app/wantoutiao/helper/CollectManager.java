package com.app.wantoutiao.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ActionCallback;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.view.newsdetail.CommentSender;

/**
 * 文章评论输入框，发表成功后关闭并通过 ActionCallback.handleResult(true, 2) 告知
 */
public class CollectManager {

    private static final int TYPE_COMMENT = 2;
    private static CollectManager instance;
    private Dialog dialog;
    private ActionCallback callback;

    private CollectManager() {
    }

    public static CollectManager getInstance() {
        if (instance == null) {
            instance = new CollectManager();
        }
        return instance;
    }

    public void showCommentDialog(Activity activity, String pageName, String articleId, String unused,
                                  ActionCallback resultCallback) {
        // 未登录先去登录
        if (!UserInfoManager.getInstance().hasTask()) {
            UserInfoManager.getInstance().openLoginPage(activity);
            return;
        }
        release();
        callback = resultCallback;
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setBackgroundColor(Color.WHITE);
        final EditText input = new EditText(activity);
        input.setHint("写评论...");
        panel.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(activity);
        send.setText("发送");
        panel.addView(send);
        send.setOnClickListener(new CommentSender<Object>(activity, input, "评论内容不能为空", DataBean.class, pageName,
                "articleId", articleId) {
            @Override
            protected void onPosted(Object comment) {
                ToastUtil.show("评论成功");
                if (callback != null) {
                    callback.handleResult(true, TYPE_COMMENT);
                }
                release();
            }
        });

        dialog = DialogManager.showAtBottom(activity, panel);
    }

    /**
     * 页面销毁时关闭输入框并释放回调
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        callback = null;
    }
}
