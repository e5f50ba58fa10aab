/*
 * Formats the current time with a caller-given pattern in the default locale, building a new
 * formatter on each call.
 */
package com.app.utils.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 按格式返回当前日期，如 "yyyy-MM-dd"
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
