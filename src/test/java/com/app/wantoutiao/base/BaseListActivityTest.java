/*
 * Exercises BaseListActivity paging through ImageDetailCommentActivity, with the stub data given
 * twelve extra comments on article 1004. setUp opens the activity and waits for a first page of 11
 * rows. loadMore scrolls to the last row and reports an idle scroll, and pull drives a
 * pull-to-refresh drag. Both wait on the private loading flag that busy reads by reflection. The
 * tests check the row count, the page number and the row texts after each step.
 */
package com.app.wantoutiao.base;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.view.newsdetail.ImageDetailCommentActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BaseListActivityTest extends AppRun {

    private ImageDetailCommentActivity a;

    @Override
    protected String data() throws Exception {
        return AppRun.dataFile(d -> {
            // Adds comments 6001 to 6012 to the data file's comments array, each with its own uid,
            // nickname and numbered content.
            for (int i = 1; i <= 12; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("commentId", String.valueOf(6000 + i));
                c.addProperty("articleId", "1004");
                c.addProperty("uid", String.valueOf(30000 + i));
                c.addProperty("nickName", "读者" + i);
                c.addProperty("content", "第" + i + "条评论");
                d.getAsJsonArray("comments").add(c);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        a = AppRun.open(ImageDetailCommentActivity.class, new Intent().putExtra("parameter1", "1004")).get();
        AppRun.waitUntil(() -> a.dataList != null && a.dataList.size() == 11, 10000);
    }

    /** Job: paging to the end, "no more" stops paging, a pull refresh reloads page 1 and pages again. */
    @Test
    public void pagesUntilNoMoreAndRefreshes() throws Exception {
        loadMore();
        // The next page adds two rows, taking 11 to 13, and index 12 holds the twelfth added
        // comment.
        assertEquals(13, a.dataList.size());
        assertEquals("第12条评论", a.dataList.get(12).getContent());
        // This load moves page to 3 and adds no rows; the next one leaves page at 3, which shows
        // paging stopped after the empty page.
        loadMore();
        assertEquals(3, a.page);
        loadMore();
        assertEquals(3, a.page);
        assertEquals(13, a.dataList.size());
        pull();
        // Waits for both the loading flag and the refresh view's refreshing state to clear before
        // checking that page 1 was reloaded.
        AppRun.waitUntil(() -> !busy() && !a.refreshView.isRefreshing(), 10000);
        assertEquals(1, a.page);
        assertEquals(11, a.dataList.size());
        loadMore();
        assertEquals(13, a.dataList.size());
    }

    /** A network error on the next page toasts, keeps the rows and steps the page back for the retry. */
    @Test
    public void loadMoreErrorStepsPageBack() throws Exception {
        offline();
        loadMore();
        // With the host pointed at a closed port, the request fails: a toast is shown, page stays
        // at 1 and the 11 rows remain.
        assertEquals("网络不给力，点击重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.page);
        assertEquals(11, a.dataList.size());
        online();
        loadMore();
        // Back online, the same next page is fetched again, so index 11 now holds the eleventh
        // comment.
        assertEquals("第11条评论", a.dataList.get(11).getContent());
    }

    private void loadMore() throws Exception {
        ListView list = a.refreshView.getRefreshableView();
        // setSelection jumps to the last row; waiting until it is the last visible position lets
        // layout finish before the idle event is sent.
        list.setSelection(list.getCount() - 1);
        AppRun.waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1, 10000);
        a.refreshView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppRun.waitUntil(() -> !busy(), 10000);
    }

    private void pull() throws Exception {
        ListView list = a.refreshView.getRefreshableView();
        list.setSelection(0);
        AppRun.waitUntil(() -> list.getFirstVisiblePosition() == 0, 10000);
        long t = SystemClock.uptimeMillis();
        // Down at y 20, moves to 60 and then 700, up at 700, 50 ms apart: a 680 px downward drag
        // from the top of the list.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {20, 60, 700, 700};
        for (int i = 0; i < actions.length; i++) {
            a.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    private boolean busy() throws Exception {
        // loading is private to BaseListActivity, so reflection reads it from the activity
        // instance.
        Field loading = BaseListActivity.class.getDeclaredField("loading");
        loading.setAccessible(true);
        return loading.getBoolean(a);
    }
}
