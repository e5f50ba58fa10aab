/*
 * Tests NewsDetailActivity, the article page: loading the article into its web view and comment
 * list, posting a comment, the read reward for logged-in users, and load failures. data() is
 * overridden so the first article in the data file has readRewardTime "1". The same JSON is kept
 * so a test can restart the app or start a new server with it. The static rewardedArticles set
 * lives across activity instances, so setUp clears it before each test. login sets the user
 * straight into UserInfoManager without going through the login screen.
 */
package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.custom.view.dataview.DetailNewsView;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends AppRun {

    private String data;

    @Override
    protected String data() throws Exception {
        // The changed JSON is kept in the field, because restart and AppRun.startServer need the
        // same data later.
        data = AppRun.dataFile(d -> d.getAsJsonArray("articles").get(0).getAsJsonObject().addProperty("readRewardTime", "1"));
        return data;
    }

    @Before
    public void setUp() {
        // Without this clear, an article paid in one test would count as already rewarded in the
        // next test.
        NewsDetailActivity.rewardedArticles.clear();
    }

    private static void login(String token) {
        // Gson reads this relaxed JSON, with unquoted names and single quotes. Each user starts
        // with 1280 gold.
        UserInfoManager.getInstance().setUserInfo(new Gson().fromJson("{uid:'10001',token:'" + token + "',task:{gold:'1280'}}", UserInfor.class));
    }

    private static NewsDetailActivity open(String id) throws Exception {
        NewsDetailActivity a = AppRun.open(NewsDetailActivity.class,
                new Intent().putExtra("parameter1", id).putExtra("parameter2", "1")).get();
        // Both outcomes end the wait: content that has loaded, or an error page that is shown.
        AppRun.waitUntil(() -> a.newsContent != null || a.loadView.findViewById(R.id.error_page).isShown(), 10000);
        return a;
    }

    private static void pageFinished(NewsDetailActivity a) {
        WebView web = a.newsView.webView;
        // Robolectric's WebView does not render pages, so the test calls the page-finished
        // callback itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
    }

    // the article, its comments, image taps on the bare content, a posted comment, and the read reward paid once per article
    @Test
    public void showsArticleCommentsPostsAndPaysRewardOnce() throws Exception {
        login("tok-10001-a7f3");
        NewsDetailActivity a = open("1001");
        AppRun.waitUntil(() -> texts(a).contains("夜读者"), 10000);
        // The source name and its "more" link come right before the article title.
        assertTrue(texts(a).contains("生活周刊\n更多\n城市夜跑成为"));
        assertEquals("6", a.commentCount.getText().toString());
        assertTrue(shadowOf(a.newsView.webView).getLastLoadDataWithBaseURL().data.contains("江边的跑道"));
        pageFinished(a);
        // Once the page has finished, the activity loads a javascript URL that wires up the image
        // taps.
        assertTrue(shadowOf(a.newsView.webView).getLastLoadedUrl().startsWith("javascript:(function(){var objs"));
        // The read reward raises the gold from 1280 to 1290.
        AppRun.waitUntil(() -> "1290".equals(UserInfoManager.getInstance().getUserInfo().getTask().getGold()), 10000);

        a.findViewById(R.id.tv_comment).performClick();
        // The comment panel is the dialog's first content child, with the input at index 0 and the
        // send button at index 1.
        ViewGroup panel = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) panel.getChildAt(0)).setText("周末一起去江边");
        panel.getChildAt(1).performClick();
        AppRun.waitUntil(() -> texts(a).contains("周末一起去江边"), 10000);

        // After a restart with the same data and user, the article is marked as rewarded and no
        // read timer starts.
        restart(data);
        login("tok-10001-a7f3");
        NewsDetailActivity again = open("1001");
        assertTrue(again.newsContent.getIsReward());
        assertNull(again.readTimer);
    }

    // leaving the page and coming back keeps the read timer; an article shown in full skips the one-screen height check
    @Test
    public void rewardAfterPauseAndShowAllSkipsHeightCheck() throws Exception {
        login("tok-10001-a7f3");
        ActivityController<NewsDetailActivity> controller = AppRun.open(NewsDetailActivity.class,
                new Intent().putExtra("parameter1", "1001").putExtra("parameter2", "1"));
        NewsDetailActivity a = controller.get();
        // For a logged-in user, the read timer exists once the article has loaded.
        AppRun.waitUntil(() -> a.readTimer != null, 10000);
        controller.pause().resume();
        WebView web = a.newsView.webView;
        List<String> loaded = new ArrayList<>();
        // The view in newsView.webView is swapped for one that records loadUrl. The old view's
        // callback then shows what the activity loads through that field.
        a.newsView.webView = new DetailNewsView.NewsWebView(a) {
            @Override
            public void loadUrl(String url) {
                loaded.add(url);
            }
        };
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        // A single load, the image script, means no other script was run after the page finished.
        assertEquals(1, loaded.size());
        assertTrue(loaded.get(0).contains("imagelistner.openImage"));
        // The reward is still paid after the pause and resume.
        AppRun.waitUntil(() -> "1290".equals(UserInfoManager.getInstance().getUserInfo().getTask().getGold()), 10000);
    }

    // no connection shows retry and retry loads; an unknown article shows the server's message
    @Test
    public void loadErrorRetryAndServerMessage() throws Exception {
        // The server is stopped before opening, so the first load fails with the retry text.
        server.stop();
        NewsDetailActivity a = open("1001");
        assertTrue(texts(a).contains("网络不给力，点击重试"));
        // A new server with the same data is stored in the inherited field, so later stops act on
        // it.
        server = AppRun.startServer(data);
        a.loadView.findViewById(R.id.error_page).performClick();
        AppRun.waitUntil(() -> texts(a).contains("城市夜跑成为"), 10000);

        // An unknown article id shows the message from the server.
        assertTrue(texts(open("9999")).contains("文章不存在或已删除"));
    }

    // a failed comment list offers retry; an article without comments shows the empty hint
    @Test
    public void commentListErrorAndEmpty() throws Exception {
        NewsDetailActivity a = open("1001");
        // The server is stopped only after the article has loaded, so only the comment list's
        // request fails.
        server.stop();
        View error = a.commentList.findViewById(R.id.views_comment_error);
        AppRun.waitUntil(error::isShown, 10000);
        server = AppRun.startServer(data);
        error.performClick();
        AppRun.waitUntil(() -> texts(a).contains("夜读者"), 10000);
        assertFalse(error.isShown());

        NewsDetailActivity empty = open("1004");
        // Article 1004 has no comments, so the list shows its empty page.
        AppRun.waitUntil(() -> empty.commentList.findViewById(R.id.load_empty_page).isShown(), 10000);
    }

    // guests get no read timer and are sent to login to comment; an expired token is logged out unpaid
    @Test
    public void rewardNeedsValidLogin() throws Exception {
        NewsDetailActivity guest = open("1001");
        // A guest never gets a read timer.
        assertNull(guest.readTimer);
        guest.findViewById(R.id.tv_comment).performClick();
        assertEquals(PhoneLoginNewActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login("tok-expired");
        NewsDetailActivity a = open("1001");
        pageFinished(a);
        // With the expired token, the user is logged out when the page finishes, and no article is
        // recorded as rewarded.
        AppRun.waitUntil(() -> !UserInfoManager.getInstance().hasTask(), 10000);
        assertTrue(NewsDetailActivity.rewardedArticles.isEmpty());
    }
}
