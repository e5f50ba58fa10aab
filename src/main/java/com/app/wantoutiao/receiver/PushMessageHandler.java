package com.app.wantoutiao.receiver;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.utils.util.GsonUtil;
import com.app.wantoutiao.api.AppFlags;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.reward.ActivityStack;
import com.app.wantoutiao.reward.PushManager;

/**
 * 处理推送来的文章：应用在前台时弹框，否则发通知栏消息
 */
public class PushMessageHandler {

    /** 推送打开文章时的来源 */
    private static final String PUSH_TYPE = "4";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 推送消息入口，json 为一篇文章(NewsEntity)，可在任意线程调用
     */
    public void handleMessage(final Context context, String json) {
        // Parsed on the calling thread. Only the UI work is posted.
        final NewsEntity newsEntity = GsonUtil.getInstance().getGson().fromJson(json, NewsEntity.class);
        // The dialog and the notification both go through the main looper, whichever thread
        // delivered the push.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showMessage(context, newsEntity);
            }
        });
    }

    private void showMessage(Context context, NewsEntity newsEntity) {
        PushManager pushManager = PushManager.getInstance();
        Activity front = ActivityStack.getInstance().getResumedActivity();
        // A dialog needs all three: a resumed page, the flag allowing it, and the app in the
        // foreground. If any fails, a notification is shown instead.
        if (front != null && AppFlags.pushDialogAllowed && !pushManager.isAppInBackground(context)) {
            pushManager.showPushDialog(front, newsEntity, PUSH_TYPE);
        } else {
            pushManager.showPushNotification(context, newsEntity, PUSH_TYPE);
        }
    }
}
