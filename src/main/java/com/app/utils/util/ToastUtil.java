/*
 * Shows app-wide toasts through the application context and keeps one static reference to the
 * latest toast. Every show path cancels and clears the previous toast before creating a new one.
 * Text toasts differ only in duration, while showView centres a view supplied by the caller.
 */
package com.app.utils.util;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.app.wantoutiao.app.AppApplication;

/**
 * 全局Toast，同一时间只显示一个
 */
public class ToastUtil {

    /**
     * The last toast shown, or null after cancel; shared by all the show methods.
     */
    private static Toast toast;

    public static void show(String msg) {
        showText(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 错误提示，显示时间长一些
     */
    public static void showError(String msg) {
        showText(msg, Toast.LENGTH_LONG);
    }

    /**
     * 用自定义的View显示，居中
     */
    public static void showView(View view) {
        // Cancelling first means a quick second message replaces the first instead of waiting
        // behind it.
        cancel();
        toast = new Toast(AppApplication.getInstance());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void showText(String msg, int duration) {
        // Same replace-first order as showView.
        cancel();
        toast = Toast.makeText(AppApplication.getInstance(), msg, duration);
        toast.show();
    }
}
