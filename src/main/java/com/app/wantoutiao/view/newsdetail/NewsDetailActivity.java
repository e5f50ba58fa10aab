/*
 * Shows one article in a detail screen: it fetches the article by the id and source type from the
 * launching intent, renders it in a web view, and adds the author header, comment list, related
 * items and a banner ad around it. Work flows from onCreate through loadArticle to showArticle;
 * after that the web view client, the JavaScript bridge and a main-thread Handler drive the later
 * steps by message code (1 height check, 2 comment list, 3 reward check, 4 bottom area). For
 * eligible articles a one-second Timer counts reading time while the page is resumed, and the read
 * reward is requested only once that time is up and the view's animation-end callback has fired. A
 * static map shared by every instance records which articles were rewarded during the running
 * process. refreshPage tears the screen down and runs the same setup path again.
 */
package com.app.wantoutiao.view.newsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtil;
import com.app.utils.util.TimeUtil;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.bean.news.NewsContent;
import com.app.wantoutiao.callback.ActionCallback;
import com.app.wantoutiao.callback.AnimationEndCallback;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.callback.RequestCallback;
import com.app.wantoutiao.api.AppFlags;
import com.app.wantoutiao.api.FontConfig;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.custom.view.SlideSelectView;
import com.app.wantoutiao.custom.view.dataview.DetailNewsView;
import com.app.wantoutiao.custom.view.dialog.ReportDialog;
import com.app.wantoutiao.custom.view.listivew.CommentListView;
import com.app.wantoutiao.utils.AppConfig;
import com.app.wantoutiao.helper.CollectManager;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.helper.LoadingHelper;
import com.app.wantoutiao.helper.ShareHelper2;
import com.app.wantoutiao.reward.ActivityStack;
import com.app.wantoutiao.reward.ConfigPreferences;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.newsdetail.view.DetailScrollView;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.baidu.mobstat.StatService;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新闻/文章及订阅号文章详情
 */
