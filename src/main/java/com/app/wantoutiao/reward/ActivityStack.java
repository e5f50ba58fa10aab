package com.app.wantoutiao.reward;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 记录打开着的页面（BaseActivity 在创建、恢复、暂停、销毁时登记）
 */
public class ActivityStack {

    private static ActivityStack instance;
    /**
     * Kept in add order. The last element counts as the top page in finishCurrent.
     */
    private final ArrayList<Activity> activities = new ArrayList<>();
    /** 当前在前台的页面，没有时为 null */
    private Activity resumedActivity;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    public void onActivityPaused(Activity activity) {
        // Clears only when the paused page is the current one, so a pause that arrives after
        // another page resumed leaves that page in place.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public Activity getResumedActivity() {
        return resumedActivity;
    }

    /** 是否有该类型的页面开着且没有在关闭 */
    public boolean containsActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Pages already finishing are skipped, even though they stay in the list until remove
            // is called.
            if (cls.isInstance(activity) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** 关闭最上面的页面 */
    public void finishCurrent() {
        if (!activities.isEmpty()) {
            activities.get(activities.size() - 1).finish();
        }
    }

    public void finishAll() {
        // finish() only starts closing. Entries leave the list through remove, not here.
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
