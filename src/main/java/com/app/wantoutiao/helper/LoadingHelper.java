package com.app.wantoutiao.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * 页面重新加载时的短暂遮罩，显示一段时间后自动关闭
 */
public class LoadingHelper {

    private static final long SHOW_TIME = 800;
    private final Activity activity;
    private final boolean cancelable;

    public LoadingHelper(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        }, SHOW_TIME);
    }
}
