package com.app.wantoutiao.view.user.usertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.reward.ConfigPreferences;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import apistub.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    private ApiStubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job: task rows with their headers, the 7-day sign row, sign-in, withdraw marquee paging. */
    @Test
    public void taskCentreListsTasksSignsInAndPagesWithdrawals() throws Exception {
        server = AppRun.startServer(dataFile(LocalDate.now().minusDays(1).toString(), true));
        TaskActivity task = openLoggedIn();
        ExpandableListAdapter adapter = task.taskListView.getExpandableListAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            rows.append(AppRun.texts(adapter.getGroupView(i, false, null, task.taskListView)).split("\n")[0]).append('|');
        }
        assertEquals("新手任务|完善个人资料|输入邀请码|日常任务|每日签到|阅读文章|发表评论|收徒赚钱|", rows.toString());
        assertEquals("2210000", levels(task));
        assertEquals("第3天\n+30", ((TextView) task.signContainer.getChildAt(2)).getText().toString());
        assertTrue(task.signRewardView.isEnabled());

        task.signRewardView.performClick();
        AppRun.waitUntil(() -> AppRun.texts(task.taskListView).contains("金币: 1310"), 10000);
        assertEquals("已签到", task.signRewardView.getText().toString());
        assertEquals("2220000", levels(task));
        assertEquals("领取成功\n+30金币", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.sign_textView)).getText().toString());

        assertEquals(10, task.marqueeView.getChildCount());
        task.marqueeListener.onAnimationEnd(null);
        assertEquals(0, task.msgRetryCount);
        task.marqueeView.setDisplayedChild(9);
        task.marqueeListener.onAnimationEnd(null);
        AppRun.waitUntil(() -> task.marqueeView.getChildCount() == 2, 10000);
        assertEquals("用户151****2236 刚刚提现 50.00 元", ((TextView) task.marqueeView.getChildAt(1)).getText().toString());
        assertEquals(3, task.msgPage);
    }

    /** Signing in fails with the server's message when already signed elsewhere, and on a network error. */
    @Test
    public void signInErrorsKeepTheSignButton() throws Exception {
        server = AppRun.startServer(null);
        TaskActivity task = openLoggedIn();
        HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/taskcenter/daySign?token=tok-10001-a7f3").openConnection();
        other.setRequestMethod("POST");
        assertEquals(200, other.getResponseCode());

        task.signRewardView.performClick();
        AppRun.waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("签到", task.signRewardView.getText().toString());
        assertEquals("1000000", levels(task));

        ConfigPreferences.getInstance().putString(PrefKeys.API_HOST, closedHost());
        task.signRewardView.performClick();
        AppRun.waitUntil(() -> "签到失败,请重试".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** A network error shows the retry page and retries the withdraw messages 3 times; retry loads the list. */
    @Test
    public void networkErrorShowsRetryPageThatReloads() throws Exception {
        server = AppRun.startServer(null);
        login();
        String host = ConfigPreferences.getInstance().getString(PrefKeys.API_HOST, "");
        ConfigPreferences.getInstance().putString(PrefKeys.API_HOST, closedHost());
        TaskActivity task = AppRun.open(TaskActivity.class, new Intent()).get();
        View error = task.findViewById(R.id.error_page);
        AppRun.waitUntil(() -> error.isShown() && task.msgRetryCount == 3, 10000);
        assertEquals("加载失败，点击重试", ((TextView) error).getText().toString());

        ConfigPreferences.getInstance().putString(PrefKeys.API_HOST, host);
        error.performClick();
        AppRun.waitUntil(() -> task.taskListView.getExpandableListAdapter() != null && !task.loadView.isShown(), 10000);
        assertEquals("1000000", levels(task));
    }

    /** An expired token logs the user out and shows the failure page; retrying then closes the screen. */
    @Test
    public void expiredTokenLogsOutAndRetryCloses() throws Exception {
        server = AppRun.startServer(null);
        login();
        UserInfoManager.getInstance().getUserInfo().setToken("tok-expired");
        TaskActivity task = AppRun.open(TaskActivity.class, new Intent()).get();
        TextView empty = (TextView) task.findViewById(R.id.load_empty_page);
        AppRun.waitUntil(empty::isShown, 10000);
        assertEquals("打开失败,请重试", empty.getText().toString());
        assertFalse(UserInfoManager.getInstance().hasTask());

        empty.performClick();
        assertTrue(task.isFinishing());
        assertEquals("未检测到账户信息,请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** No tasks from the server shows the empty page. */
    @Test
    public void emptyTaskListShowsEmptyPage() throws Exception {
        server = AppRun.startServer(dataFile("", false));
        login();
        TaskActivity task = AppRun.open(TaskActivity.class, new Intent()).get();
        TextView empty = (TextView) task.findViewById(R.id.load_empty_page);
        AppRun.waitUntil(empty::isShown, 10000);
        assertEquals("没有任务了!!!", empty.getText().toString());
    }

    private static String levels(TaskActivity task) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < task.signContainer.getChildCount(); i++) {
            out.append(((TextView) task.signContainer.getChildAt(i)).getCompoundDrawables()[1].getLevel());
        }
        return out.toString();
    }

    private static TaskActivity openLoggedIn() throws Exception {
        login();
        TaskActivity task = AppRun.open(TaskActivity.class, new Intent()).get();
        AppRun.waitUntil(() -> task.taskListView.getExpandableListAdapter() != null && task.marqueeView.getChildCount() > 0, 10000);
        return task;
    }

    private static void login() throws Exception {
        PhoneLoginNewActivity login = AppRun.open(PhoneLoginNewActivity.class, new Intent()).get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        AppRun.waitUntil(login::isFinishing, 10000);
    }

    private static String closedHost() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** The stand-in's data with user 10001 last signed on the given day (2 days in a row), or with no tasks. */
    private static String dataFile(String lastSign, boolean withTasks) throws Exception {
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8), JsonObject.class);
        data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("lastSignDate", lastSign);
        if (!withTasks) {
            data.add("tasks", new JsonArray());
        }
        File file = File.createTempFile("tasks", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }
}
