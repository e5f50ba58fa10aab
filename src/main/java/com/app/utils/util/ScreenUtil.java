/*
 * Reads the screen's pixel size from the application resources and converts dp values to pixels.
 */
package com.app.utils.util;

import android.content.Context;

import com.app.wantoutiao.app.AppApplication;

public class ScreenUtil {

    public static int getScreenWidth() {
        return AppApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 3dp at density 1.5 gives 4.5 + 0.5, which truncates to 5.
        return (int) (dp * density + 0.5f);
    }
}
