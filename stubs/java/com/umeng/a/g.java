// Stand-in for the closed analytics SDK's agent (its obfuscated name kept):
// b = page resumed, a = page paused; neither is recorded.
package com.umeng.a;

import android.content.Context;

public class g {
    public static void b(Context ctx) {
    }

    public static void a(Context ctx) {
    }
}
