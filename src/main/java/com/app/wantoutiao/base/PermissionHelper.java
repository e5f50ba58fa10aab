/*
 * Checks and requests Android runtime permissions and reports the outcome through a
 * PermissionCallback. A caller first calls request from an Activity. If everything is already
 * granted, the callback fires at once. Otherwise the callback is stored and the system dialog is
 * shown. The Activity must then forward its onRequestPermissionsResult here, which matches the
 * request code, takes the stored callback and calls exactly one of onGranted or onDenied.
 */
package com.app.wantoutiao.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 * 运行时权限的检查与申请，结果由 Activity 的 onRequestPermissionsResult 转交过来
 */
public class PermissionHelper {

    /**
     * Tag passed to requestPermissions; results carrying any other code are ignored by
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 101;
    /**
     * Pending callback for the request in flight. It is set only when the dialog is actually shown
     * and cleared as soon as a result is handled, so one request yields at most one answer.
     */
    private PermissionCallback callback;

    public interface PermissionCallback {
        void onGranted();

        void onDenied(ArrayList<String> denied);
    }

    /**
     * Below API 23 permissions are granted at install, so it returns true. An empty array also
     * returns true, because the loop never runs.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * When all permissions are already held, the callback runs synchronously and nothing is
     * stored. A second request before the first result arrives replaces the stored callback.
     */
    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        if (hasPermissions(activity, permissions)) {
            callback.onGranted();
            return;
        }
        this.callback = callback;
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Walks grantResults by index and collects the matching permission names that were not
     * granted. A stale or foreign result, or one arriving after the callback was consumed, returns
     * without calling anything.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // The field is cleared before dispatch, so a callback that starts a new request from
        // inside onGranted or onDenied stores its own callback without it being wiped afterwards.
        PermissionCallback cb = callback;
        callback = null;
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // 申请被打断时 grantResults 为空，按拒绝处理
        if (grantResults.length > 0 && denied.isEmpty()) {
            cb.onGranted();
        } else {
            cb.onDenied(denied);
        }
    }
}
