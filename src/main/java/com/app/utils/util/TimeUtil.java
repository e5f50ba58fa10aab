/*
 * Static string helpers: UTF-8 URL encoding that falls back to the input, and number parsers that
 * return a caller-given default instead of throwing NumberFormatException.
 */
package com.app.utils.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串转换：URL编码，以及带默认值的数字解析（不是数字时返回默认值，parseInt、parseLong 对 null 也是）
 */
public class TimeUtil {

    /**
     * UTF-8 URL编码
     */
    public static String encode(String str) {
        try {
            // URLEncoder produces form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback is not reached in practice.
            return str;
        }
    }

    public static long parseLong(String str, long def) {
        try {
            // Out-of-range text such as "9223372036854775808" also throws NumberFormatException
            // and yields def.
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float parseFloat(String str, float def) {
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int parseInt(String str, int def) {
        try {
            // Decimal text such as "3.5" is not an int, so it returns def.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
