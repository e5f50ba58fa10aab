// Stand-in for the closed vendor push client (obfuscated method names kept):
// a = register, f = subscribe to a topic, h = unregister.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {
    private static String regId;
    private static final Set<String> topics = new HashSet<>();

    public static synchronized void a(Context ctx, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString();
        }
    }

    public static synchronized void f(Context ctx, String topic, String category) {
        topics.add(topic);
    }

    public static synchronized void h(Context ctx) {
        regId = null;
        topics.clear();
    }
}
