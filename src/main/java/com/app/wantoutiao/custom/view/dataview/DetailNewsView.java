/*
 * Article body area of a news detail screen: a title, an HTML body in a NewsWebView, a show-all
 * control, and below them a top ad and a related-news list with ads mixed in. setNewsContent
 * clears the shown-all flag and loads the HTML. The body counts as fully shown either when
 * show-all is tapped or when showBottomArea finds that control hidden, and onAllShown then fires
 * the callback once per article. The host forwards resume, pause and destroy to the WebView, and
 * setActivity must be called before related items are tapped, because those clicks open news with
 * the stored activity.
 */
package com.app.wantoutiao.custom.view.dataview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.api.FontConfig;
import com.app.wantoutiao.api.NewsRouter;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.news.NewsContent;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.callback.AnimationEndCallback;
import com.app.wantoutiao.view.newsdetail.adapter.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情的正文区：标题、正文 WebView、“展开全文”，以及正文下方的广告和相关推荐
 */
public class DetailNewsView extends LinearLayout {
    /**
     * Indexed by FontConfig.fontSizeLevel; for example, level 2 renders at 115%.
     */
    private static final int[] TEXT_ZOOMS = {85, 100, 115, 130};//字号档位对应的缩放比例

    public NewsWebView webView;
    public View showAllView;
    public String pageName;

    private Activity activity;
    private TextView titleView;
    private View bottomArea;
    private FrameLayout topAdLayout;
    private View aboutTitle;
    private ViewGroup aboutContainer;
    private AnimationEndCallback animationEndCallback;
    private boolean allShown;

    public DetailNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_detail_news, this);
        titleView = (TextView) findViewById(R.id.views_news_title);
        showAllView = findViewById(R.id.views_news_show_all);
        bottomArea = findViewById(R.id.views_news_bottom);
        topAdLayout = (FrameLayout) findViewById(R.id.views_news_top_ad);
        aboutTitle = findViewById(R.id.views_news_about_title);
        aboutContainer = (ViewGroup) findViewById(R.id.views_news_about_container);

        // The WebView is built in code and added to its container with wrap-content height.
        webView = new NewsWebView(context);
        ((ViewGroup) findViewById(R.id.views_news_web_container)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        showAllView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {//展开全文
                // Resetting the height to wrap-content lets the WebView take its full content
                // height.
                ViewGroup.LayoutParams lp = webView.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                webView.setLayoutParams(lp);
                showAllView.setVisibility(View.GONE);
                onAllShown();
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setNewsContent(NewsContent newsContent) {
        // Cleared for each article so the callback can fire again for the new content.
        allShown = false;
        titleView.setText(newsContent.getArticleTitle());
        // Goes through NewsWebView's override, which applies the current zoom before loading.
        webView.loadDataWithBaseURL(null, newsContent.getArticleContent(), "text/html", "utf-8", null);
    }

    /**
     * 整篇文章都显示出来后回调（点“展开全文”，或正文本来就不满一屏）
     */
    public void setAnimationEndCallback(AnimationEndCallback callback) {
        this.animationEndCallback = callback;
    }

    /**
     * 正文下方的信息：顶部广告、插入广告的相关推荐
     */
    public void setBottomInfo(List<NewsEntity> aboutList, List<NativeAd> adList, NativeAd topAdInfo, Activity activity) {
        topAdLayout.removeAllViews();
        // When AdHelper returns no view, the ad slot collapses.
        View adView = AdHelper.createAdView(activity, null, topAdInfo, 0, null, null);
        if (adView != null) {
            topAdLayout.addView(adView);
            topAdLayout.setVisibility(View.VISIBLE);
        } else {
            topAdLayout.setVisibility(View.GONE);
        }

        aboutContainer.removeAllViews();
        if (aboutList != null && !aboutList.isEmpty()) {
            // The ArrayList copy keeps ad insertion from changing the caller's list, and the click
            // handler reads this same copy, so item positions map to its entries.
            final List<NewsEntity> list = new ArrayList<>(aboutList);
            AdHelper.insertAdsAtPositions(list, adList, 0);
            // A full-height list, so every item shows inside the outer scroll without scrolling on
            // its own.
            ListView listView = new FullHeightListView(activity);
            listView.setAdapter(new NewsListAdapter(list, activity));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NewsEntity entity = list.get(position);
                    // Entries that carry a native ad are not opened as news.
                    if (entity.getNativeAd() == null) {
                        // Uses the activity stored by setActivity, not the one passed to
                        // setBottomInfo.
                        NewsRouter.openNews(entity, DetailNewsView.this.activity, null);
                    }
                }
            });
            aboutContainer.addView(listView);
            aboutTitle.setVisibility(View.VISIBLE);
        } else {
            aboutTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 正文加载完成后显示底部区域；此时没有“展开全文”说明正文已全部显示
     */
    public void showBottomArea() {
        bottomArea.setVisibility(View.VISIBLE);
        if (showAllView.getVisibility() != View.VISIBLE) {
            onAllShown();
        }
    }

    private void onAllShown() {
        // Guards against a second call for the same article, for example showBottomArea after a
        // show-all tap.
        if (!allShown) {
            allShown = true;
            if (animationEndCallback != null) {
                animationEndCallback.animationEnd(0);
            }
        }
    }

    public void resume() {
        webView.onResume();
    }

    public void pause() {
        webView.onPause();
    }

    public void destroy() {
        webView.destroy();
    }

    /**
     * 正文 WebView：记录是否已销毁，加载内容时按当前字号缩放
     */
    public static class NewsWebView extends WebView {
        private boolean destroyed;

        @SuppressLint("SetJavaScriptEnabled")
        public NewsWebView(Context context) {
            super(context);
            getSettings().setJavaScriptEnabled(true);
        }

        @Override
        public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // The level is read on every load, so a font change takes effect on the next load. A
            // level outside 0..3 would throw ArrayIndexOutOfBoundsException.
            getSettings().setTextZoom(TEXT_ZOOMS[FontConfig.fontSizeLevel]);
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        public boolean isDestroyed() {
            return destroyed;
        }

        @Override
        public void destroy() {
            // The flag is set before the real destroy, so code holding the view can check
            // isDestroyed before using it.
            destroyed = true;
            super.destroy();
        }
    }

    /**
     * 放在滚动视图里的列表，高度撑满全部条目，自己不滚动
     */
    private static class FullHeightListView extends ListView {
        FullHeightListView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // An AT_MOST spec with a huge size makes ListView measure every row and report their
            // total height. The shift keeps the value within the bits that MeasureSpec leaves for
            // the size.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
