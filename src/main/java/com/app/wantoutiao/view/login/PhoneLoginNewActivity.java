/*
 * Phone-and-password login screen. A submit click checks both fields, posts them with the common
 * params to the login URL, and on a good response stores the user in UserInfoManager and fetches
 * the user's tasks. The register button instead starts PhoneRegisterActivity for a result, and the
 * inherited onActivityResult closes this page when registration returns RESULT_OK.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.helper.DialogManager;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.reward.UserInfoManager;
import com.google.gson.reflect.TypeToken;

/**
 * 手机号密码登录
 */
public class PhoneLoginNewActivity extends PhoneInputActivity {
    private EditText mobileInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds its own two-field layout instead of calling initInput, so the inherited input
        // field is never set on this screen.
        setContentLayout(R.layout.activity_phone_login);
        setTitleText("\u767b\u5f55");
        mobileInput = (EditText) findViewById(R.id.login_mobile);
        passwordInput = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click, which means the submit button, falls through to the login request.
        if (v.getId() == R.id.login_register) {
            // Request code 1 is never checked; the base class only looks at the result code.
            startActivityForResult(new Intent(this, PhoneRegisterActivity.class), 1);
            return;
        }
        String mobile = mobileInput.getText().toString().trim();
        // The password is not trimmed, so its spaces are sent as typed, while the mobile number is
        // trimmed.
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            ToastUtil.show("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u548c\u5bc6\u7801");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);
        HttpRequestHelper.addCommonParams(params);
        HttpRequestHelper.post(ApiUrls.LOGIN_URL, new TypeToken<DataBean<UserInfor>>() {
        }.getType(), requestTag, params, new HttpCallback<DataBean<UserInfor>>() {
            @Override
            public void onStart() {
                DialogManager.getInstance().showLoading(PhoneLoginNewActivity.this, "");
            }

            @Override
            public void onSuccess(DataBean<UserInfor> bean) {
                // Needs both the error flag and a non-null payload; a success response with no
                // data is handled like an error and shows the server message.
                if (bean.noError() && bean.getData() != null) {
                    UserInfoManager.getInstance().setUserInfo(bean.getData());
                    UserInfoManager.getInstance().saveUserInfo(bean.getData());
                    // 拿到任务信息后 TaskCallback 关闭本页并返回 RESULT_OK
                    UserInfoManager.getInstance().fetchUserTask(PhoneLoginNewActivity.this, true);
                } else {
                    // The loading dialog is dismissed only on the failure paths; on success this
                    // callback leaves it open while the task fetch runs.
                    DialogManager.getInstance().dismissLoading();
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public void onError(VolleyError error) {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.show(getString(R.string.neterror));
            }
        });
    }
}
