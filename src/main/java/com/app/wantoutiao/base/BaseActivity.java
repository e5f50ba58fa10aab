/*
 * Base activity shared by the app's pages. It applies the theme choice before super.onCreate,
 * registers with ActivityStack on create, resume, pause and destroy, and cancels this page's
 * tagged requests on destroy. It also builds the common title bar around a content layout, detects
 * a swipe from the left edge as a back press, and forwards permission results to a lazily created
 * PermissionHelper. The fields that govern setup (useDefaultTheme, headerShown) must be set before
 * the methods that read them.
 */
package com.app.wantoutiao.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.reward.ActivityStack;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 页面基类：公共标题栏、右滑返回、权限申请、网络请求，并登记到 ActivityStack
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Defaults to the simple class name when a subclass leaves it null; requestData uses it as the
     * request tag.
     */
    protected String pageName;
    /** 从屏幕左边缘向右滑动时关闭页面 */
    protected boolean swipeBackEnabled = true;
    /** false 时使用全屏黑色主题，需在 super.onCreate 之前设置 */
    protected boolean useDefaultTheme = true;
    protected Context context;
    /** 本页面请求的标签，页面销毁时取消 */
    protected String requestTag;

    private boolean headerShown = true;
    private TextView titleView;
    private ImageView rightIcon;
    private PermissionHelper permissionHelper;
    private GestureDetector swipeDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!useDefaultTheme) {
            // setTheme has to run before super.onCreate and before any view is inflated, or the
            // theme does not take effect.
            setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }
        super.onCreate(savedInstanceState);
        context = this;
        if (pageName == null) {
            pageName = getClass().getSimpleName();
        }
        // hashCode makes the tag unique per instance, so two open copies of the same page cancel
        // only their own requests.
        requestTag = getClass().getName() + "@" + hashCode();
        swipeDetector = new GestureDetector(this, new SwipeBackListener());
        // Paired with remove in onDestroy.
        ActivityStack.getInstance().add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityStack.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityStack.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the page leaves the stack, so callbacks do not
        // reach a page that is being torn down.
        HttpRequestHelper.cancel(requestTag);
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            // The detector only watches events and consumes none; every event still goes through
            // normal dispatch below.
            swipeDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 把内容布局放在公共标题栏下面
     */
    public void setContentLayout(int layoutRes) {
        setContentView(R.layout.base_activity_layout);
        titleView = (TextView) findViewById(R.id.tv_apptitle);
        rightIcon = (ImageView) findViewById(R.id.page_head_function);
        titleView.setText(getTitle());
        // headerShown is read only here, so showHeader takes effect only when called before this
        // method.
        findViewById(R.id.base_header).setVisibility(headerShown ? View.VISIBLE : View.GONE);
        findViewById(R.id.base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
        // The layout is inflated into the content area beneath the title bar, not as the window's
        // root view.
        LayoutInflater.from(this).inflate(layoutRes, content, true);
    }

    /**
     * 是否显示公共标题栏，在 setContentLayout 之前调用
     */
    public void showHeader(boolean show) {
        headerShown = show;
    }

    public void setTitleText(String title) {
        // titleView exists only after setContentLayout, so call that first.
        titleView.setText(title);
    }

    /**
     * 显示标题栏右侧图标并返回它，id 为 R.id.page_head_function
     */
    public View setRightIcon(int drawableRes) {
        // Needs setContentLayout first; the icon stays hidden until this is called.
        rightIcon.setImageResource(drawableRes);
        rightIcon.setVisibility(View.VISIBLE);
        return rightIcon;
    }

    @SuppressWarnings("deprecation")
    public void setStatusBarColor(int colorRes) {
        // Below API 21 this does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(colorRes));
        }
    }

    public boolean hasPermissions(String[] permissions) {
        return PermissionHelper.hasPermissions(this, permissions);
    }

    public void askPermissions(String[] permissions, PermissionHelper.PermissionCallback callback) {
        if (permissionHelper == null) {
            // Created on first use; onRequestPermissionsResult forwards nothing before that.
            permissionHelper = new PermissionHelper();
        }
        permissionHelper.request(this, permissions, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 以页面名为标签发送 POST 请求
     */
    public void requestData(String url, Type type, Map<String, String> params, HttpCallback<?> callback) {
        // Tagged with pageName.
        HttpRequestHelper.post(url, type, pageName, params, callback);
    }

    /**
     * 从左边缘快速向右滑动时返回
     */
    private class SwipeBackListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // For example, with a width of 1080 the fling must start within x < 108, travel more
            // than 270 to the right, and be faster horizontally than vertically.
            int width = getWindow().getDecorView().getWidth();
            // e1 can be null, in which case the fling is ignored.
            if (e1 != null && e1.getX() < width / 10f
                    && e2.getX() - e1.getX() > width / 4f
                    && Math.abs(velocityX) > Math.abs(velocityY)) {
                onBackPressed();
                return true;
            }
            return false;
        }
    }
}
