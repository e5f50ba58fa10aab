/*
 * Second registration step: the user types the SMS code, which is posted with the phone and action
 * type from the intent to the captcha-check URL. If the check passes, PhoneRegisterOptionActivity
 * opens for a result with the phone and the checked code, and the inherited onActivityResult
 * closes this page too when that step returns RESULT_OK. A failed check shows the server message,
 * and a network error shows the generic network error text.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.helper.DialogManager;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.google.gson.reflect.TypeToken;

/**
 * 注册第二步：校验短信验证码，extras "phone"、"action_type"
 */
public class PhoneResgiterCodeActivity extends PhoneInputActivity {
    private String phone;
    private String actionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("phone");
        actionType = getIntent().getStringExtra("action_type");
        // The hint includes the phone number; if the phone extra is missing, Java string
        // concatenation shows it as null.
        initInput("\u8f93\u5165\u9a8c\u8bc1\u7801", "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u81f3 " + phone, InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void onClick(View v) {
        // Final so the anonymous callback can pass this same code on to the next step.
        final String code = input.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("code", code);
        // action_type is sent on unchanged as type.
        params.put("type", actionType);
        HttpRequestHelper.addCommonParams(params);
        HttpRequestHelper.post(ApiUrls.CHECK_CAPTCHA_URL, new TypeToken<DataBean<Object>>() {
        }.getType(), requestTag, params, new HttpCallback<DataBean<Object>>() {
            @Override
            public void onStart() {
                DialogManager.getInstance().showLoading(PhoneResgiterCodeActivity.this, "");
            }

            @Override
            public void onSuccess(DataBean<Object> bean) {
                // Dismissed before the branch, so the dialog closes whether the code is accepted
                // or rejected.
                DialogManager.getInstance().dismissLoading();
                if (bean.noError()) {
                    Intent intent = new Intent(PhoneResgiterCodeActivity.this, PhoneRegisterOptionActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    // Request code 1 is not checked; only a RESULT_OK result matters to the base
                    // class.
                    startActivityForResult(intent, 1);
                } else {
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
