/*
 * Tests push handling inside Robolectric. The SetActivity switch turns registration off and on,
 * which is checked through the token saved under "umeng_token" and the agent's enabled flag.
 * PushMessageHandler.handleMessage is fed article JSON, and the test checks whether a notification
 * is posted or, with a page in front, a confirm dialog is shown. setUp and tearDown both set the
 * static AppFlags.pushDialogAllowed back to true, so one test's value does not carry into the
 * next. Notifications are looked up by id, and the asserted ids match the article ids 1001, 1002
 * and 1008.
 */
package com.app.wantoutiao.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.AppFlags;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.receiver.PushMessageHandler;
import com.app.wantoutiao.view.lunch.LunchActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import com.app.wantoutiao.view.set.SetActivity;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest extends AppRun {

    /**
     * "1001" occurs once in this JSON, so each replace call changes only the article id of a
     * derived push.
     */
    private static final String ARTICLE = "{\"articleId\":\"1001\",\"articleType\":\"1\",\"articleTitle\":\"晨间要闻\",\"articleSummary\":\"今日摘要\"}";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppFlags.pushDialogAllowed = true;
    }

    @After
    public void tearDown() {
        AppFlags.pushDialogAllowed = true;
    }

    // App start registers and saves the device token; the settings switch turns push off (kept off on the next start) and on again.
    @Test
    public void settingsSwitchUnregistersAndRegisters() throws Exception {
        // Start-up registration is complete once a non-empty token has been saved.
        AppRun.waitUntil(() -> !token().isEmpty(), 10000);
        SetActivity set = AppRun.open(SetActivity.class, new Intent()).get();
        CompoundButton toggle = (CompoundButton) set.findViewById(R.id.set_push_switch);
        assertTrue(toggle.isChecked());
        ConfigPreferences.getInstance().putLong(PrefKeys.PUSH_TIMESTAMP, 5L);
        toggle.performClick();
        assertFalse(ConfigPreferences.getInstance().getBoolean(PrefKeys.PUSH_ENABLED, true));
        assertFalse(agent().isEnabled());
        assertEquals(0L, ConfigPreferences.getInstance().getLong(PrefKeys.PUSH_TIMESTAMP, -1L));
        // The saved token is removed and initPush runs again. With push switched off, no new token
        // may be saved and the agent must stay disabled.
        ConfigPreferences.getInstance().remove("umeng_token");
        PushManager.getInstance().initPush();
        AppRun.waitUntil(() -> true, 500);
        assertFalse(agent().isEnabled());
        assertEquals("", token());
        // A second click switches push back on, which is shown by a fresh token arriving and the
        // enabled flags turning true.
        toggle.performClick();
        AppRun.waitUntil(() -> !token().isEmpty(), 10000);
        assertTrue(ConfigPreferences.getInstance().getBoolean(PrefKeys.PUSH_ENABLED, false));
        assertTrue(agent().isEnabled());
    }

    // No page in front, or the app in the background: a notification whose tap launches its own article.
    @Test
    public void pushInBackgroundPostsNotification() throws Exception {
        new PushMessageHandler().handleMessage(app, ARTICLE);
        new PushMessageHandler().handleMessage(app, ARTICLE.replace("1001", "1008"));
        // The test waits for 1008 and then reads 1001. Both notifications exist side by side
        // because their ids differ, so the second push did not replace the first.
        notification(1008);
        Notification n = notification(1001);
        assertEquals("晨间要闻", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("今日摘要", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification launches LunchActivity with the article id in parameter1 and
        // "4" in push_type.
        Intent launch = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LunchActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("1001", launch.getStringExtra("parameter1"));
        assertEquals("4", launch.getStringExtra("push_type"));

        AppRun.open(SetActivity.class, new Intent());
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        new PushMessageHandler().handleMessage(app, ARTICLE.replace("1001", "1002"));
        notification(1002);
        // No alert dialog has been shown at any point in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // App in front: a dialog asks; confirm opens the article; later pushes of this start go to the notification bar.
    @Test
    public void pushInFrontAsksAndConfirmOpensArticle() throws Exception {
        SetActivity set = AppRun.open(SetActivity.class, new Intent()).get();
        new PushMessageHandler().handleMessage(app, ARTICLE);
        AppRun.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message is the article title.
        assertEquals("晨间要闻", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil(() -> !dialog.isShowing(), 10000);
        Intent opened = shadowOf(set).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("parameter1"));
        // The push_type "4" reaches NewsDetailActivity as parameter2.
        assertEquals("4", opened.getStringExtra("parameter2"));

        new PushMessageHandler().handleMessage(app, ARTICLE.replace("1001", "1002"));
        notification(1002);
        // The latest alert dialog is still the first one, so the second push of this start opened
        // no new dialog.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * notification polls the shadow NotificationManager for up to ten seconds until an entry with
     * this id exists.
     */
    private Notification notification(int id) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.waitUntil(() -> shadowOf(manager).getNotification(id) != null, 10000);
        return shadowOf(manager).getNotification(id);
    }

    /**
     * The "" default means an empty string stands for no saved token.
     */
    private static String token() {
        return ConfigPreferences.getInstance().getString("umeng_token", "");
    }

    private PushAgent agent() {
        return PushAgent.getInstance(app);
    }
}
