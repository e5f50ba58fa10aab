// Stand-in for the closed push SDK's agent: registers with a generated device token,
// reports it on the main thread and keeps the enabled state and tags.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private String deviceToken;
    private boolean enabled;
    private boolean debugMode;
    private Object messageHandler;
    private String messageChannel;

    public static synchronized PushAgent getInstance(Context ctx) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMessageHandler(Object handler) {
        this.messageHandler = handler;
    }

    public void setMessageChannel(String channel) {
        this.messageChannel = channel;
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

    /** Keeps the tags set on this device (the SDK's method name kept). */
    public static class TagManager {
        private final Set<String> tags = new HashSet<>();

        public synchronized void a(String... newTags) throws Exception {
            for (String tag : newTags) {
                tags.add(tag);
            }
        }
    }
}
