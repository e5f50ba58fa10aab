/*
 * Tests LunchActivity on a first run and on later runs, using the SHOW_GUIDE preference to choose
 * between the guide pager and the start image. Each launch is opened through AppRun.open and kept
 * in launched, and tearDown takes every one through pause, stop and destroy. The tests wait for
 * the next started intent to see whether the main screen or a pushed article opens, and they read
 * the stored start-up config through pref.
 */
package com.app.wantoutiao.view.lunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.reward.ConfigPreferences;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LunchActivityTest extends AppRun {

    private final List<ActivityController<LunchActivity>> launched = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<LunchActivity> c : launched) {
            c.pause().stop().destroy();
        }
    }

    // First run: guide pages shown and remembered, start-up config stored, the last page enters the main screen with its banner and popup.
    @Test
    public void firstRunShowsGuideSavesConfigAndEntersMain() throws Exception {
        LunchActivity lunch = launch(new Intent());
        ViewPager guide = findPager(lunch.getWindow().getDecorView());
        assertEquals(3, guide.getAdapter().getCount());
        // SHOW_GUIDE is already false while the guide is showing, so the guide does not appear on
        // a later run.
        assertFalse(prefs().getBoolean(PrefKeys.SHOW_GUIDE, true));
        // The start-up config arrives asynchronously. The test waits for the share id before it
        // checks the other keys.
        AppRun.waitUntil(() -> !pref(PrefKeys.SHARE_APP_ID).isEmpty(), 10000);
        assertEquals("share-app-1", pref(PrefKeys.SHARE_APP_ID));
        assertEquals("1", pref(PrefKeys.AD_UPTIME));
        assertTrue(pref(PrefKeys.AD_LIST).contains("splash_1001"));
        assertTrue(pref(PrefKeys.SERVICE_DELIVERY_MULTI_LIST).contains("act2"));
        assertEquals("feed_2002", pref(PrefKeys.PRELOAD_AD_STYLE2));
        assertTrue(pref(PrefKeys.START_IMG).endsWith("/img/720x1280/2d6cdf.png"));

        // Index 2 is the last of the three guide pages, shown without animation.
        guide.setCurrentItem(2, false);
        // clickListened is polled for up to five seconds until a child of the pager takes the
        // click.
        AppRun.waitUntil(() -> clickListened(guide), 5000);
        Intent main = nextStarted(lunch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(lunch.isFinishing());
        MainActivity page = AppRun.open(MainActivity.class, main).get();
        // The main screen shows its banner, and a popup dialog follows.
        assertTrue(page.findViewById(R.id.circleView).isShown());
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
    }

    // Later runs: no guide; the start image's skip text enters the main screen.
    @Test
    public void laterRunSkipTextEntersMain() throws Exception {
        ConfigPreferences.getInstance().putBoolean(PrefKeys.SHOW_GUIDE, false);
        LunchActivity lunch = launch(new Intent());
        assertNull(findPager(lunch.getWindow().getDecorView()));
        AppRun.waitUntil(() -> lunch.skipText.isShown(), 10000);
        lunch.skipText.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(lunch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lunch.isFinishing());
    }

    // A launch carrying a pushed article opens it after the countdown, instead of the main screen.
    @Test
    public void pushedArticleOpensInsteadOfMain() throws Exception {
        ConfigPreferences.getInstance().putBoolean(PrefKeys.SHOW_GUIDE, false);
        LunchActivity lunch = launch(new Intent().putExtra("parameter1", "1001")
                .putExtra("parameter2", "1").putExtra("push_type", "4"));
        Intent started = nextStarted(lunch);
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("parameter1"));
        // The started article gets the launch's push_type "4" as parameter2, not the launch's own
        // parameter2 "1".
        assertEquals("4", started.getStringExtra("parameter2"));
        // Nothing else was started, so the main screen was skipped.
        assertNull(shadowOf(lunch).getNextStartedActivity());
        assertTrue(lunch.isFinishing());
    }

    // Network error or a server message: stored config stays and the stored start image is shown.
    @Test
    public void startUpFailureKeepsStoredConfigAndImage() throws Exception {
        String live = "http://127.0.0.1:" + server.port();
        ConfigPreferences.getInstance().putBoolean(PrefKeys.SHOW_GUIDE, false);
        ConfigPreferences.getInstance().putString(PrefKeys.START_IMG, live + "/img/90x160/123456.png");
        ConfigPreferences.getInstance().putString(PrefKeys.AD_UPTIME, "0");
        // Both hosts make the start-up call fail: the first through a port the test expects no
        // answer from, the second through a path prefix on the live server.
        for (String host : new String[]{"http://127.0.0.1:1", live + "/gone"}) {
            ConfigPreferences.getInstance().putString(PrefKeys.API_HOST, host);
            LunchActivity lunch = launch(new Intent());
            AppRun.waitUntil(() -> lunch.findViewById(R.id.app_start_img).isShown() && lunch.skipText.isShown(), 10000);
            assertEquals("0", pref(PrefKeys.AD_UPTIME));
            // No share id is stored, so nothing from a failed reply was saved.
            assertEquals("", pref(PrefKeys.SHARE_APP_ID));
            assertTrue(pref(PrefKeys.START_IMG).endsWith("123456.png"));
        }
    }

    private LunchActivity launch(Intent intent) {
        ActivityController<LunchActivity> c = AppRun.open(LunchActivity.class, intent);
        launched.add(c);
        return c.get();
    }

    /**
     * The intent is peeked while waiting and consumed once it is present.
     */
    private static Intent nextStarted(LunchActivity lunch) throws Exception {
        AppRun.waitUntil(() -> shadowOf(lunch).peekNextStartedActivity() != null, 10000);
        return shadowOf(lunch).getNextStartedActivity();
    }

    /**
     * The raw SharedPreferences give getBoolean with a true default, so a missing SHOW_GUIDE
     * counts as true.
     */
    private static android.content.SharedPreferences prefs() {
        return ConfigPreferences.getInstance().getPrefs();
    }

    private static String pref(String key) {
        return ConfigPreferences.getInstance().getString(key, "");
    }

    /**
     * Only the first child with click listeners is clicked. performClick's result decides the
     * return value.
     */
    private static boolean clickListened(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).hasOnClickListeners()) {
                return group.getChildAt(i).performClick();
            }
        }
        // Returns false when no child has listeners yet, so waitUntil keeps polling.
        return false;
    }
}
