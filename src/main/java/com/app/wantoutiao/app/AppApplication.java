/*
 * Application entry point. It exposes the running Application through a static getter and starts
 * push during onCreate.
 */
package com.app.wantoutiao.app;

import android.app.Application;

import com.app.wantoutiao.reward.PushManager;

/**
 * 应用入口，保存全局实例并初始化推送
 */
public class AppApplication extends Application {

    private static AppApplication instance;

    public static AppApplication getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initPush, so code run by initPush can already reach getInstance.
        instance = this;
        PushManager.getInstance().initPush();
    }
}
