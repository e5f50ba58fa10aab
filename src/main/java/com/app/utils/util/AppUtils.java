/*
 * Static helpers that report build, device, network, channel and date facts. Each one reads from
 * the build config, system services reached through the application singleton, or the config
 * preferences. The device code is worked out once and then persisted, so later calls return the
 * same string.
 */
package com.app.utils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.app.wantoutiao.BuildConfig;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.reward.ConfigPreferences;
import com.app.wantoutiao.utils.ChannelUtils;

import java.util.UUID;

/**
 * 应用及设备信息
 */
public class AppUtils {

    // 设备标识在配置文件中的键
    private static final String KEY_DEVICE_CODE = "device_code";

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getPlatformType() {
        return "android";
    }

    /**
     * 当前网络类型：wifi、mobile，无网络时为 none
     */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means there is no connection at all.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Every connected type other than wifi, including ethernet, is reported as mobile.
        return "mobile";
    }

    /**
     * SIM卡运营商代码（MCC+MNC），无SIM卡时为空串
     */
    public static String getOperatorType() {
        TelephonyManager tm = (TelephonyManager) AppApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperator();
    }

    /**
     * 设备标识：首次取ANDROID_ID（取不到时生成随机串），之后一直用保存下来的值
     */
    public static String getDeviceCode() {
        // A stored value always wins, so the lookups below run only until a code has been saved.
        String code = ConfigPreferences.getInstance().getString(KEY_DEVICE_CODE, "");
        if (TextUtils.isEmpty(code)) {
            code = Settings.Secure.getString(AppApplication.getInstance().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(code)) {
                // A UUID without its hyphens is a 32-character hex string.
                code = UUID.randomUUID().toString().replace("-", "");
            }
            // Once saved, the code stays fixed even if ANDROID_ID becomes readable later.
            ConfigPreferences.getInstance().putString(KEY_DEVICE_CODE, code);
        }
        return code;
    }

    public static String getImei() {
        // Returns the same persisted device code, not a value from the telephony service.
        return getDeviceCode();
    }

    public static String getChannel() {
        return ChannelUtils.getChannel(AppApplication.getInstance(), "no_channel");
    }

    public static String getToday() {
        // The date is formatted in the default locale.
        return DateUtils.getCurrentDate("yyyy-MM-dd");
    }

    /**
     * 终端型号
     */
    public static String getTerminal() {
        return Build.MODEL;
    }
}
