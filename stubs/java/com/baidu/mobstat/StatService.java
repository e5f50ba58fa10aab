// Stand-in for the closed statistics SDK: events and page visits are taken and not recorded.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void onEvent(Context ctx, String eventId, String label, int acc) {
    }

    public static void onResume(Context ctx) {
    }

    public static void onPause(Context ctx) {
    }
}
