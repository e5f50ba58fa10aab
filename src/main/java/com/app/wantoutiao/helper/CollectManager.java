package com.app.wantoutiao.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ActionCallback;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.reward.UserInfoManager;

/**
 * 文章评论输入框，发表结果通过 ActionCallback.handleResult(result, 2) 返回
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

    public void showCommentDialog(Activity activity, final String pageName, final String articleId, String unused,
                                  ActionCallback callback) {
        // 未登录先去登录
        if (!UserInfoManager.getInstance().hasTask()) {
            UserInfoManager.getInstance().openLoginPage(activity);
            return;
        }
        release();
        this.callback = callback;
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setBackgroundColor(Color.WHITE);
        final EditText input = new EditText(activity);
        input.setHint("写评论...");
        panel.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(activity);
        send.setText("发送");
        panel.addView(send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                if (content.length() == 0) {
                    ToastUtil.show("评论内容不能为空");
                    return;
                }
                publish(pageName, articleId, content);
            }
        });

        dialog = DialogManager.showAtBottom(activity, panel);
    }

    private void publish(String tag, String articleId, String content) {
        RequestParams params = new RequestParams();
        params.put("articleId", articleId);
        params.put("content", content);
        HttpRequestHelper.addCommonParams(params);
        HttpRequestHelper.post(ApiUrls.PUBLISH_COMMENT_URL, DataBean.class, tag, params, new HttpCallback<DataBean<?>>() {
            @Override
            public void onSuccess(DataBean<?> bean) {
                if (bean.noError()) {
                    ToastUtil.show("评论成功");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    ToastUtil.show(bean.getNnderstoodMsg());
                }
                if (callback != null) {
                    callback.handleResult(bean.noError(), TYPE_COMMENT);
                }
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.show("网络异常,评论失败");
                if (callback != null) {
                    callback.handleResult(false, TYPE_COMMENT);
                }
            }
        });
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
