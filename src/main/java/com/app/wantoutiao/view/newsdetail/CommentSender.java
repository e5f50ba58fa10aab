package com.app.wantoutiao.view.newsdetail;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.reward.UserInfoManager;

import java.lang.reflect.Type;

/**
 * 发表评论或回复：未登录先去登录，内容为空时提示；发出成功后清空输入框，把新评论交给 onPosted
 */
abstract class CommentSender<T> extends HttpCallback<DataBean<T>> {
    private final EditText input;

    CommentSender(EditText input) {
        this.input = input;
    }

    /** params 里已放好 articleId 等，这里补上 uid 和 content */
    void send(Activity activity, String emptyTip, RequestParams params, Type type, String tag) {
        if (!UserInfoManager.getInstance().hasTask()) {
            UserInfoManager.getInstance().openLoginPage(activity);
            return;
        }
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(emptyTip);
            return;
        }
        params.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());
        params.put("content", content);
        HttpRequestHelper.addCommonParams(params);
        HttpRequestHelper.post(ApiUrls.PUBLISH_COMMENT_URL, type, tag, params, this);
    }

    abstract void onPosted(T comment);

    @Override
    public void onSuccess(DataBean<T> bean) {
        if (bean.noError()) {
            input.setText("");
            onPosted(bean.getData());
        } else {
            ToastUtil.show(bean.getMsg());
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        ToastUtil.show(AppApplication.getInstance().getString(R.string.neterror));
    }
}
