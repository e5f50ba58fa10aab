/*
 * Checks the comment list of an article in ImageDetailCommentActivity: hot and new sections with
 * title rows, leaving out comments by a user on the logged-in user's block list, opening a
 * comment's detail, posting, and the empty and network-error states. Text is read from the list
 * adapter's views, not from the children on screen, so rows scrolled out of view count too, and
 * assertOrder checks that pieces appear in a given order. Tests that expect blocking log in
 * through loginWithBlockList first. A guest, with no block list, sees the comment that a logged-in
 * user does not.
 */
package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.helper.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailCommentActivityTest extends AppRun {

    /** Job: hot and new comments with their titles, the blocked user's left out; a tap opens a comment; a post goes first under "new". */
    @Test
    public void showsHotAndNewWithoutBlockedAndInsertsPost() throws Exception {
        loginWithBlockList();
        ImageDetailCommentActivity a = open("1001");
        AppRun.waitUntil(() -> text(a).contains("我更喜欢早上跑步。"), 10000);
        // The expected layout is the hot title, two hot comments, the new title, and then the
        // remaining comment.
        assertOrder(text(a), "热门评论\n", "我们小区楼下也有夜跑团", "注意安全，夜跑记得穿反光背心。", "最新评论\n", "我更喜欢早上跑步。");
        assertFalse(text(a).contains("跑完再去吃夜宵"));
        ListView list = a.refreshView.getRefreshableView();
        // Adapter position header count + 1 is the first hot comment, just after the hot title.
        // getChildAt counts only visible children, so the first visible position is subtracted.
        list.getChildAt(list.getHeaderViewsCount() + 1 - list.getFirstVisiblePosition()).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("parameter1"));
        // The article id is passed on to the detail screen as parameter2.
        assertEquals("1001", detail.getStringExtra("parameter2"));
        post(a, "周末一起跑");
        AppRun.waitUntil(() -> input(a).isEmpty() && text(a).contains("周末一起跑"), 10000);
        assertOrder(text(a), "最新评论\n", "周末一起跑", "我更喜欢早上跑步。");
        // Index 4 follows from hot title (0), two hot comments (1 and 2) and new title (3). The
        // post goes in at 4, ahead of the older new comment.
        assertEquals("周末一起跑", a.dataList.get(4).getContent());
    }

    /** Guest: a network error fills the page, its retry shows every comment (no block list). */
    @Test
    public void guestNetworkErrorRetryShowsAll() throws Exception {
        offline();
        ImageDetailCommentActivity a = open("1001");
        // error_page is the state view, which shows load errors and empty results.
        View state = a.findViewById(R.id.error_page);
        AppRun.waitUntil(() -> text(state).contains("网络不给力，点击重试"), 10000);
        online();
        // A click on the state view retries the load.
        state.performClick();
        AppRun.waitUntil(() -> text(a).contains("跑完再去吃夜宵，等于没跑。"), 10000);
        assertOrder(text(a), "最新评论\n", "跑完再去吃夜宵", "我更喜欢早上跑步。");
        // Once the list loads, the state view is hidden.
        assertEquals(View.GONE, state.getVisibility());
    }

    /** Hot comments only (the normal one blocked): a post adds the "new" title row, then the comment. */
    @Test
    public void hotOnlyPostAddsNewTitle() throws Exception {
        // The data is changed before login, so the list loads with the sixth comment in the data
        // file owned by the blocked user.
        restart(AppRun.dataFile(d -> d.getAsJsonArray("comments").get(5).getAsJsonObject().addProperty("uid", "10003")));
        loginWithBlockList();
        ImageDetailCommentActivity a = open("1002");
        AppRun.waitUntil(() -> text(a).contains("热锅冷油这个真的有用"), 10000);
        // With no new comment left to show, the new title row is left out as well.
        assertFalse(text(a).contains("最新评论") || text(a).contains("剩下两个窍门呢？"));
        post(a, "学到了");
        AppRun.waitUntil(() -> input(a).isEmpty() && text(a).contains("学到了"), 10000);
        assertOrder(text(a), "热门评论\n", "热锅冷油", "最新评论\n", "学到了");
        // Four rows: hot title, hot comment, the new title added by the post, and the post itself.
        assertEquals(4, a.dataList.size());
    }

    /** No comments: empty page; a failed post adds nothing; the first post shows under a "new" title. */
    @Test
    public void emptyStateThenFirstPost() throws Exception {
        loginWithBlockList();
        ImageDetailCommentActivity a = open("1003");
        View state = a.findViewById(R.id.error_page);
        // With no comments at all, the state view shows the empty text and its icon.
        AppRun.waitUntil(() -> text(state).contains("暂无评论，快来抢沙发吧"), 10000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.base_state_icon).getVisibility());
        offline();
        post(a, "沙发");
        AppRun.waitUntil(() -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A failed post adds no row to the empty list.
        assertTrue(a.dataList.isEmpty());
        online();
        post(a, "沙发");
        AppRun.waitUntil(() -> input(a).isEmpty() && text(a).contains("沙发"), 10000);
        // The newline ties the match to a row text that ends with the post, so a longer text that
        // contains the same word does not count.
        assertOrder(text(a), "最新评论\n", "沙发\n");
        assertEquals(View.GONE, state.getVisibility());
    }

    /** Logs in and waits for the user's block list. */
    private static void loginWithBlockList() throws Exception {
        AppRun.login();
        // Posts by user 10003 are hidden only once TaskManager has loaded the block list, so tests
        // wait for it before opening the page.
        AppRun.waitUntil(() -> TaskManager.getInstance().isBlockedUser("10003"), 10000);
    }

    private static ImageDetailCommentActivity open(String articleId) {
        // Only the article id is passed, as parameter1.
        return AppRun.open(ImageDetailCommentActivity.class, new Intent().putExtra("parameter1", articleId)).get();
    }

    private static void post(ImageDetailCommentActivity a, String content) {
        ((EditText) a.findViewById(R.id.comment_input)).setText(content);
        a.findViewById(R.id.comment_send).performClick();
    }

    private static String input(ImageDetailCommentActivity a) {
        return ((EditText) a.findViewById(R.id.comment_input)).getText().toString();
    }

    /** The rows the list shows as it is scrolled through, header included. */
    private static String text(ImageDetailCommentActivity a) {
        ListView list = a.refreshView.getRefreshableView();
        StringBuilder rows = new StringBuilder();
        // Without an adapter the loop does not run and the text is empty. Passing null as
        // convertView makes the adapter build each row new, independent of what is on screen.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.append(text(list.getAdapter().getView(i, null, list)));
        }
        return rows.toString();
    }

    private static String text(View v) {
        return AppRun.texts(v);
    }

    private static void assertOrder(String text, String... parts) {
        // The search starts at -1, so the first part is looked for from index 0. Each later part
        // is looked for after the previous match, and a missing part returns -1, which fails next
        // > at. For example, with "ab\ncd" and the parts "ab" and "cd", the first match is at 0
        // and the second is found at 3, after 0.
        int at = -1;
        for (String part : parts) {
            int next = text.indexOf(part, at + 1);
            assertTrue(part + " after position " + at + " in:\n" + text, next > at);
            at = next;
        }
    }
}
