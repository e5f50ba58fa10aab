/*
 * Base class for the phone login and registration screens. Subclasses call initInput to build a
 * one-field form whose submit button goes to their onClick. A child screen that returns RESULT_OK
 * makes this screen finish with RESULT_OK too, which unwinds the whole chain of screens.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;

/**
 * 登录与注册各步共用：下一页返回 RESULT_OK 即已登录，本页一并关闭；注册各步是一个输入框加提交按钮
 */
abstract class PhoneInputActivity extends BaseActivity implements View.OnClickListener {
    EditText input;

    void initInput(String title, String hint, int inputType) {
        setContentLayout(R.layout.activity_phone_input);
        setTitleText(title);
        input = (EditText) findViewById(R.id.phone_input);
        input.setHint(hint);
        input.setInputType(inputType);
        // The activity itself is the click listener, so each subclass's onClick handles the
        // submit.
        findViewById(R.id.phone_submit).setOnClickListener(this);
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
