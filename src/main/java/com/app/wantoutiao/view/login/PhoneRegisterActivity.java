/*
 * First registration step: checks the trimmed phone number and posts it with type register to the
 * send-code URL, and PhoneRegisterCallback handles the reply.
 */
package com.app.wantoutiao.view.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.google.gson.reflect.TypeToken;

/**
 * 注册第一步：输入手机号获取验证码
 */
public class PhoneRegisterActivity extends PhoneInputActivity {
    /**
     * While true, onClick returns at once, so a send-code request is not sent again.
     */
    boolean requesting;
    /**
     * Holds the trimmed number from the latest submit attempt, including an attempt rejected as
     * empty.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInput("\u6ce8\u518c", "\u8bf7\u8f93\u5165\u624b\u673a\u53f7", InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void onClick(View v) {
        if (requesting) {
            return;
        }
        phone = input.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("type", "register");
        HttpRequestHelper.addCommonParams(params);
        HttpRequestHelper.post(ApiUrls.SEND_CODE_URL, new TypeToken<DataBean<Object>>() {
        }.getType(), requestTag, params, new PhoneRegisterCallback(this));
    }
}