@SuppressLint("JavascriptInterface")
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built lazily in showCommentEditor and reused for every later comment dialog, until
     * refreshPage clears it.
     */
    private ActionCallback actionCallback;//收藏的actionCallback
    private View authorLayout;//订阅号作者栏
    private TextView shareCount;
    ShareHelper2 moreMenuShare;

    /**
     * Counts only the timer ticks that ran while the page was not paused, so it measures time on
     * screen rather than wall-clock time.
     */
    int elapsedSeconds;
    public int rewardTime;//任务完成需要阅读时长 单位：秒
    Timer readTimer;//计时器  用于完成当前页阅读任务的计时
    /**
     * Volatile because the UI thread writes it in onPause and onResume while the Timer thread
     * reads it on every tick.
     */
    volatile boolean readPaused;//离开页面时暂停计时
    DetailScrollView scrollView;
    DetailNewsView newsView;
    CommentListView commentList;
    LoadView2 loadView;
    TextView commentCount;

    NewsContent newsContent;
    String articleId;
    private String sourceType;
    private ReportDialog reportDialog;//举报对话框
    private ShareHelper2 shareHelper;
    /**
     * Set by the first onPageFinished so later page finishes (for example, links loaded inside the
     * view) don't repeat setup; it also gates toggleCommentList. refreshPage resets it.
     */
    private boolean pageLoaded;
    /**
     * Written from Handler message 1 once the page reports its height, and also through the public
     * setter, so other views can change it.
     */
    boolean contentFitsScreen;//正文是否是短文模式   即正文显示不满一屏
    /**
     * readTimeUp and readComplete are the two conditions that Handler message 3 needs before it
     * asks for the reward. Either one can become true first, and each sends message 3 when it
     * does.
     */
    boolean readTimeUp;//阅读时间是否已满
    boolean readComplete;//文章是否已全部加载
    /**
     * Stays true after a successful reward response, which stops message 3 from requesting again.
     * It is cleared only on a network error, a response error, or a logged-out user.
     */
    boolean rewardRequesting;//阅读任务是否正在请求服务端
    /**
     * Static, so it outlives this activity and is shared by every detail screen in the process.
     * Keys and values are both the article id, and only the presence of a key is checked.
     */
    static HashMap<String, String> rewardedArticles = new HashMap<>();// 存储本次启动期间已领取阅读奖励的文章

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // pageName, swipeBackEnabled and the intent extras are assigned before super.onCreate, so
        // they are already set while the base class's onCreate runs.
        pageName = "NewsDetailActivity";
        swipeBackEnabled = false;
        readIntentParams();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        initViews();
        // Starts the network fetch. Everything that needs article data waits for the success
        // callback in loadArticle.
        loadArticle();//加载文章
    }

    private void initViews() {
        scrollView = (DetailScrollView) findViewById(R.id.psv_psrsolview);
        newsView = (DetailNewsView) findViewById(R.id.dnv_newsview);
        if (newsView != null) {
            newsView.setActivity(this);
            newsView.pageName = pageName;
        }

        commentList = (CommentListView) findViewById(R.id.prlv_listview);
        loadView = (LoadView2) findViewById(R.id.lv_loadview);
        // The activity listens for retry taps itself; onClick reloads the article for the
        // error_page id.
        loadView.setOnRetryListener(this);
        View commentView = findViewById(R.id.tv_comment);
        commentCount = (TextView) findViewById(R.id.tv_commentSum);
        shareCount = (TextView) findViewById(R.id.tv_shareSum);
        View commentLayout = findViewById(R.id.newsDetail_comment_layout);
        // Sets the comment input to three sevenths of the screen width using integer division; on
        // a 1080-pixel-wide screen that is 3240 / 7 = 462 pixels. The parent layout is then asked
        // to lay out again so the new width takes effect.
        commentView.getLayoutParams().width = ScreenUtil.getScreenWidth() * 3 / 7;
        commentLayout.requestLayout();
        commentLayout.invalidate();
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_report).setOnClickListener(this);
        findViewById(R.id.report_container).setOnClickListener(this);
        commentView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        findViewById(R.id.page_head_function).setOnClickListener(this);

        // Must run after newsView is found, because the client is attached to newsView's web view.
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Skipped when the view is missing or already destroyed, so after refreshPage the new web
        // view gets its own client on the next initViews.
        if (newsView != null && newsView.webView != null && !newsView.webView.isDestroyed()) {
            newsView.webView.setWebViewClient(new MyWebViewClient());
        }
    }

    private void readIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras may be absent, leaving the fields null. loadArticle then sends the
            // literal text "null" because of string concatenation.
            articleId = intent.getStringExtra("parameter1");
            sourceType = intent.getStringExtra("parameter2");
        }
    }

    private void loadArticle() {
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", "" + articleId);
        params.put("sourceType", "" + sourceType);
        // The user id is sent only when the user manager reports a task; otherwise the request
        // carries just the article id and source type.
        if (UserInfoManager.getInstance().hasTask()) {
            params.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());
        }
        // The response is parsed into a DataBean wrapping a NewsContent through the Gson TypeToken
        // type; requestData is inherited from the base activity.
        requestData("http://api.newsapp.example/news/newArcDetail", new com.google.gson.reflect.TypeToken<DataBean<NewsContent>>() {
        }.getType(), params, new HttpCallback<DataBean<NewsContent>>() {
            @Override
            public void onStart() {
                if (loadView != null)
                    loadView.showLoading("");
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                if (loadView != null)
                    loadView.showError(AppApplication.getInstance().getString(R.string.neterror_click));
            }

            @Override
            public void onSuccess(DataBean<NewsContent> rspData) {

                // Also takes the else branch when the activity is finishing, so an error-free
                // reply that arrives late still shows its message in the load view instead of
                // rendering.
                if (rspData.noError() && !isFinishing()) {
                    newsContent = rspData.getData();
                    showArticle();
                } else {
                    loadView.showError(rspData.getMsg());
                }
            }
        });
    }

    /**
     * 展示文章内容
     */
    final void showArticle() {
        if (newsContent != null && newsView != null && newsView.webView != null) {
            // Registers the bridge under the name "imagelistner". Both the height script in
            // checkContentHeight and the image click script call methods on that name.
            newsView.webView.addJavascriptInterface(new JavascriptInterface(context), "imagelistner"); // 给H5增加js接口用于监听高度及图片点击
            newsView.setNewsContent(newsContent);//展示文章标题及正文内容
            // The same three-part eligibility test is repeated below before the timer starts, so
            // the animation callback and the timer are either both set up or both skipped.
            if (newsContent.getIsReward() && UserInfoManager.getInstance().hasTask() && rewardedArticles.get(articleId) == null) { // 可获取奖励的文章
                newsView.setAnimationEndCallback(new AnimationEndCallback() {
                    @Override
                    public void animationEnd(int i) {
                        // Marks the second reward condition and sends message 3. Nothing is
                        // requested unless the reading time has also run out.
                        readComplete = true;
                        handler.sendEmptyMessage(3);
                    }
                });
            }
            // The author header and the comment and share counts are filled only for article types
            // "1" and "17". Empty counts and a count of "0" leave their badges as they are.
            if (TextUtils.equals(newsContent.getArticleType(), "1")
                    || TextUtils.equals(newsContent.getArticleType(), "17")) {//更新相关显示
                authorLayout = findViewById(R.id.page_head_author_layout);
                authorLayout.setOnClickListener(this);
                ((TextView) authorLayout.findViewById(R.id.page_head_author)).setText(newsContent.getAuthorName());
                CustomImageView userIcon = (CustomImageView) authorLayout.findViewById(R.id.page_head_usericon);
                ImageLoader.getInstance().displayAvatar(userIcon, newsContent.getAuthorHeadPic());
                if (!TextUtils.isEmpty(newsContent.getCommentNum()) && !"0".equals(newsContent.getCommentNum())) {
                    commentCount.setText(newsContent.getCommentNum());
                    commentCount.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(newsContent.getShareNum()) && !"0".equals(newsContent.getShareNum())) {
                    shareCount.setText(newsContent.getShareNum());
                    // The share count is switched to wrap-content in both directions so the
                    // number's text can size the badge.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shareCount.getLayoutParams();
                    if (lp != null) {
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        shareCount.setLayoutParams(lp);
                    }
                }
            }
            // Related items and ads at the bottom are set only for type "1", not for "17".
            if (newsContent != null && TextUtils.equals(newsContent.getArticleType(), "1")) {//设置文章底部信息，包括相关推荐文章，广告等
                newsView.setBottomInfo(newsContent.getAboutList(), newsContent.getAdList(), newsContent.getTopAdInfo(), this);
            }
            // After 1.2 seconds message 2 loads comments for types "1" and "17", or disables the
            // comment area for every other type.
            handler.sendEmptyMessageDelayed(2, 1200);//延时显示文章之外其他元素
            if (newsContent.getIsReward() && rewardedArticles.get(articleId) == null
                    && UserInfoManager.getInstance().hasTask()) {//可获取奖励的文章
                // Parsed with TimeUtil.parseInt, which is given 30 as its default argument; the
                // timer compares tick counts against this value.
                rewardTime = TimeUtil.parseInt(newsContent.getReadRewardTime(), 30);
                //开启计时 如果达到要求阅读时间，时间计时停止，记录readTimeUp
                readTimer = new Timer();
                // The first tick comes after one second and then one every second, on the Timer's
                // own thread. With rewardTime 30 and no pauses, the 30th tick sets readTimeUp,
                // sends message 3 and cancels the timer.
                readTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (readPaused) {
                            return;
                        }
                        elapsedSeconds++;//计算已经用时
                        if (elapsedSeconds >= rewardTime) {
                            // If the user has no task by then, readTimeUp stays false but the
                            // timer is still cancelled, so this article gets no reward on this
                            // screen.
                            if (UserInfoManager.getInstance().hasTask()) {
                                readTimeUp = true;
                                handler.sendEmptyMessage(3);
                            }
                            cancelReadTimer();
                        }
                    }
                }, 1000, 1000);
            }
            // Reached after the article is rendered, whether or not the article is eligible for a
            // reward.
            showBannerAd();
        } else {
            // Reached when the article data or the web view is missing.
            loadView.showError(DataBean.getErrorMsg());
        }
    }

    private void showBannerAd() {
        // Only the first entry of the banner list is used. The layout stays hidden unless AdHelper
        // returns a view for it.
        if (AppFlags.bannerAdEnabled) {
            final List<NativeAd> adList = newsContent.getBannerAdInfo();//banner广告
            if (adList != null && !adList.isEmpty()) {
                NativeAd adInfo = adList.get(0);
                if (adInfo != null) {
                    FrameLayout layout = (FrameLayout) findViewById(R.id.ad_banner_layout);
                    View adView = AdHelper.createGameAdView(this, adInfo, null);
                    if (adView != null) {
                        layout.addView(adView);
                        layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 阅读获取奖励
     */
    final synchronized void requestReadReward() {
        // Set before the request goes out so that another message 3 can't start a second request
        // while this one is pending.
        rewardRequesting = true;
        RequestParams params = new RequestParams();
        if (UserInfoManager.getInstance().hasTask())
            params.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());
        params.put("type", "0");
        HttpRequestHelper.addCommonParams(params);
        HttpRequestHelper.post("http://api.newsapp.example/taskcenter/getReadReward", new com.google.gson.reflect.TypeToken<DataBean<GetTaskBean>>() {
        }.getType(), pageName, params, new HttpCallback<DataBean<GetTaskBean>>() {
            @Override
            public void onError(com.android.volley.VolleyError error) {
                rewardRequesting = false;
            }

            @Override
            public void onSuccess(DataBean<GetTaskBean> rspData) {
                // On success the reward counts as taken only when the reply marks the task with
                // that label. The cash and gold from the reply then replace the task's values, and
                // the article id is added to the static map.
                if (rspData.noErrorData()) {
                    if (UserInfoManager.getInstance().hasTask()
                            && rspData.getData().getIsGetTask("阅读文章")) {
                        UserInfoManager.getInstance().getUserInfo().getTask()
                                .setCash(rspData.getData().getCash());
                        UserInfoManager.getInstance().getUserInfo().getTask()
                                .setGold(rspData.getData().getGold());
                        if (rewardedArticles != null) {
                            rewardedArticles.put(articleId, articleId);
                        }
                    } else if (!UserInfoManager.getInstance().hasTask()) {
                        ToastUtil.show("账户异常已退出,请重新登录");
                        rewardRequesting = false;
                    }
                } else {
                    rewardRequesting = false;
                }
            }
        });

    }

    /**
     * 检查文章高度是否小于一屏
     */
    private void checkContentHeight() {
        // Skipped when the article says to show everything. Otherwise the script reports the
        // document's scroll height back through the bridge's run method, which leads to Handler
        // message 1.
        if ((newsContent == null || !newsContent.getShowAll()) && !newsView.webView.isDestroyed()) {
            try {
                newsView.webView.loadUrl("javascript:window.imagelistner.run(document.documentElement.scrollHeight);");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注入JS，处理图片的点击与加载
     */
    private void injectImageClickScript() {
        if (!newsView.webView.isDestroyed()) {
            try {
                // With image load mode 1, every img gets an index attribute and a click handler
                // that passes a comma-joined list of all data-original URLs and its own index to
                // openImage.
                if (AppConfig.imageLoadMode == 1) {
                    newsView.webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\");var imgurl='';" +
                            " for(var i=0;i<objs.length;i++)  " +
                            "{imgurl+=objs[i].getAttribute('data-original')+',';objs[i].setAttribute('myid',''+i);objs[i].onclick=function()     " +
                            " {  var myid=this.getAttribute('myid');  window.imagelistner.openImage(imgurl,myid);      }  }})()");
                } else {
                    // In the other mode, the script uses jQuery inside #tempdiv. Tapping a loading
                    // placeholder loads the image it follows; tapping a GIF that is not loaded yet
                    // swaps in the loading image and fetches it; tapping any other image opens the
                    // viewer the same way as mode 1.
                    newsView.webView.loadUrl("javascript:(function(){$('#tempdiv p .loading').click(function(){var src=$(this).prev().attr('data-src');" +
                            "$(this).attr('src','file:///android_asset/loading.gif');var _this=$(this).prev();loadImage(src,_this);});$('#tempdiv p img').click(function(){var flag = $(this).attr('isload');" +
                            "if(flag == 'undefined' || !flag){var src=$(this).attr('data-src');" +
                            "if(src.indexOf('.gif')>0){$(this).next().attr('src','file:///android_asset/loading.gif');" +
                            "$(this).attr('isload',true);" +
                            "var _this=$(this);" +
                            "loadImage(src,_this);  }else{" +
                            "var objs = document.getElementsByTagName(\"img\");var imgurl=''; for(var i=0;i<objs.length;i++){ imgurl+=objs[i].getAttribute('data-original')+',';" +
                            "objs[i].setAttribute('myid',''+i);}var myid=this.getAttribute('myid');window.imagelistner.openImage(imgurl,myid);}}});" +
                            "function loadImage(url,_this) {var img =new Image(); img.onload =function(){ img.onload =null; " +
                            "$(img).appendTo( _this.parent());  _this.parent().find('img').eq(0).hide();  _this.parent().find('img').eq(1).hide();  flag=true;};" +
                            "$(img).attr('src',url);}})();");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            // Each button maps to one action, and most of them also record a statistics event with
            // a code and label. The report button and its container share the same action.
            switch (view.getId()) {
                case R.id.tv_comment:
                    showCommentEditor();
                    StatService.onEvent(this, "038", "新闻底部评论输入框", 1);
                    break;
                case R.id.iv_share:
                    showShareDialog();
                    StatService.onEvent(this, "030", "新闻下方分享按钮", 1);
                    break;
                case R.id.newsDetail_comment_layout:
                    toggleCommentList();
                    StatService.onEvent(this, "039", "新闻底部评论总数按钮", 1);
                    break;
                case R.id.report_container:
                case R.id.iv_report:
                    showReportDialog();
                    break;
                case R.id.page_head_author_layout:
                    onAuthorClick();
                    break;
                case R.id.page_head_function:
                    showMoreMenu();
                    StatService.onEvent(this, "030", "新闻右上角更多", 1);
                    break;
                case R.id.load_empty_page:
                    // Tapping the empty comment page opens the comment editor, which makes it an
                    // entry point for the first comment.
                    showCommentEditor();
                    break;
                case R.id.error_page:
                    loadArticle();
                    break;
            }
        }
    }

    private void onAuthorClick() {//作者点击后的事件
    }

    private void showReportDialog() {//举报
        // The report dialog is built once and reused. Nothing is shown until the article has
        // loaded.
        if (reportDialog == null) {
            reportDialog = new ReportDialog(context);
        }
        if (newsContent != null) {
            reportDialog.show(newsContent.getArticleId(), "1", "1");
        }
    }

    private void showShareDialog() {//分享
        if (shareHelper == null) {
            shareHelper = new ShareHelper2(this);
        }
        // Passes newsContent as it stands, even before it has loaded; "12" is the value for the
        // bottom share button, and showMoreMenu passes "13".
        shareHelper.share(newsContent, "12");
    }

    private void showMoreMenu() {//页面右上角三个点分享栏
        if (moreMenuShare == null) {
            // The select listener belongs to the font-size slider. The chosen position is stored
            // in FontConfig and in preferences, and the article HTML is loaded again so the new
            // level applies.
            moreMenuShare = new ShareHelper2(this, new SlideSelectView.OnSelectListener() {
                @Override
                public void onSelect(int position) {
                    FontConfig.fontSizeLevel = position;
                    ConfigPreferences.getInstance().putInt(PrefKeys.FONT_SIZE, FontConfig.fontSizeLevel);
                    if (newsContent != null || newsView == null || newsView.webView == null) {
                        newsView.webView.loadDataWithBaseURL(null, newsContent.getArticleContent(), "text/html", "utf-8", null);
                    }
                }
            });
            moreMenuShare.setCallback(new RequestCallback() {
                @Override
                public void handleStart(ArrayList<Object> resultSet) {
                }

                @Override
                public void handleFail(ArrayList<Object> resultSet) {
                }

                @Override
                public void handleSuccess(ArrayList<Object> resultSet) {
                }

                @Override
                public void changeView(ArrayList<Object> resultSet) {
                    // changeView closes the menu, rebuilds the page and posts a two-item list
                    // ("1", false) on the global event bus for any subscriber.
                    moreMenuShare.dismiss();
                    refreshPage();
                    ArrayList<Object> list = new ArrayList<>();
                    list.add("1");
                    list.add(false);
                    EventBus.getDefault().post(list);
                }
            });
        }
        moreMenuShare.share(newsContent, "13");
    }

    private void showCommentEditor() {//发布评论
        if (newsContent != null) {
            // Articles of type "15" get no comment dialog at all; toggleCommentList skips the same
            // type.
            if (!TextUtils.equals(newsContent.getArticleType(), "15")) {
                if (actionCallback == null) {
                    actionCallback = new ActionCallback() {//设置收藏事件
                        @Override
                        public void handleResult(boolean result, int type) {
                            // Type 1 is the collect result and needs nothing here. Any other type
                            // means a comment was posted, so the list refreshes while the activity
                            // is still alive.
                            if (type == 1) {//收藏
                            } else {//评论完成,需要更新评论列表
                                if (!isFinishing()) {
                                    if (commentList != null) {
                                        commentList.setRefreshing();
                                    }
                                }
                            }
                        }
                    };
                }
                CollectManager.getInstance().showCommentDialog(this, pageName, articleId, null, actionCallback);
            }
        }
    }

    /**
     * 重置页面状态并重新加载
     */
    public void refreshPage() {
        // Shows a loading indicator before anything is torn down.
        LoadingHelper loadingHelper = new LoadingHelper(this, false);
        loadingHelper.show();
        // The cached helpers and dialogs are dropped so they are rebuilt against the new views on
        // the next use.
        moreMenuShare = null;
        shareHelper = null;
        reportDialog = null;
        actionCallback = null;
        pageLoaded = false;
        if (newsView != null) {
            newsView.destroy();
        }
        cancelReadTimer();//重新加载会新建计时器，旧的先停掉
        // The layout is inflated again and initViews finds the new views, so any field set in
        // initViews now points at the fresh widgets.
        setContentView(R.layout.activity_newsdetail);
        setStatusBarColor(R.color.app_theme);
        initViews();
        loadArticle();
    }

    private void toggleCommentList() {
        // Does nothing until the first page finish, because the scroll positions depend on the
        // laid-out content.
        if (scrollView == null || newsView == null || newsContent == null || !pageLoaded) {
            return;
        }
        if (!TextUtils.equals(newsContent.getArticleType(), "15")) {
            // A scroll state of 0 jumps to the comments; any other state scrolls back to the top,
            // so repeated taps switch between the two positions.
            if (scrollView.scrollState == 0) {
                scrollView.scrollToComments();
            } else {
                scrollView.scrollToTop();
            }
        }
    }

    /**
     * WebView重写事件
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of going ahead.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For type "1" articles every link opens in WebActivity and this view stays on the
            // article.
            if (newsContent != null
                    && TextUtils.equals(newsContent.getArticleType(), "1")) {//采用自定义网页
                Intent intent = new Intent(NewsDetailActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else if (TextUtils.isEmpty(url) || url.length() < 5) {
                return false;
            } else {
                String scheme;
                try {
                    scheme = url.substring(0, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                if (TextUtils.isEmpty(scheme) || scheme.equals("http") || scheme.equals("https") || scheme.equals("abou")) {
                    if (!scheme.equals("abou") && view != null) {
                        view.loadUrl(url);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setData(Uri.parse(url));
                    try {
                        // Caught so that a link scheme with no matching app doesn't crash the
                        // page.
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // First finish only: it measures the height, hides the loading view, injects the image
            // scripts, and half a second later shows the bottom area through message 4.
            if (!pageLoaded && !isFinishing()) {
                pageLoaded = true;
                checkContentHeight();
                if (loadView != null) {
                    loadView.hide();
                }
                injectImageClickScript();
                handler.sendEmptyMessageDelayed(4, 500);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the view returns to its previous history entry before the default
            // handling runs.
            view.goBack();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String urls, String index) {
            Intent intent = new Intent();
            ArrayList<String> imageUrls = new ArrayList<>();
            String picUrls[] = urls.split(",");
            for (String url : picUrls) {
                imageUrls.add(url);
            }
            intent.putStringArrayListExtra("parameter1", imageUrls);
            intent.putExtra("parameter2", Integer.valueOf(index));
            if (newsContent != null)
                intent.putExtra("title", newsContent.getShareTitle());
            intent.setClass(context, ImageShowActivity.class);
            // The new-task flag is added because the intent is started from the context held by
            // this bridge.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.base_alpha_in, R.anim.base_slide_remain);
        }


        @android.webkit.JavascriptInterface
        public void run(int height) {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = height;
            handler.sendMessage(message);
        }
    }

    /**
     * Message codes: 1 brings in the page height from the bridge, 2 is the delayed comment setup,
     * 3 checks the reward conditions and 4 shows the bottom area.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        // Compares the reported scroll height with the screen height; for example,
                        // 2400 on a 1920-pixel screen clips the web view to 1920 and shows the
                        // "show all" control.
                        if ((Integer) msg.obj > ScreenUtil.getScreenHeight()) {//正文高度超过一屏时限制高度
                            if (newsView.webView != null && newsView.webView.getLayoutParams() != null) {
                                ViewGroup.LayoutParams layoutParams = newsView.webView.getLayoutParams();
                                layoutParams.height = ScreenUtil.getScreenHeight();
                                newsView.webView.setLayoutParams(layoutParams);
                                newsView.webView.requestLayout();
                                newsView.showAllView.setVisibility(View.VISIBLE);
                                contentFitsScreen = false;
                            }
                        } else {
                            contentFitsScreen = true;
                        }
                        break;
                    case 2://设置评论
                        if (!isFinishing()) {
                            if (newsContent != null
                                    && TextUtils.equals(newsContent.getArticleType(), "1")) {
                                commentList.setActivity(NewsDetailActivity.this);
                                commentList.loadComments(NewsDetailActivity.this, newsContent.getArticleId(), pageName);
                            } else if (newsContent != null
                                    && TextUtils.equals(newsContent.getArticleType(), "17")) {
                                commentList.setActivity(NewsDetailActivity.this);
                                commentList.loadComments(NewsDetailActivity.this, newsContent.getArticleId(), pageName);
                            } else {
                                scrollView.setCommentDisabled(true);
                            }
                        }
                        break;
                    case 3:
                        // All three checks must hold, and message 3 can arrive from either the
                        // timer thread's trigger or the animation callback, whichever comes last.
                        if (readTimeUp && readComplete && !rewardRequesting) {
                            requestReadReward();
                        }
                        break;
                    case 4://设置文章底部信息区
                        newsView.showBottomArea();
                        break;
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            try {
                // Result intents that carry data are passed on to the share SDK, with failures
                // caught so they don't affect the collect handling below.
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Request code 1 returns the collect state in "parameter1", which defaults to false when
        // the extra is missing.
        if (requestCode == 1 && resultCode == RESULT_OK) {//收藏状态信息返回
            if (commentList != null) {
                if (data != null) {
                    commentList.setCollected(data.getBooleanExtra("parameter1", false));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        CollectManager.getInstance().release();
        if (newsView != null) {
            newsView.destroy();
        }
        // Stops the timer so it doesn't keep ticking and posting after the screen is gone.
        cancelReadTimer();
        super.onDestroy();
    }

    /**
     * 停止阅读计时；计时线程和主线程都会调用，字段只读一次
     */
    private void cancelReadTimer() {
        // Reads the field once into a local, because the timer thread and the main thread can both
        // get here and the other one may set it to null between the check and the cancel.
        Timer timer = readTimer;
        if (timer != null) {
            timer.cancel();
            readTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (newsView != null) {
            newsView.resume();
        }
        // Resuming lets the next timer tick count again; the ticks missed while paused are not
        // made up.
        readPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (newsView != null) {
            newsView.pause();
        }
        readPaused = true;//离开页面时暂停计时，回到页面后继续
        ActivityStack.getInstance().onActivityPaused(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // A first back press walks back through the web view's history before it leaves the
        // screen. Held-key repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && newsView != null && newsView.webView != null) {
            if (newsView.webView.canGoBack()) {
                newsView.webView.goBack();
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // When the main screen is not in the stack, for example when the detail screen was opened
        // directly, every tracked activity is finished and the main screen is started, instead of
        // closing the app.
        if (ActivityStack.getInstance().containsActivity(MainActivity.class)) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            ActivityStack.getInstance().finishAll();
            startActivity(intent);
        }
    }

    /**
     * Lets the views this activity is passed to read whether the body fits within one screen.
     */
    public boolean getContentFitsScreen() {
        return contentFitsScreen;
    }

    public void setContentFitsScreen(boolean contentFitsScreen) {
        this.contentFitsScreen = contentFitsScreen;
    }
}
