/*
 * Tests NewsTopicsActivity, a topic page that lists its articles a page at a time. The tests cover
 * the topic header, opening an article, loading the next page on scroll, the footer shown when
 * nothing is left, and network and unknown-topic errors. data() adds article ids 1001 to 1008 to
 * the first topic's newsIds so the list runs to more than one page. open waits until either the
 * adapter exists or the state view is shown with its progress hidden.
 */
package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTopicsActivityTest extends AppRun {

    private String data;

    @Override
    protected String data() throws Exception {
        data = AppRun.dataFile(d -> {
            // The loop adds eight ids, 1001 to 1008 inclusive.
            for (int id = 1001; id <= 1008; id++) {
                d.getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("newsIds").add(String.valueOf(id));
            }
        });
        return data;
    }

    private static NewsTopicsActivity open(String topicId) throws Exception {
        NewsTopicsActivity a = AppRun.open(NewsTopicsActivity.class, new Intent().putExtra("parameter1", topicId)).get();
        AppRun.waitUntil(() -> a.listAdapter != null
                || stateView(a).isShown() && !a.findViewById(R.id.base_state_progress).isShown(), 10000);
        return a;
    }

    private static View stateView(NewsTopicsActivity a) {
        // The state view is found as the parent of its text view.
        return (View) a.findViewById(R.id.base_state_text).getParent();
    }

    private static void scrollToEnd(NewsTopicsActivity a) throws Exception {
        ListView list = a.refreshView.getRefreshableView();
        // The test selects the last item, waits for layout to bring it into view, then reports an
        // idle scroll state itself, since setSelection alone does not report one.
        list.setSelection(list.getCount() - 1);
        AppRun.waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1, 10000);
        a.refreshView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    // first page with the topic header, a tap opens the article, next page, then "no more", whose tap opens nothing
    @Test
    public void pagesThroughTopicAndOpensArticle() throws Exception {
        NewsTopicsActivity a = open("2001");
        assertTrue(texts(a).contains("一条老街修缮前后"));
        assertTrue(texts(a).contains("老街记忆：修缮之后"));
        // The first page holds 10 rows.
        assertEquals(10, a.dataList.size());

        ListView list = a.refreshView.getRefreshableView();
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        // The position is the header count, which is the first article row. That row opens article
        // 1009.
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1009", started.getStringExtra("parameter1"));
        // After the tap, the tapped row's title view is disabled.
        assertFalse(row.findViewById(R.id.item_public_title).isEnabled());

        scrollToEnd(a);
        // The second page brings the list to 12.
        AppRun.waitUntil(() -> a.dataList.size() == 12, 10000);
        scrollToEnd(a);
        // A further scroll finds nothing more, so the footer appears.
        AppRun.waitUntil(() -> a.footerView.isShown(), 10000);
        assertTrue(texts(a).contains("高考倒计时"));
        assertTrue(texts(a).contains("没有更多内容了"));
        list.performItemClick(a.footerView, list.getCount() - 1, 0);
        // A tap on the footer starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // no connection on the first or next page offers retry and retries the same page; unknown topic shows the message
    @Test
    public void networkErrorsRetryAndUnknownTopic() throws Exception {
        server.stop();
        NewsTopicsActivity a = open("2001");
        assertTrue(texts(a).contains("网络不给力，点击重试"));
        server = AppRun.startServer(data);
        stateView(a).performClick();
        AppRun.waitUntil(() -> a.listAdapter != null, 10000);

        server.stop();
        // A failed next page shows the retry text as a toast, not on the state view.
        scrollToEnd(a);
        AppRun.waitUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals("网络不给力，点击重试", ShadowToast.getTextOfLatestToast());
        server = AppRun.startServer(data);
        scrollToEnd(a);
        // Twelve rows after the retry, not more, means the same page was fetched again.
        AppRun.waitUntil(() -> a.dataList.size() == 12, 10000);

        // An unknown topic shows the message from the server.
        assertTrue(texts(open("9999")).contains("专题不存在"));
    }
}
