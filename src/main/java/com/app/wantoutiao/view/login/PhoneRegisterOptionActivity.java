/*
 * Final registration step: posts the phone and code from the intent, together with the new
 * password, to the register URL. PhoneRegisterOptionTypeToken gives the response type and
 * PhoneRegisterOptionCallback handles the reply.
 */
package com.app.wantoutiao.view.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.helper.HttpRequestHelper;

/**
 * 注册第三步：设置密码完成注册，extras "phone"、"code"
 */
public class PhoneRegisterOptionActivity extends PhoneInputActivity {
    /**
     * While true, clicks are ignored, so the register request is not sent twice.
     */
    boolean requesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInput("\u8bbe\u7f6e\u5bc6\u7801", "\u8bf7\u8bbe\u7f6e\u767b\u5f55\u5bc6\u7801",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void onClick(View v) {
        if (requesting) {
            return;
        }
        // Not trimmed: spaces count as part of the password.
        String password = input.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("\u8bf7\u8bbe\u7f6e\u767b\u5f55\u5bc6\u7801");
            return;
        }
        RequestParams params = new RequestParams();
        // Phone and code are the extras PhoneResgiterCodeActivity puts on the intent; a missing
        // extra gives null here.
        params.put("mobile", getIntent().getStringExtra("phone"));
        params.put("code", getIntent().getStringExtra("code"));
        params.put("password", password);
        HttpRequestHelper.addCommonParams(params);
        HttpRequestHelper.post(ApiUrls.REGISTER_URL, new PhoneRegisterOptionTypeToken(this).getType(),
                requestTag, params, new PhoneRegisterOptionCallback(this));
    }
}
