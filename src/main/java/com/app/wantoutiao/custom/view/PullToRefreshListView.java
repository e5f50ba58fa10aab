/*
 * Vertical layout with a text header above a ListView that adds pull-down refresh and load-more to
 * the list. onInterceptTouchEvent takes over a gesture only when the list is at its top, no
 * refresh is running and the finger has moved down past the touch slop. onTouchEvent then updates
 * the header, and on release it starts a refresh if the drag passed refreshDistance. The view is
 * the list's own scroll listener: it forwards scroll events to the caller's listener and asks for
 * more when scrolling stops on the last row. Callers must call setRefreshing(false) when loading
 * ends, because refreshing blocks both new pulls and load-more.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：顶部一行提示加一个 ListView。列表在顶部时下拉超过一定距离松手即刷新，
 * 滑到底部停止时请求加载更多
 */
public class PullToRefreshListView extends LinearLayout implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private TextView headerView;
    private ListView listView;
    private OnRefreshListener refreshListener;
    /**
     * The list keeps this view as its scroll listener, so an outside listener has to be set here
     * to still receive events.
     */
    private AbsListView.OnScrollListener scrollListener;
    /**
     * While true, new pulls and load-more requests are ignored.
     */
    private boolean refreshing;
    /**
     * Set by interception once a pull starts. From then on this view, not the list, handles the
     * rest of the gesture.
     */
    private boolean pulling;
    /**
     * Y of the last ACTION_DOWN, from which pull distance is measured.
     */
    private float downY;
    private int touchSlop;
    private int refreshDistance;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels. On a density-3 screen a drag longer than 180 px triggers the refresh.
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, padding, 0, padding);
        headerView.setTextColor(0xff999999);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        listView.setOnScrollListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        headerView.setText("正在刷新...");
        headerView.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private boolean isAtTop() {
        // A list with no children counts as at the top, so an empty list can still be pulled.
        if (listView.getChildCount() == 0) {
            return true;
        }
        // Position 0 is first and its top is not above the padding, so there is no content above
        // to scroll back to.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The slop keeps taps and small jitters from being read as a pull. Upward moves
                // never start one, because the difference is then negative.
                if (!refreshing && isAtTop() && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, ViewGroup sends the list ACTION_CANCEL and routes the rest of
        // the gesture to this view's onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events arrive here without a pull only when no child consumed them.
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        // Example: down at 100 and the finger now at 300 gives a distance of 200, which is above
        // 180 on a density-3 screen, so the header reads release to refresh.
        float distance = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                headerView.setVisibility(VISIBLE);
                headerView.setText(distance > refreshDistance ? "松开刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Without a listener even a long pull only hides the header, and refreshing stays
                // false.
                if (distance > refreshDistance && refreshListener != null) {
                    setRefreshing(true);
                    refreshListener.onRefresh();
                } else {
                    headerView.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // 停在最后一行时加载更多
        if (scrollState == SCROLL_STATE_IDLE && refreshListener != null && !refreshing
                && listView.getCount() > 0
                && listView.getLastVisiblePosition() >= listView.getCount() - 1) {
            // Scrolling stopped with the last row at least partly in view. Each idle stop at the
            // bottom calls this again until the list grows or a refresh starts.
            refreshListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
