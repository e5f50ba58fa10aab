/*
 * Shows a page in a WebView under its own title bar, hiding the base header, and loads the "url"
 * extra with JavaScript enabled. When a "rightUrl" extra is present, a right-hand link labelled
 * with "rightStr" appears; tapping it swaps the title and loads that URL in the same WebView.
 * Back, from the button or the key, steps through the WebView's history before closing the
 * activity. onDestroy destroys the WebView before the base teardown runs.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;

/**
 * 网页界面：extras "url"、"title"，可选右上角链接 "rightStr"/"rightUrl"
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView titleView;
    private String rightStr;
    private String rightUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeader(false);
        setContentLayout(R.layout.activity_web);
        titleView = (TextView) findViewById(R.id.web_title);
        titleView.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.web_back).setOnClickListener(this);
        rightStr = getIntent().getStringExtra("rightStr");
        rightUrl = getIntent().getStringExtra("rightUrl");
        TextView rightView = (TextView) findViewById(R.id.web_right);
        // The link appears only when rightUrl is non-empty; a label with no URL stays hidden.
        if (!TextUtils.isEmpty(rightUrl)) {
            rightView.setText(rightStr);
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(this);
        }
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Any other click is the back button, routed through onBackPressed so that the page
        // history comes first.
        if (v.getId() == R.id.web_right) {
            titleView.setText(rightStr);
            webView.loadUrl(rightUrl);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
