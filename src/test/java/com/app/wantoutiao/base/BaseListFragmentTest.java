/*
 * Tests BaseListFragment's footer, empty view and paging with ListPage, a minimal subclass that
 * records each loadData call. setUp adds it to a bare FragmentActivity and waits until its list
 * view is shown. idleAtEnd waits until the last position is visible and then sends an idle scroll
 * state, as a user stopping at the end would. The tests drive showFooter, setFooterState and the
 * error views directly and compare the recorded loads.
 */
package com.app.wantoutiao.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.app.wantoutiao.AppRun;
import com.app.wantoutiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest extends AppRun {

    /** Nothing in the app subclasses it: the least a list page adds, recording its loads. */
    public static class ListPage extends BaseListFragment<String> {
        /**
         * Each entry is the reload flag and the page at call time; for example, "false@2" is a
         * next-page load of page 2.
         */
        final List<String> loads = new ArrayList<>();

        @Override
        public void loadData(boolean reload) {
            loads.add(reload + "@" + page);
        }
    }

    private ListPage f;

    @Before
    public void setUp() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        f = new ListPage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        AppRun.waitUntil(() -> f.listView != null && f.listView.isShown(), 10000);
    }

    /** Job: empty list shows the page loader and never pages; with rows the footer loads, blocks, then pages on. */
    @Test
    public void footerStatesAndPaging() throws Exception {
        f.showFooter("");
        idleAtEnd();
        // With no rows, the load view becomes the list's empty view and shows its loading text,
        // and an idle scroll starts no load.
        assertEquals(f.loadView, f.listView.getEmptyView());
        assertTrue(AppRun.texts(f.loadView).contains("正在加载…"));
        assertTrue(f.loads.isEmpty());
        f.items.add("a");
        f.listView.setAdapter(new ArrayAdapter<>(f.getActivity(), android.R.layout.simple_list_item_1, f.items));
        f.showFooter("加载中");
        assertTrue(AppRun.texts(f.footer).contains("加载中"));
        idleAtEnd();
        // While the footer shows its loading text, reaching the end still starts no load.
        assertTrue(f.loads.isEmpty());
        f.setFooterState(3, "没有更多了");
        assertTrue(AppRun.texts(f.footer).contains("没有更多了"));
        idleAtEnd();
        // Only after setFooterState(3, ...) does an idle at the end call loadData, with page
        // already advanced to 2.
        assertEquals("[false@2]", f.loads.toString());
        f.setFooterState(1, null);
        // State 1 hides the footer's error part.
        assertEquals(View.GONE, f.footer.findViewById(R.id.load_error_page).getVisibility());
    }

    /** A recreated list view gets the footer too. */
    @Test
    public void recreatedViewKeepsFooter() throws Exception {
        f.getFragmentManager().beginTransaction().detach(f).commit();
        f.getFragmentManager().executePendingTransactions();
        f.getFragmentManager().beginTransaction().attach(f).commit();
        f.getFragmentManager().executePendingTransactions();
        // Detaching and attaching recreate the view; exactly one footer afterwards shows it was
        // added again, neither lost nor doubled.
        assertEquals(1, f.listView.getFooterViewsCount());
    }

    /** Retries: the footer's error reloads the same page; the page error reloads from the start, not mid-load. */
    @Test
    public void retryClicks() throws Exception {
        f.items = new ArrayList<>();
        f.items.add("a");
        f.showFooter("加载中");
        f.loadView.showError(null);
        f.loadView.findViewById(R.id.error_page).performClick();
        // A page-error click while the footer is loading is ignored, so no load is recorded.
        assertTrue(f.loads.isEmpty());
        f.setFooterState(2, "加载失败，点击重试");
        f.footer.findViewById(R.id.load_error_page).performClick();
        f.loadView.findViewById(R.id.error_page).performClick();
        // The footer error reloads page 1 with reload false; the page error then reloads with
        // reload true, also at page 1.
        assertEquals("[false@1, true@1]", f.loads.toString());
    }

    private void idleAtEnd() throws Exception {
        // The idle event is sent only once the last position is in view.
        AppRun.waitUntil(() -> f.listView.getLastVisiblePosition() >= f.listView.getCount() - 1, 10000);
        f.onScrollStateChanged(f.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
