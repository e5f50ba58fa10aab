/*
 * Robolectric tests of TaskActivity's task centre against the local test server. The tests reach
 * into the activity's package-visible list, sign-row and marquee fields. They cover the listed
 * tasks, the 7-day sign row, signing in, paging the withdraw marquee, the error, failure and empty
 * pages, and releasing the user observer when the screen is destroyed. Where the server data must
 * differ, restart gets an edited data file before login. Every wait polls for up to 10000 ms
 * because the screen loads asynchronously.
 */
package com.app.wantoutiao.view.user.usertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.reward.UserInfoManager;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest extends AppRun {

    /** Job: task rows with their headers, the 7-day sign row, sign-in, withdraw marquee paging. */
    @Test
    public void taskCentreListsTasksSignsInAndPagesWithdrawals() throws Exception {
        // Sets the first user's lastSignDate to yesterday and restarts the server with that data,
        // so the streak continues and today's sign is open. The date comes from LocalDate.now(),
        // so the setup holds on any day.
        restart(AppRun.dataFile(d -> d.getAsJsonArray("users").get(0).getAsJsonObject()
                .addProperty("lastSignDate", LocalDate.now().minusDays(1).toString())));
        TaskActivity task = openLoggedIn();
        ExpandableListAdapter adapter = task.taskListView.getExpandableListAdapter();
        StringBuilder rows = new StringBuilder();
        // Keeps only the first line of each group view and joins the lines with '|', giving group
        // headers and task names in list order.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            rows.append(AppRun.texts(adapter.getGroupView(i, false, null, task.taskListView)).split("\n")[0]).append('|');
        }
        assertEquals("新手任务|完善个人资料|输入邀请码|日常任务|每日签到|阅读文章|发表评论|收徒赚钱|", rows.toString());
        // One digit per sign day. Before signing, the first two days read 2 and the third reads 1,
        // the day that can be signed now.
        assertEquals("2210000", levels(task));
        // The third day's cell shows its label and its reward on two lines.
        assertEquals("第3天\n+30", ((TextView) task.signContainer.getChildAt(2)).getText().toString());
        assertTrue(task.signRewardView.isEnabled());

        task.signRewardView.performClick();
        // Polls until the list text shows the new gold total, which includes the 30-gold sign
        // reward.
        AppRun.waitUntil(() -> AppRun.texts(task.taskListView).contains("金币: 1310"), 10000);
        assertEquals("已签到", task.signRewardView.getText().toString());
        // After signing, the third day turns from 1 to 2 and no day is left at 1.
        assertEquals("2220000", levels(task));
        // The sign toast uses a custom view; the reward text sits in R.id.sign_textView.
        assertEquals("领取成功\n+30金币", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.sign_textView)).getText().toString());

        // The first page of withdraw messages fills 10 marquee children.
        assertEquals(10, task.marqueeView.getChildCount());
        // Ending the animation away from the last child loads nothing, and no retry is counted.
        task.marqueeListener.onAnimationEnd(null);
        assertEquals(0, task.msgRetryCount);
        // Moving to the last child (index 9) before the animation ends triggers the next load. The
        // marquee is then rebuilt with 2 children.
        task.marqueeView.setDisplayedChild(9);
        task.marqueeListener.onAnimationEnd(null);
        AppRun.waitUntil(() -> task.marqueeView.getChildCount() == 2, 10000);
        assertEquals("用户151****2236 刚刚提现 50.00 元", ((TextView) task.marqueeView.getChildAt(1)).getText().toString());
        assertEquals(3, task.msgPage);
    }

    /** Signing in fails with the server's message when already signed elsewhere, and on a network error. */
    @Test
    public void signInErrorsKeepTheSignButton() throws Exception {
        TaskActivity task = openLoggedIn();
        // A direct POST to daySign with the same user's token signs in first, so the screen's own
        // sign request is then refused with the server's message.
        HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/taskcenter/daySign?token=tok-10001-a7f3").openConnection();
        other.setRequestMethod("POST");
        assertEquals(200, other.getResponseCode());

        task.signRewardView.performClick();
        AppRun.waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After the refusal, the screen keeps its earlier sign row with only day one signable; it
        // is not reloaded.
        assertEquals("签到", task.signRewardView.getText().toString());
        assertEquals("1000000", levels(task));

        offline();
        task.signRewardView.performClick();
        AppRun.waitUntil(() -> "签到失败,请重试".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** A network error shows the retry page and retries the withdraw messages 3 times; retry loads the list. */
    @Test
    public void networkErrorShowsRetryPageThatReloads() throws Exception {
        AppRun.login();
        offline();
        // offline() is applied before the screen opens, so its first loads fail.
        TaskActivity task = AppRun.open(TaskActivity.class, new Intent()).get();
        View error = task.findViewById(R.id.error_page);
        // Waits for both conditions: the error page is shown and the withdraw-message request has
        // been retried three times.
        AppRun.waitUntil(() -> error.isShown() && task.msgRetryCount == 3, 10000);
        assertEquals("加载失败，点击重试", ((TextView) error).getText().toString());

        online();
        // After online(), a click on the error page reloads. The wait ends once the list adapter
        // is set and the loading view is hidden.
        error.performClick();
        AppRun.waitUntil(() -> task.taskListView.getExpandableListAdapter() != null && !task.loadView.isShown(), 10000);
        assertEquals("1000000", levels(task));
    }

    /** An expired token logs the user out and shows the failure page; retrying then closes the screen. */
    @Test
    public void expiredTokenLogsOutAndRetryCloses() throws Exception {
        AppRun.login();
        // A token the server does not recognise, so the task load is refused.
        UserInfoManager.getInstance().getUserInfo().setToken("tok-expired");
        TaskActivity task = AppRun.open(TaskActivity.class, new Intent()).get();
        TextView empty = (TextView) task.findViewById(R.id.load_empty_page);
        AppRun.waitUntil(empty::isShown, 10000);
        assertEquals("打开失败,请重试", empty.getText().toString());
        assertFalse(UserInfoManager.getInstance().hasTask());

        empty.performClick();
        // The click finishes the screen at once, so it is asserted without waiting.
        assertTrue(task.isFinishing());
        assertEquals("未检测到账户信息,请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** No tasks from the server shows the empty page; the closed screen stops watching the user. */
    @Test
    public void emptyTaskListShowsEmptyPage() throws Exception {
        // The server restarts with an empty tasks array before login, so the task list comes back
        // empty.
        restart(AppRun.dataFile(d -> d.add("tasks", new JsonArray())));
        AppRun.login();
        ActivityController<TaskActivity> controller = AppRun.open(TaskActivity.class, new Intent());
        TextView empty = (TextView) controller.get().findViewById(R.id.load_empty_page);
        AppRun.waitUntil(empty::isShown, 10000);
        assertEquals("没有任务了!!!", empty.getText().toString());
        // Driving the controller through pause, stop and destroy lets the activity unregister. A
        // count of 0 shows that no observer is left on UserInfoManager.
        controller.pause().stop().destroy();
        assertEquals(0, UserInfoManager.getInstance().countObservers());
    }

    /**
     * Reads the level of each sign cell's top drawable, index 1 of getCompoundDrawables, and
     * concatenates them in cell order, for example "2210000" for seven cells.
     */
    private static String levels(TaskActivity task) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < task.signContainer.getChildCount(); i++) {
            out.append(((TextView) task.signContainer.getChildAt(i)).getCompoundDrawables()[1].getLevel());
        }
        return out.toString();
    }

    /**
     * Logs in, opens the screen and waits until both the task-list adapter and the first marquee
     * messages are in, so callers can assert at once.
     */
    private static TaskActivity openLoggedIn() throws Exception {
        AppRun.login();
        TaskActivity task = AppRun.open(TaskActivity.class, new Intent()).get();
        AppRun.waitUntil(() -> task.taskListView.getExpandableListAdapter() != null && task.marqueeView.getChildCount() > 0, 10000);
        return task;
    }
}
