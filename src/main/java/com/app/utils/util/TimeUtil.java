package com.app.utils.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串转换：URL编码，以及带默认值的数字解析
 */
public class TimeUtil {

    /**
     * UTF-8 URL编码
     */
    public static String encode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    public static long parseLong(String str, long def) {
        if (str == null) {
            return def;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float parseFloat(String str, float def) {
        if (str == null) {
            return def;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int parseInt(String str, int def) {
        if (str == null) {
            return def;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
