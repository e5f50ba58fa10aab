package com.app.wantoutiao.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.google.gson.reflect.TypeToken;

/**
 * 注册第一步：输入手机号获取验证码
 */
public class PhoneRegisterActivity extends BaseActivity implements View.OnClickListener {
    boolean requesting;
    String phone;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_phone_input);
        setTitleText("\u6ce8\u518c");
        input = (EditText) findViewById(R.id.phone_input);
        input.setHint("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        findViewById(R.id.phone_submit).setOnClickListener(this);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
