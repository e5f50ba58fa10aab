/*
 * Manages push registration and how pushes are shown. initPush, registerPush and unregisterPush
 * use the Xiaomi client when Build.MANUFACTURER is exactly "Xiaomi" and the Umeng PushAgent
 * otherwise, and initPush skips registration when the PUSH_ENABLED preference is false. An
 * incoming article is shown either as a system notification that launches LunchActivity or as an
 * in-app confirm dialog. The dialog path stores the entity and activity in fields that the
 * DialogListener callbacks read later, so showPushDialog must run before onConfirm.
 */
package com.app.wantoutiao.reward;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.app.utils.util.AppUtils;
import com.app.utils.util.TimeUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.AppFlags;
import com.app.wantoutiao.api.NewsRouter;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.helper.DialogManager;
import com.app.wantoutiao.receiver.PushMessageHandler;
import com.app.wantoutiao.view.lunch.LunchActivity;
import com.baidu.mobstat.StatService;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;

public class PushManager implements DialogManager.DialogListener {

    private static PushManager instance;

    /**
     * Shared callback instances handed to PushAgent.enable and disable.
     */
    public IUmengUnregisterCallback unregisterCallback = new PushUnregisterCallback(this);
    public IUmengRegisterCallback registerCallback = new PushRegisterCallback(this);
    /**
     * Set by showPushDialog and read by onConfirm; they hold the values of the last dialog
     * request.
     */
    private NewsEntity newsEntity;
    private String pushType;
    private Activity activity;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * 注册小米推送
     */
    public void registerXiaomiPush() {
        //小米推送
        MiPushClient.a(AppApplication.getInstance(), "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        MiPushClient.f(AppApplication.getInstance(), AppUtils.getChannel(), null);
    }

    /**
     * 注册友盟推送
     */
    public void registerUmengPush() {
        PushMessageHandler messageHandler = new PushMessageHandler();
        PushAgent mPushAgent = PushAgent.getInstance(AppApplication.getInstance());

        String channel = AppUtils.getChannel();
        // The channel goes to the agent's tag manager on a new thread, started before debug mode,
        // the message handler and enable are set; TagSetTask prints and swallows its exceptions.
        Thread tagSetThread = new Thread(new TagSetTask(this, mPushAgent, channel));
        tagSetThread.start();

        //关闭debug模式
        mPushAgent.setDebugMode(false);
        //消息回调
        mPushAgent.setMessageHandler(messageHandler);
        //注册推送服务
        mPushAgent.enable(registerCallback);
    }

    /**
     * 注册推送的入口
     */
    public void initPush() {
        // Push is on by default: an absent PUSH_ENABLED key reads as true.
        boolean open = ConfigPreferences.getInstance().getBoolean(PrefKeys.PUSH_ENABLED, true);
        if (open) {
            String manufacturer = Build.MANUFACTURER;
            // TextUtils.equals is case-sensitive, so only the exact string "Xiaomi" takes the
            // Xiaomi path; other brands, or an empty value, go to Umeng.
            if (!TextUtils.isEmpty(manufacturer) && TextUtils.equals(manufacturer, "Xiaomi")) {
                registerXiaomiPush();
            } else {
                registerUmengPush();
            }
        }
    }

    /**
     * 反注册推送
     */
    public void unregisterPush() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && TextUtils.equals(manufacturer, "Xiaomi")) {
            MiPushClient.h(AppApplication.getInstance());
        } else {
            PushAgent mPushAgent = PushAgent.getInstance(AppApplication.getInstance());
            mPushAgent.disable(unregisterCallback);
        }
        // Resets the stored PUSH_TIMESTAMP to 0; PUSH_ENABLED is left as it is.
        ConfigPreferences.getInstance().putLong(PrefKeys.PUSH_TIMESTAMP, 0L);
    }

    public void registerPush() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && TextUtils.equals(manufacturer, "Xiaomi")) {
            MiPushClient.a(AppApplication.getInstance(), "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        } else {
            PushAgent mPushAgent = PushAgent.getInstance(AppApplication.getInstance());
            mPushAgent.enable(registerCallback);
        }
        // Marks push enabled so a later initPush registers again.
        ConfigPreferences.getInstance().putBoolean(PrefKeys.PUSH_ENABLED, true);
    }

    /**
     * 判断当前进程是否为主进程
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) AppApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am
                .getRunningAppProcesses();
        String mainProcessName = AppApplication.getInstance().getPackageName();
        int myPid = android.os.Process.myPid();
        // True only when a running process has this pid and a name equal to the package name,
        // which is the app's default process name.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示推送消息的通知栏
     */
    @SuppressWarnings("deprecation")
    public void showPushNotification(Context context, NewsEntity newsEntity, String pushType) {
        // A null entity posts nothing.
        if (newsEntity == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context); // 实例化通知栏构造器
        String articleType = newsEntity.getArticleType();
        String articleId = newsEntity.getArticleId();
        String articleTitle = newsEntity.getArticleTitle();
        String articleSummary = newsEntity.getArticleSummary();
        builder.setContentTitle(articleTitle);// 通知栏消息的标题
        builder.setContentText(articleSummary);// 通知栏消息的内容
        // 设置通知小图标
        if (Build.VERSION.SDK_INT >= 21) {// android5.0
            builder.setSmallIcon(R.mipmap.icon);
        } else {
            builder.setSmallIcon(R.mipmap.icon);
        }
        // DEFAULT_ALL turns on the default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);
        // 设置点击之后是否自动将这个通知取消掉
        builder.setAutoCancel(true);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置启动模式
        intent.putExtra("parameter1", articleId);// 传递给下一级
        intent.putExtra("parameter2", articleType);// 传递给下一级
        intent.putExtra("push_type", pushType);
        if (!TextUtils.isEmpty(newsEntity.getJumpUrl())) {
            intent.putExtra("url", newsEntity.getJumpUrl());
        }
        // Extras read by LunchActivity: article id and type, push type, the jump URL only when
        // non-empty, and push_or_wakeup set to true.
        intent.putExtra("push_or_wakeup", true);
        intent.setClass(context, LunchActivity.class);
        Long parsedId = TimeUtil.parseLong(articleId, 0L);
        // The parsed id is narrowed to int by dropping its high bits: "12345" gives 12345, while
        // 4294967297 gives 1. Ids that map to the same int share one notification slot, so a new
        // post replaces the old one and FLAG_UPDATE_CURRENT refreshes its extras.
        int notifyId = parsedId.intValue();
        // The notification id is also the request code, so each article's notification keeps
        // its own PendingIntent and extras.
        PendingIntent pi = PendingIntent.getActivity(context,
                notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);
        Notification notification = builder.getNotification();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);// 获取通知管理器
        notificationManager.notify(notifyId, notification); // 发起通知
    }

    /**
     * 设置推送渠道,只有友盟推送才能用
     */
    public void setPushChannel(String channel) {
        // A null or empty channel is ignored.
        if (!TextUtils.isEmpty(channel)) {
            PushAgent mPushAgent = PushAgent.getInstance(AppApplication.getInstance());
            mPushAgent.setMessageChannel(channel);
        }
    }

    public boolean isAppInBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On API 21 and later the app counts as foreground when any foreground-importance process
        // lists this package, and a null process list counts as background; older versions compare
        // the package of the top activity in the most recent task.
        if (Build.VERSION.SDK_INT > 20) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) return true;
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (null != process.pkgList && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    //前台程序
                    for (String activeProcess : process.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        } else {
            // Get the top task
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            // Get the info we need for comparison.
            ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
            // Check if it matches our package name.
            if (componentInfo.getPackageName().equals(context.getPackageName()))
                return false;
        }
        return true;
    }

    /**
     * 显示推送dialog弹窗
     */
    public void showPushDialog(Activity activity, NewsEntity newsEntity, String pushType) {
        // The flag is a one-shot gate: it is cleared before the null check, so even a call with a
        // null entity blocks later dialogs until something sets it true again. In that case
        // activity and pushType are replaced while newsEntity keeps its previous value.
        if (!AppFlags.pushDialogAllowed) {
            return;
        }
        this.activity = activity;
        this.pushType = pushType;
        AppFlags.pushDialogAllowed = false;
        if (newsEntity == null) {
            return;
        }
        this.newsEntity = newsEntity;
        showConfirmDialog(activity);
    }

    private void showConfirmDialog(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", activity.getString(R.string.push_dialog_title));
        params.put("desc", newsEntity.getArticleTitle());
        params.put("btnPosi", activity.getString(R.string.push_go));
        params.put("btnNega", activity.getString(R.string.push_ignore));
        //弹窗接口
        DialogManager.getInstance().setDialogListener(this);
        DialogManager.getInstance().showDialog(activity, params);
    }

    @Override
    public void onConfirm() {
        // Dismisses first, records a statistics event, then opens the stored article with "4" as
        // the third argument; newsEntity and activity come from the last showPushDialog.
        DialogManager.getInstance().dismissDialog();
        StatService.onEvent(AppApplication.getInstance(), "028", "要闻推送点击", 1);
        NewsRouter.openNews(newsEntity, activity, "4");
    }

    @Override
    public void onDismiss() {
        DialogManager.getInstance().dismissDialog();
    }

    /**
     * 跳转到应用的通知设置页面
     */
    public static void openNotificationSettings(Activity activity) {
        // On API 21 and later it opens the app notification settings screen with package and uid
        // extras, outside any try block; older versions open the app details page and print any
        // exception from startActivity.
        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

            intent.putExtra("app_package", activity.getPackageName());

            intent.putExtra("app_uid", activity.getApplicationInfo().uid);

            activity.startActivity(intent);
        } else {
            try {
                Intent intent = new Intent();

                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                intent.addCategory("android.intent.category.DEFAULT");

                intent.setData(Uri.parse("package:" + activity.getPackageName()));

                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
