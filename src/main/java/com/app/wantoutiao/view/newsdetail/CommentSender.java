/*
 * Send-button handler for comment boxes that is also the HTTP callback for its own request.
 * onClick requires hasTask, checks the trimmed text, builds params from the id pairs plus uid and
 * content, and posts to the publish URL with this object as callback. onSuccess then clears the
 * box and calls onPosted, or shows the server message; subclasses decide what to do with the
 * posted item.
 */
package com.app.wantoutiao.view.newsdetail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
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
 * 评论框的发送按钮，发表评论或回复：未登录先去登录，内容为空时提示；发出成功后清空输入框，把新评论交给 onPosted
 */
public abstract class CommentSender<T> extends HttpCallback<DataBean<T>> implements View.OnClickListener {
    private final Activity activity;
    private final EditText input;
    private final String emptyTip;
    private final Type type;
    private final String tag;
    /**
     * Must have an even length, because the loop reads ids[i + 1] for each even i.
     */
    private final String[] ids;

    /** ids 是成对的参数名和值，如 "articleId", articleId */
    public CommentSender(Activity activity, EditText input, String emptyTip, Type type, String tag, String... ids) {
        this.activity = activity;
        this.input = input;
        this.emptyTip = emptyTip;
        this.type = type;
        this.tag = tag;
        this.ids = ids;
    }

    @Override
    public void onClick(View v) {
        // hasTask is the login check here; without it the login page opens and nothing is sent.
        if (!UserInfoManager.getInstance().hasTask()) {
            UserInfoManager.getInstance().openLoginPage(activity);
            return;
        }
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(emptyTip);
            return;
        }
        RequestParams params = new RequestParams();
        // Example: ids {"articleId", "42", "commentId", "7"} puts articleId=42 and then
        // commentId=7, with i taking the values 0 and 2.
        for (int i = 0; i < ids.length; i += 2) {
            params.put(ids[i], ids[i + 1]);
        }
        params.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());
        params.put("content", content);
        HttpRequestHelper.addCommonParams(params);
        // Passes this as the callback, so this sender handles the reply to its own request.
        HttpRequestHelper.post(ApiUrls.PUBLISH_COMMENT_URL, type, tag, params, this);
    }

    protected abstract void onPosted(T comment);

    @Override
    public void onSuccess(DataBean<T> bean) {
        if (bean.noError()) {
            // The box is cleared only on success, so a failed post keeps the typed text.
            input.setText("");
            onPosted(bean.getData());
        } else {
            ToastUtil.show(bean.getMsg());
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        // A network failure keeps the input and shows the generic network error text.
        ToastUtil.show(AppApplication.getInstance().getString(R.string.neterror));
    }
}
