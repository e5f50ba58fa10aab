// Stand-in for the closed push SDK's agent: registers with a generated device token,
// reports it on the main thread and keeps the enabled state; no messages ever arrive, so the
// handler, channel, debug mode and tags are not kept.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private String deviceToken;
    private boolean enabled;

    public static synchronized PushAgent getInstance(Context ctx) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setMessageHandler(Object handler) {
    }

    public void setMessageChannel(String channel) {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable(final IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString();
        }
        enabled = true;
        final String token = deviceToken;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRegistered(token);
            }
        });
    }

    public void disable(final IUmengUnregisterCallback callback) {
        enabled = false;
        final String token = deviceToken;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUnregistered(token);
            }
        });
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /** Sets tags on this device (the SDK's method name kept). */
    public static class TagManager {
        public void a(String... newTags) throws Exception {
        }
    }
}
