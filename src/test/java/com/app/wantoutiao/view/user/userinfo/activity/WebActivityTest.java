/*
 * Robolectric tests of WebActivity as reached from two entry points: the withdraw option on
 * MainActivity, and UserInfoManager.openWebPage. Each test takes the intent that the host started,
 * through the host's shadow, and opens WebActivity with it. It then reads the title, the web
 * view's last loaded URL and the right-hand link.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends AppRun {

    /**
     * The URL expected for the withdraw entry. The second test also uses it as an arbitrary page
     * for openWebPage.
     */
    private static final String URL = "https://portal.example/apps/my/withdrawalsInformation";

    @Test // the user page's withdraw entry opens the page with its title and URL; the right-hand link retitles it and loads its URL
    public void rightLinkLoadsRightUrl() {
        MainActivity main = AppRun.open(MainActivity.class, new Intent()).get();
        main.findViewById(R.id.option_task_tixian).performClick();
        // Robolectric does not launch started activities itself, so the recorded intent is
        // replayed to a new WebActivity.
        WebActivity page = AppRun.open(WebActivity.class, shadowOf(main).getNextStartedActivity()).get();
        TextView title = (TextView) page.findViewById(R.id.web_title);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        TextView right = (TextView) page.findViewById(R.id.web_right);
        assertEquals("提现", title.getText().toString());
        // The shadow records the last URL passed to the web view for loading. No page is fetched.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // isShown is true only when the view and all of its parents are visible.
        assertTrue(right.isShown());
        assertEquals("提现记录", right.getText().toString());
        // The click must both retitle the page and load the list URL; both are checked below.
        right.performClick();
        assertEquals("提现记录", title.getText().toString());
        assertEquals("https://portal.example/apps/my/withdrawalsList", shadowOf(web).getLastLoadedUrl());
    }
    @Test // opened by openWebPage: no right-hand link, and back closes the page
    public void plainPageHasNoRightLink() {
        // Any plain, set-up Activity can serve as the host for openWebPage.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoManager.getInstance().openWebPage(host, "晒收入", URL);
        WebActivity page = AppRun.open(WebActivity.class, shadowOf(host).getNextStartedActivity()).get();
        assertEquals("晒收入", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        assertFalse(page.findViewById(R.id.web_right).isShown());
        page.findViewById(R.id.web_back).performClick();
        // isFinishing turns true as soon as finish() has been called, so no wait is needed.
        assertTrue(page.isFinishing());
    }
}
