package com.app.wantoutiao.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.view.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityDialogManagerTest extends AppRun {

    // A stored bottom popup shows on the user page; tapping its picture opens the article.
    @Test
    public void userPageShowsPopupAndPictureOpensArticle() throws Exception {
        // Groups of five: id, position, isLogin, frequency, article. In these tests, frequency "0"
        // means once, "1" daily, "2" every time, and "9" is unknown.
        save("p", "1", "0", "2", "1002");
        MainActivity main = AppRun.open(MainActivity.class, new Intent()).get();
        assertEquals("1002", shownArticle(main, null));
    }

    // Once-only shows first and never again; daily (dated when picked, even behind a once entry) once a day, also across a refresh; always every time.
    @Test
    public void frequencyOnceDailyAlways() throws Exception {
        String[] entries = {"o", "1", "0", "0", "11", "d", "1", "0", "1", "12", "a", "1", "0", "2", "13"};
        save(entries);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The once entry wins the first call. The daily entry is still dated now, so the next call
        // skips it.
        assertEquals("11", show(page));
        assertEquals("13", show(page));
        // Saving the same list again keeps the spent once entry and the daily date.
        save(entries);
        assertEquals("13", show(page));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Moving the stored date back to a past day makes the daily entry due again. This only
        // works if the stored date uses this exact yyyy-MM-dd form.
        ConfigPreferences.getInstance().putString(PrefKeys.SERVICE_DELIVERY_LIST,
                ConfigPreferences.getInstance().getString(PrefKeys.SERVICE_DELIVERY_LIST, "").replace(today, "2000-01-01"));
        assertEquals("12", show(page));
    }

    // isLogin entries only for users with a task, others only for guests; other positions and unknown frequencies never; an empty list clears.
    @Test
    public void loginFilterPositionAndUnknownFrequency() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        save("x", "1", "0", "9", "31", "l", "1", "1", "2", "32", "t", "0", "0", "2", "33", "g", "1", "0", "2", "34");
        // Entry x has an unknown frequency, l needs a user, and t has position 0, so only g
        // qualifies for a guest.
        assertEquals("34", show(page));
        // A user with a task object counts as logged in for isLogin entries.
        UserInfoManager.getInstance().setUserInfo(new Gson().fromJson("{\"task\":{}}", UserInfor.class));
        save("g", "1", "0", "2", "34", "l", "1", "1", "2", "32");
        // Entry g is guest-only, so with a user set, l is chosen.
        assertEquals("32", show(page));
        ActivityDialogManager.getInstance().saveServiceDeliveries(null);
        // The default "x" proves that saving null wrote an empty string rather than leaving the
        // key unset.
        assertEquals("", ConfigPreferences.getInstance().getString(PrefKeys.SERVICE_DELIVERY_LIST, "x"));
    }

    /** Saves popups as the start-up answer does: groups of id, position, isLogin, frequency, article (single display). */
    private void save(String... f) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < f.length; i += 5) {
            // Thumbnails are served by the shared stub server. Every entry uses display type 0 and
            // article type 1.
            json.append(i == 0 ? "" : ",").append(String.format("{\"activityId\":\"%s\",\"positionType\":\"%s\",\"displayType\":\"0\","
                    + "\"isLogin\":\"%s\",\"showFrequency\":\"%s\",\"articleId\":\"%s\",\"articleType\":\"1\",\"jumpUrl\":\"\","
                    + "\"thumb\":\"http://127.0.0.1:%d/img/60x80/f5a623.png\"}", f[i], f[i + 1], f[i + 2], f[i + 3], f[i + 4], server.port()));
        }
        List<ServiceDeliveryData> list = new Gson().fromJson(json.append("]").toString(),
                new TypeToken<List<ServiceDeliveryData>>() { }.getType());
        ActivityDialogManager.getInstance().saveServiceDeliveries(list);
    }

    private static String show(Activity page) throws Exception {
        // Remember the previous dialog, so the wait below spots a new popup rather than one left
        // by an earlier call.
        Dialog before = ShadowDialog.getLatestDialog();
        ActivityDialogManager.getInstance().showActivityDialog(page, "1");
        return shownArticle(page, before);
    }

    /** Waits for a new popup, 280dp wide, taps its picture and returns the opened article id. */
    private static String shownArticle(Activity page, Dialog before) throws Exception {
        AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 280dp is scaled by density; for example, a density of 2.0 gives 560 px.
        assertEquals(Math.round(280 * page.getResources().getDisplayMetrics().density), dialog.findViewById(R.id.thumb).getWidth());
        dialog.findViewById(R.id.thumb).performClick();
        // Tapping the picture also dismisses the popup.
        assertFalse(dialog.isShowing());
        // The article id travels in the extra "parameter1".
        return shadowOf(page).getNextStartedActivity().getStringExtra("parameter1");
    }
}
