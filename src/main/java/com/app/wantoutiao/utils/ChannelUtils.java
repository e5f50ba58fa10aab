/*
 * Reads the channel id from the application's manifest meta-data and falls back to a default the
 * caller supplies.
 */
package com.app.wantoutiao.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 渠道号：取自清单 application 下名为 CHANNEL 的 meta-data
 */
public class ChannelUtils {

    private static final String META_CHANNEL = "CHANNEL";

    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get(META_CHANNEL);
                // toString lets a non-string meta-data value, such as a number, still be returned;
                // an empty value counts as absent.
                if (channel != null && !TextUtils.isEmpty(channel.toString())) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the package lookup fails, metaData is null, or the key is missing or empty.
        return defaultChannel;
    }
}
