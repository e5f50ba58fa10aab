/*
 * Drives the user page inside MainActivity under Robolectric, against the data that AppRun serves,
 * and checks what the page shows and how claiming the chest, signing in, level-ups and errors
 * change it. Each test logs in or stays a guest, opens MainActivity, and takes the
 * UserPageFragment out of its main container. It then uses AppRun.waitUntil to wait for the
 * asynchronous loads before it asserts on the fragment's views and fields. Pausing and resuming
 * the activity makes the page load the user again. Clicks that must both count are spaced out with
 * secondLater.
 */
package com.app.wantoutiao.view.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.user.usertask.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserPageFragmentTest extends AppRun {

    /** Job: the logged-in user's name, gold and cash, the message dot, and claiming a due chest. */
    @Test
    public void userPageShowsUserAndClaimsDueChest() throws Exception {
        // Logging in before the activity opens lets the page's first load already see the user.
        AppRun.login();
        UserPageFragment page = fragment(AppRun.open(MainActivity.class, new Intent()));
        // Three things arrive from the load, so the test waits for all of them together: an
        // enabled claim button, the message dot, and the user's name. The trailing newline ties
        // the name to the end of one entry in the text dump, so a longer text that contains the
        // name does not match.
        AppRun.waitUntil(() -> claim(page).isEnabled() && page.msgDot.isShown()
                && AppRun.texts(page.rootView).contains("晨读小王\n"), 10000);
        assertEquals("1280", page.goldText.getText().toString());
        assertEquals("3.50", page.incomeText.getText().toString());
        // When the chest is due, the countdown view shows this message in place of a time.
        assertEquals("开启宝箱时刻到了>>", page.countdownText.getText().toString());

        claim(page).performClick();
        // The claim pays 30, so the gold goes from 1280 to 1280 + 30 = 1310, which matches the
        // "+30" in the dialog.
        AppRun.waitUntil(() -> page.chestDialog != null && "1310".equals(page.goldText.getText().toString()), 10000);
        assertEquals("+30", ((TextView) page.chestDialog.findViewById(R.id.chest_word)).getText().toString());
        assertEquals("晒一晒今天的宝箱收入，好友也能领金币", ((TextView) page.chestDialog.findViewById(R.id.chest_msg)).getText().toString());
        // Without this pause, the click on the dialog button would fall within the 500 ms window
        // after the claim click and be dropped.
        secondLater();
        page.chestDialog.findViewById(R.id.chest_btn2).performClick();
        // Closing through chest_btn2 also clears the fragment's reference to the dialog.
        assertNull(page.chestDialog);
    }

    /** Sign-in asks a guest to log in; a user goes to the task centre, and the page shows the new gold on return. */
    @Test
    public void signInOpensTaskCentreAndUpdatesGold() throws Exception {
        ActivityController<MainActivity> main = AppRun.open(MainActivity.class, new Intent());
        UserPageFragment page = fragment(main);
        // As a guest, the click only shows the toast, and no activity is started.
        page.signInText.performClick();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        AppRun.login();
        // The pause and resume make the page reload, now with the user who has just logged in.
        main.pause().resume();
        AppRun.waitUntil(() -> "1280".equals(page.goldText.getText().toString()), 10000);
        // This keeps the second sign-in click apart from the guest click above, so it is not
        // dropped.
        secondLater();
        page.signInText.performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records the started intent but does not launch it, so the test opens
        // TaskActivity itself with that intent.
        TaskActivity task = AppRun.open(TaskActivity.class, next).get();
        // The test clicks signReward only after the task page has set a tag on it.
        AppRun.waitUntil(() -> task.findViewById(R.id.signReward).getTag() != null, 10000);
        task.findViewById(R.id.signReward).performClick();
        // The test waits on the sign-in flag in the shared UserInfoManager, which both activities
        // read.
        AppRun.waitUntil(() -> UserInfoManager.getInstance().getUserInfo().getTask().getSignIn(), 10000);
        main.pause().resume();
        // After the reload, the page shows 1280 + 10 = 1290.
        AppRun.waitUntil(() -> "1290".equals(page.goldText.getText().toString()), 10000);
    }

    /** A chest not yet due counts down, pays nothing when claimed early, and is checked again at zero. */
    @Test
    public void chestNotDueCountsDownAndChecksAgainAtZero() throws Exception {
        // chestNextOpen is in seconds, so the value is one hour from now. The data is changed and
        // the app restarted before login, so the first load sees a chest that is not yet due.
        restart(AppRun.dataFile(d -> d.getAsJsonArray("users").get(0).getAsJsonObject()
                .addProperty("chestNextOpen", System.currentTimeMillis() / 1000 + 3600)));
        AppRun.login();
        UserPageFragment page = fragment(AppRun.open(MainActivity.class, new Intent()));
        // Just over 3500 seconds left means the countdown started near 3600 and the early load has
        // finished.
        AppRun.waitUntil(() -> page.countdown > 3500, 10000);
        assertFalse(claim(page).isEnabled());

        // The flag is set before the early claim, and the test then waits for the page to clear
        // it. The cleared flag tells the test that the click has been handled, and with no dialog
        // that means nothing was paid.
        page.refreshOnStart = true;
        claim(page).performClick();
        AppRun.waitUntil(() -> !page.refreshOnStart, 10000);
        assertNull(page.chestDialog);
        // Setting the countdown to 1 makes the next tick reach zero. At zero the page checks the
        // chest again, the server still reports one hour ahead, and the countdown starts again
        // from 0小时59分 without paying anything.
        page.countdown = 1;
        AppRun.waitUntil(() -> "0小时0分0秒".equals(page.countdownText.getText().toString()), 10000);
        AppRun.waitUntil(() -> page.countdownText.getText().toString().startsWith("0小时59分"), 10000);
        assertEquals("1280", page.goldText.getText().toString());
        // The timer is cancelled so that it does not keep ticking after the test ends.
        page.countdownTimer.cancel();
    }

    /** A user whose task reports a level-up is told once, when the main screen shows. */
    @Test
    public void levelUpToldOnceOnMainScreen() throws Exception {
        // This user signs in through the login screen. The test waits for that screen to finish
        // before it opens the main screen.
        AppRun.waitUntil(AppRun.submitLogin("13800000002", "abc123")::isFinishing, 10000);
        ActivityController<MainActivity> main = AppRun.open(MainActivity.class, new Intent());
        // The level-up dialog is already shown once MainActivity has been opened.
        AlertDialog told = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的等级由 新手 升为 学徒", shadowOf(told).getMessage().toString());
        told.dismiss();
        main.pause().resume();
        // The same dialog object after the resume means no second level-up dialog was shown.
        assertEquals(told, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A network error keeps the cached user and reports the chest; an expired token logs out with the server message. */
    @Test
    public void networkErrorAndExpiredToken() throws Exception {
        AppRun.login();
        // Going offline after login but before opening makes the page's first refresh fail.
        offline();
        ActivityController<MainActivity> main = AppRun.open(MainActivity.class, new Intent());
        UserPageFragment page = fragment(main);
        // login_load_text is where the page writes the state of its refresh.
        TextView state = (TextView) page.rootView.findViewById(R.id.login_load_text);
        AppRun.waitUntil(() -> "刷新失败,请稍候再试".equals(state.getText().toString())
                && "网络错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The cached user's name stays on the page after the failed refresh.
        assertTrue(AppRun.texts(page.rootView).contains("晨读小王\n"));

        online();
        // This token is one the server rejects as expired. The resume that follows makes the page
        // refresh with it.
        UserInfoManager.getInstance().getUserInfo().setToken("tok-expired");
        main.pause().resume();
        AppRun.waitUntil(() -> "登录已过期,请重新登录".equals(state.getText().toString()), 10000);
        // After the expired token, UserInfoManager no longer has a task, which shows that the user
        // was logged out.
        assertFalse(UserInfoManager.getInstance().hasTask());
    }

    /** Clicks on the page within 500 ms of each other are dropped, as a user's double tap. */
    private static void secondLater() {
        // Idling the main looper for 600 ms moves the clock past the 500 ms window and runs
        // anything posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static View claim(UserPageFragment page) {
        // lingqu is the id of the chest claim button.
        return page.rootView.findViewById(R.id.lingqu);
    }

    private static UserPageFragment fragment(ActivityController<MainActivity> main) {
        // The cast holds only while the user page is the fragment held in main_container.
        return (UserPageFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}
