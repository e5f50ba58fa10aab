// Stand-in for the closed analytics SDK's agent (its obfuscated name kept):
// b = page resumed, a = page paused, counted in memory.
package com.umeng.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class g {
    public static final Map<String, Integer> counts = new HashMap<>();

    private static synchronized void count(String key) {
        Integer old = counts.get(key);
        counts.put(key, (old == null ? 0 : old) + 1);
    }

    public static void b(Context ctx) {
        count("resume:" + ctx.getClass().getName());
    }

    public static void a(Context ctx) {
        count("pause:" + ctx.getClass().getName());
    }
}
