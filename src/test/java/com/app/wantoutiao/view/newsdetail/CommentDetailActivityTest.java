/*
 * Opens CommentDetailActivity for one comment of article 1001 and checks the comment and its
 * replies, posting a reply, empty input, guests, and load and post errors. The open helper passes
 * the comment id as parameter1 and the article id as parameter2. The reply helper types into
 * comment_input and clicks comment_send. Assertions check both the rendered text and the
 * activity's dataList, whose first entry is the marker row, or null when there are no replies.
 */
package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest extends AppRun {

    /** Job: the comment and its replies are shown; a posted reply goes right under the marker row. */
    @Test
    public void showsRepliesAndInsertsPostedReplyFirst() throws Exception {
        AppRun.login();
        CommentDetailActivity a = open("5001");
        // The test waits for a piece of the comment's own text before it checks the reply rows.
        AppRun.waitUntil(() -> AppRun.texts(a).contains("周三晚上一起"), 10000);
        assertTrue(AppRun.texts(a).contains("夜读者：我们小区楼下也有夜跑团，氛围特别好！"));
        assertTrue(AppRun.texts(a).contains("全部评论\n"));
        reply(a, "我也想参加");
        AppRun.waitUntil(() -> input(a).length() == 0 && AppRun.texts(a).contains("我也想参加"), 10000);
        String s = AppRun.texts(a);
        // The new reply must sit after the marker and before the reply that was first until now.
        assertTrue(s.indexOf("全部评论") < s.indexOf("我也想参加") && s.indexOf("我也想参加") < s.indexOf("求拉进群"));
        // Comment 5001 loads as three rows, the marker plus two replies, as the post-errors test
        // waits for. The posted reply makes 3 + 1 = 4.
        assertEquals(4, a.dataList.size());
    }

    /** A comment without replies shows the "no reply" row; the first reply replaces it under the marker; empty input sends nothing. */
    @Test
    public void noRepliesPlaceholderAndEmptyInput() throws Exception {
        AppRun.login();
        CommentDetailActivity a = open("5002");
        AppRun.waitUntil(() -> AppRun.texts(a).contains("暂无回复"), 10000);
        // With no replies, the placeholder row is stored as a null entry at index 0.
        assertNull(a.dataList.get(0));
        // Input of spaces only counts as empty: the toast shows and nothing is sent.
        reply(a, "   ");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.dataList.size());
        reply(a, "注意安全");
        AppRun.waitUntil(() -> a.dataList.size() == 2, 10000);
        // The first reply replaces the null at index 0 with the marker row and puts itself at
        // index 1, so the list holds 2 entries.
        assertEquals("全部评论", a.dataList.get(0).getCommentTypeName());
        assertEquals("注意安全", a.dataList.get(1).getContent());
        AppRun.waitUntil(() -> AppRun.texts(a).contains("全部评论\n") && AppRun.texts(a).contains("注意安全\n"), 10000);
        assertFalse(AppRun.texts(a).contains("暂无回复"));
    }

    /** Loading: server message and network error fill the state page; a guest's send opens login. */
    @Test
    public void loadErrorsAndGuestSend() throws Exception {
        // A guest opens an unknown comment, and the server's message fills the state page.
        CommentDetailActivity missing = open("9999");
        AppRun.waitUntil(() -> AppRun.texts(missing).contains("评论不存在或已删除"), 10000);
        // Send is still clickable here, and for a guest it opens the login screen.
        missing.findViewById(R.id.comment_send).performClick();
        assertEquals(PhoneLoginNewActivity.class.getName(),
                shadowOf(missing).getNextStartedActivity().getComponent().getClassName());
        // Going offline before the second open makes the load fail, so no marker row is ever
        // shown.
        offline();
        CommentDetailActivity offline = open("5001");
        AppRun.waitUntil(() -> AppRun.texts(offline).contains("网络不给力，点击重试"), 10000);
        assertFalse(AppRun.texts(offline).contains("全部评论"));
    }

    /** Posting: network error and an expired token leave the list as it was. */
    @Test
    public void postErrorsKeepList() throws Exception {
        AppRun.login();
        CommentDetailActivity a = open("5001");
        AppRun.waitUntil(() -> a.dataList != null && a.dataList.size() == 3, 10000);
        // The server rejects this token, so the next send logs the user out.
        UserInfoManager.getInstance().getUserInfo().setToken("expired");
        reply(a, "过期了");
        AppRun.waitUntil(() -> "登录已过期,请重新登录".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A null user afterwards shows that the expired token cleared the login.
        assertNull(UserInfoManager.getInstance().getUserInfo());
        // The user is logged in again, since the step above cleared them, so the offline case
        // reaches the network.
        AppRun.login();
        offline();
        reply(a, "断网了");
        AppRun.waitUntil(() -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(3, a.dataList.size());
        // After the network error, the typed text stays in the input.
        assertEquals("断网了", input(a));
    }

    private static CommentDetailActivity open(String commentId) {
        // The article id 1001 is passed along with each comment id.
        Intent intent = new Intent().putExtra("parameter1", commentId).putExtra("parameter2", "1001");
        return AppRun.open(CommentDetailActivity.class, intent).get();
    }

    private static void reply(CommentDetailActivity a, String content) {
        ((EditText) a.findViewById(R.id.comment_input)).setText(content);
        a.findViewById(R.id.comment_send).performClick();
    }

    private static String input(CommentDetailActivity a) {
        return ((EditText) a.findViewById(R.id.comment_input)).getText().toString();
    }
}
