/*
 * Base list page with pull-to-refresh and paging. onCreate builds the list and state views and
 * immediately calls loadData(true); subclasses send requests in loadData and report the outcome
 * with showState. The page counter, the loading and loadingMore flags and hasMore are shared
 * between the refresh listener, showState and the error-page click, which keeps load-more from
 * overlapping another load and rolls the page back when a load-more fails.
 */
package com.app.wantoutiao.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.PullToRefreshListView;

import java.util.List;

/**
 * 下拉刷新、分页加载的列表页基类。子类实现 loadData 发请求，回调里用 showState 报告状态
 */
public abstract class BaseListActivity<T> extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /** 状态：网络错误 */
    private static final int STATE_NET_ERROR = 0;
    /** 状态：服务端返回的提示 */
    private static final int STATE_MESSAGE = 1;
    /**
     * Loading: shows a progress state only while the list is empty.
     */
    private static final int STATE_LOADING = 2;
    /** 状态：加载完成，带文字时表示没有更多 */
    private static final int STATE_LOADED = 3;
    /**
     * Empty: always shows the state view with the message, whatever the list holds.
     */
    private static final int STATE_EMPTY = 4;

    public PullToRefreshListView refreshView;
    /**
     * Subclasses assign this; null counts as empty.
     */
    public List<T> dataList;
    public BaseAdapter listAdapter;
    public Context hostContext;
    /** 当前页码，从 1 开始 */
    protected int page = 1;

    private View stateView;
    private View stateProgress;
    private ImageView stateIcon;
    private TextView stateText;
    private boolean loading;
    private boolean loadingMore;
    /**
     * Set to false by a STATE_LOADED report with a non-null message, and reset to true on every
     * refresh.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
        setContentLayout(R.layout.base_list_layout);
        refreshView = (PullToRefreshListView) findViewById(R.id.base_list_view);
        stateView = findViewById(R.id.error_page);
        stateProgress = findViewById(R.id.base_state_progress);
        stateIcon = (ImageView) findViewById(R.id.base_state_icon);
        stateText = (TextView) findViewById(R.id.base_state_text);
        stateView.setOnClickListener(this);
        refreshView.setOnItemClickListener(this);
        refreshView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 and allows more pages.
                page = 1;
                hasMore = true;
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                // Skipped while any load is running or after the last page, so fast scrolling
                // cannot send two requests at once.
                if (hasMore && !loading) {
                    loadingMore = true;
                    page++;
                    loadData(false);
                }
            }
        });
        // Headers and footers are added before the first load. loadData(true) runs inside this
        // onCreate, before any subclass code that follows its own super.onCreate call.
        initHeaderAndFooter();
        loadData(true);
    }

    /**
     * 子类在这里给列表加头部和底部
     */
    protected void initHeaderAndFooter() {
    }

    protected abstract void loadData(boolean refresh);

    /**
     * 报告加载状态：0 网络错误，1 服务端提示，2 加载中，3 加载完成（msg 不为空表示没有更多），4 无数据
     */
    public void showState(int state, String msg) {
        if (state == STATE_LOADING) {
            loading = true;
            if (isEmpty()) {
                showStateView(true, msg == null ? "正在加载..." : msg);
            }
            // Returns before the refresh indicator and loadingMore are touched, so a later report
            // finishes the load.
            return;
        }
        loading = false;
        refreshView.setRefreshing(false);
        switch (state) {
            case STATE_NET_ERROR:
            case STATE_MESSAGE:
                if (loadingMore) {
                    // Rolls back the page the failed load-more asked for; for example page 3
                    // fails, so page goes back to 2 and the next load-more asks for 3 again.
                    page--;
                }
                if (isEmpty()) {
                    showStateView(false, msg);
                } else if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(msg);
                }
                break;
            case STATE_LOADED:
                stateView.setVisibility(View.GONE);
                // Any non-null message, even an empty one, marks the last page.
                if (msg != null) {
                    hasMore = false;
                }
                break;
            case STATE_EMPTY:
                showStateView(false, msg);
                break;
            default:
                break;
        }
        // Cleared on every outcome other than loading, so the rollback above applies only to the
        // request that was loading more.
        loadingMore = false;
    }

    public void showStateWithIcon(int state, int drawableRes, String[] texts) {
        // The texts are joined with line breaks into one message.
        showState(state, TextUtils.join("\n", texts));
        if (stateView.getVisibility() == View.VISIBLE) {
            // showStateView hides the icon, so it is shown again only when the state view ended up
            // visible.
            stateIcon.setImageResource(drawableRes);
            stateIcon.setVisibility(View.VISIBLE);
        }
    }

    private boolean isEmpty() {
        return dataList == null || dataList.isEmpty();
    }

    private void showStateView(boolean progress, String msg) {
        stateView.setVisibility(View.VISIBLE);
        stateProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
        stateIcon.setVisibility(View.GONE);
        stateText.setText(msg);
    }

    /**
     * 点击错误页重新加载；子类重写时自行处理 R.id.error_page
     */
    @Override
    public void onClick(View v) {
        // Ignored while a load or refresh is running, so a tap cannot send a second request.
        if (v.getId() == R.id.error_page && !loading && !refreshView.isRefreshing()) {
            page = 1;
            hasMore = true;
            loadData(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
