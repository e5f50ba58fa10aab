/*
 * Base for fragments that show a paged list: onCreateView inflates a list view, a full-area load
 * view and a load-more footer, and then scrolling, retry clicks and footer state drive paging. A
 * subclass implements loadData, calls showFooter when a request starts and setFooterState when it
 * ends. The loading flag shared by these methods stops loadNextPage and the error-page retry from
 * starting a second request while one is pending. page starts at 1 and is only incremented here,
 * in loadNextPage.
 */
package com.app.wantoutiao.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.app.utils.scrollablelayout.ScrollableHelper;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.LoadMoreFooter;
import com.app.wantoutiao.custom.view.LoadView2;

import java.util.ArrayList;

public abstract class BaseListFragment<T> extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, ScrollableHelper.ScrollableContainer {

    protected View rootView;
    public ListView listView;
    public LoadView2 loadView;

    protected LoadMoreFooter footer;
    public ArrayList<T> items;
    protected int page = 1;

    /**
     * Set to true by showFooter when the list already has items, and cleared by setFooterState;
     * loadNextPage and the error-page click both check it.
     */
    public boolean loading;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.listview_fragment, container, false);
        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setOnScrollListener(this);
        loadView = (LoadView2) rootView.findViewById(R.id.lv_loadview);
        loadView.setOnRetryListener(this);
        // Each new list view gets its own footer, so a recreated view still shows paging.
        footer = new LoadMoreFooter(getActivity());
        footer.setOnRetryListener(this);
        listView.addFooterView(footer);
        return rootView;
    }

    /**
     * With items already shown, the footer spinner is used and loading is set. With none, the
     * full-area loadView becomes the list's empty view and spins instead, and loading is left
     * unchanged. items is created here if absent, so this may be called before any data arrives.
     */
    public void showFooter(String text) {
        if (footer == null || loadView == null)
            return;
        if (items == null)
            items = new ArrayList<>();
        if (!items.isEmpty()) {
            footer.showLoading(text);
            loading = true;
        } else {
            listView.setEmptyView(loadView);
            loadView.showLoading("");
        }
    }

    /**
     * State 1 resets the footer, 2 shows an error and 3 shows the no-more text. Any state, even an
     * unknown one, clears loading, so every finished request must call this or paging stays
     * blocked.
     */
    public void setFooterState(int state, String text) {
        if (footer != null) {
            switch (state) {
                case 1:
                    footer.reset();
                    break;
                case 2:
                    footer.showError(text);
                    break;
                case 3:
                    footer.showNoMore(text);
                    break;
            }
            loading = false;
        }
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes footer views, so the footer counts as the last position. For example,
        // 20 items plus the footer give a count of 21, and last visible index 20 >= 20 triggers
        // paging once scrolling stops. An empty list never pages, so this does not duplicate the
        // first load.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
            if (items != null && !items.isEmpty())
                loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onClick(View v) {
        if (v != null)
            switch (v.getId()) {
                // load_error_page calls loadData with reload false, whether or not a request is
                // pending; error_page calls it with reload true, but only when nothing is loading.
                case R.id.load_error_page:
                    loadData(false);
                    break;
                case R.id.error_page:
                    if (!loading)
                        loadData(true);
                    break;
            }
    }

    /**
     * The page is bumped before loadData, so the subclass sees the next page number.
     */
    public void loadNextPage() {
        if (!loading) {
            page++;
            loadData(false);
        }
    }

    /**
     * reload is true only from the error_page click; paging and the load_error_page retry pass
     * false.
     */
    public abstract void loadData(boolean reload);
}
