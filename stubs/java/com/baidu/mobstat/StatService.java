// Stand-in for the closed statistics SDK: counts events and page visits in memory.
package com.baidu.mobstat;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class StatService {
    public static final Map<String, Integer> counts = new HashMap<>();

    private static synchronized void count(String key, int acc) {
        Integer old = counts.get(key);
        counts.put(key, (old == null ? 0 : old) + acc);
    }

    public static void onEvent(Context ctx, String eventId, String label, int acc) {
        count(eventId + ":" + label, acc);
    }

    public static void onResume(Context ctx) {
        count("resume:" + ctx.getClass().getName(), 1);
    }

    public static void onPause(Context ctx) {
        count("pause:" + ctx.getClass().getName(), 1);
    }
}
