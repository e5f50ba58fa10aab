/*
 * Messages screen that shows a plain layout with a title and loads no data.
 */
package com.app.wantoutiao.view.main.msgcenter;

import android.os.Bundle;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;

/**
 * 我的消息
 */
public class UserMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_plain);
        setTitleText("\u6211\u7684\u6d88\u606f");
    }
}
