/*
 * Feedback screen that shows a plain layout with a title and loads nothing.
 */
package com.app.wantoutiao.view.set;

import android.os.Bundle;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;

/**
 * 意见反馈
 */
public class AliFeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_plain);
        setTitleText("\u610f\u89c1\u53cd\u9988");
    }
}
