/*
 * Walks the app through the guide pager, the guest main screen and its popup, login, the logged-in
 * main screen, the task centre with a sign-in, an article and a topic list, all against the stub
 * server that AppRun starts. Each step opens an activity with Robolectric and waits on the main
 * looper until the expected content appears. show then saves a screenshot and prints the texts on
 * screen. The order matters: login must finish before the user screens are opened, and the first
 * MainActivity is opened from the intent the lunch screen queued.
 */
package com.app.wantoutiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.wantoutiao.custom.view.dataview.DetailNewsView;

import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.app.wantoutiao.view.lunch.LunchActivity;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import com.app.wantoutiao.view.newsdetail.NewsTopicsActivity;
import com.app.wantoutiao.view.user.usertask.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/**
 * The start: runs the app under Robolectric against the API stand-in and walks it as a user
 * would, printing what each screen shows and writing target/screens/*.png. Not a test (surefire's
 * default patterns skip it); run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppRun {

    @Test
    public void walk() throws Exception {
        LunchActivity lunch = open(LunchActivity.class, new Intent()).get();
        waitUntil(() -> findPager(lunch.getWindow().getDecorView()) != null, 5000);
        show(lunch, "1-guide");
        ViewPager guide = findPager(lunch.getWindow().getDecorView());
        // Jumps to index 2 without animation; clickListened then clicks the first pager child that
        // has a click listener.
        guide.setCurrentItem(2, false);
        // With a condition that is always true, waitUntil returns after its first pass, so this
        // idles the main looper once for 50 ms whatever the ms argument is; the same holds for the
        // later 1000 and 1500 calls.
        waitUntil(() -> true, 200);
        clickListened(guide);
        // Robolectric records started activities without launching them, so the test waits for the
        // queued intent and opens MainActivity from it below.
        waitUntil(() -> shadowOf(lunch).peekNextStartedActivity() != null, 15000);

        MainActivity main = open(MainActivity.class, shadowOf(lunch).getNextStartedActivity()).get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        waitUntil(() -> true, 1500);
        show(main, "2-main-guest");
        // The popup's thumb image loads asynchronously, so the popup screenshot waits until that
        // ImageView has a drawable.
        waitUntil(() -> ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.thumb)).getDrawable() != null, 10000);
        System.out.println("==== popup -> " + screenshot(ShadowDialog.getLatestDialog().getWindow(), "2-main-guest-popup"));

        PhoneLoginNewActivity login = open(PhoneLoginNewActivity.class, new Intent()).get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        // The screenshot is taken before submitting, so it shows the filled-in values; isFinishing
        // then signals that login completed.
        show(login, "3-login");
        login.findViewById(R.id.login_submit).performClick();
        waitUntil(login::isFinishing, 10000);

        MainActivity mine = open(MainActivity.class, new Intent()).get();
        waitUntil(() -> texts(mine.getWindow().getDecorView()).contains("晨读小王"), 10000);
        waitUntil(() -> true, 1500);
        show(mine, "4-main-user");

        TaskActivity task = open(TaskActivity.class, new Intent()).get();
        // Waits until the list is shown and has more than one child view before taking the
        // screenshot.
        waitUntil(() -> task.findViewById(R.id.exListView).isShown()
                && ((ViewGroup) task.findViewById(R.id.exListView)).getChildCount() > 1, 10000);
        show(task, "5-task-centre");
        TextView gold = (TextView) task.findViewById(R.id.leftGold);
        // The gold text is captured before the sign-in click, because a change in it is what shows
        // the reply arrived and was applied.
        String before = gold.getText().toString();
        task.findViewById(R.id.signReward).performClick();
        waitUntil(() -> !gold.getText().toString().equals(before), 10000);
        waitUntil(() -> true, 1000);
        show(task, "6-task-signed");

        Intent article = new Intent().putExtra("parameter1", "1001").putExtra("parameter2", "start");
        NewsDetailActivity detail = open(NewsDetailActivity.class, article).get();
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("夜读者"), 10000);
        // Robolectric's WebView renders nothing: tell the page client the page has loaded, as the
        // engine would, and print the article text it was given.
        WebView web = ((DetailNewsView) detail.findViewById(R.id.dnv_newsview)).webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        // getLastLoadDataWithBaseURL holds the HTML handed to the WebView; Html.fromHtml strips
        // the tags so only the text is printed.
        System.out.println("[article text] " + Html.fromHtml(shadowOf(web).getLastLoadDataWithBaseURL().data).toString().trim());
        waitUntil(() -> true, 1500);
        show(detail, "7-article");

        Intent topic = new Intent().putExtra("parameter1", "2001");
        NewsTopicsActivity topics = open(NewsTopicsActivity.class, topic).get();
        waitUntil(() -> texts(topics.getWindow().getDecorView()).contains("设计师手记"), 10000);
        waitUntil(() -> true, 1500);
        show(topics, "8-topic-list");
    }

    /**
     * Prints a header with the screen name, the activity class and the screenshot path, then every
     * visible non-empty TextView text, one per line.
     */
    private static void show(Activity activity, String name) throws Exception {
        System.out.println("==== screen " + name + " (" + activity.getClass().getSimpleName() + ") -> "
                + screenshot(activity.getWindow(), name));
        System.out.print(texts(activity.getWindow().getDecorView()));
    }

    /**
     * Clicks only the first child with a listener and returns; if no child has one, the walk fails
     * at once instead of timing out later.
     */
    private static void clickListened(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).hasOnClickListeners()) {
                group.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no clickable guide page");
    }
}
