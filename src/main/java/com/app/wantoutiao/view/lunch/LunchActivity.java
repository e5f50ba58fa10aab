/*
 * Launch screen whose onCreate shows first-run guide pages, may place a splash ad, preloads ad
 * placements, reports start-up to the server, starts cache cleanup and starts a one-second
 * countdown. Server config comes back through StartUpCallback, which calls loadStartImage,
 * loadNavList and saveAdConfig and writes preferences that this class reads on a later launch.
 * Leaving goes through enterMain, which is reached from the countdown, the skip label, the guide's
 * last page, or a resume after a pause. Helper classes in the package read and write the
 * package-private fields directly.
 */
package com.app.wantoutiao.view.lunch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.utils.util.AppUtils;
import com.app.utils.util.DateUtils;
import com.app.utils.util.TimeUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.ads.preload.AdPreloader;
import com.app.wantoutiao.adapter.pager.GuidePagerAdapter;
import com.app.wantoutiao.api.AppFlags;
import com.app.wantoutiao.api.NewsRouter;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.reward.ConfigPreferences;
import com.app.wantoutiao.view.main.MainActivity;
import com.baidu.mobads.SplashAd;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class LunchActivity extends Activity {
    /**
     * Seconds left before leaving: 3 by default, raised to 4 when a stored splash ad is found.
     */
    int countdownSeconds = 3;
    private CustomImageView startImage;
    private View bottomImageLayout;
    private boolean splashAdShown;
    boolean showBottomImage;
    FrameLayout startImageLayout;
    TextView skipText;
    View loadingProgress;
    private FrameLayout guideContainer;
    boolean showGuide;
    private String logTag = "LunchActivity";
    /**
     * Set by onPause and by the skip label; once true, ticks only stop the timer and the next
     * onResume leaves through enterMain.
     */
    boolean paused;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message keeps queued ticks and delayed guide-exit checks from
        // running after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A field initializer runs at construction, before onCreate, so the handler exists before the
     * timer starts posting to it.
     */
    Handler handler = new CountdownHandler(this);
    /**
     * Null once cancelled; every place that cancels it checks for null first and then clears it.
     */
    Timer countdownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lunch);
        // Views must be bound before the guide and splash setup use them; the countdown starts
        // last, after all setup.
        bindViews();
        showGuidePages();
        initSplashAd();
        preloadAds();
        reportStartUp();
        startCacheCleanup();
        startCountdown();
    }

    /**
     * Shows the three-page guide only when SHOW_GUIDE is true, which is the default, and then
     * stores false so later launches skip it. showGuide is kept so that countdown ticks do not
     * leave while the guide is on screen.
     */
    private void showGuidePages() {
        showGuide = ConfigPreferences.getInstance().getBoolean(PrefKeys.SHOW_GUIDE, true);
        if (!showGuide || guideContainer == null) {
            return;
        }

        guideContainer.removeAllViews();
        //设置ViewPager的布局
        ViewPager viewpaper = new ViewPager(this);
        viewpaper.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //添加引导页
        guideContainer.addView(viewpaper);
        //填充ViewPager的数据适配器
        ArrayList<View> views = new ArrayList<View>();
        View v1 = getLayoutInflater().inflate(R.layout.welcome_first, null);
        View v2 = getLayoutInflater().inflate(R.layout.welcome_two, null);
        View v3 = getLayoutInflater().inflate(R.layout.welcome_three, null);
        // Only the third page gets the exit listener, so the user must swipe to the end to leave
        // the guide.
        v3.setOnClickListener(new GuideEnterClickListener(this));
        views.add(v1);
        views.add(v2);
        views.add(v3);

        GuidePagerAdapter adapter = new GuidePagerAdapter(views);
        viewpaper.setAdapter(adapter);
        guideContainer.setVisibility(View.VISIBLE);
        SharedPreferences sp = ConfigPreferences.getInstance().getPrefs();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(PrefKeys.SHOW_GUIDE, false);
            editor.apply();
        }
    }

    private void bindViews() {
        startImage = (CustomImageView) findViewById(R.id.app_start_img);
        bottomImageLayout = findViewById(R.id.bottom_img_layout);
        startImageLayout = (FrameLayout) findViewById(R.id.start_img_layout);
        loadingProgress = findViewById(R.id.pb_loading_progress);
        skipText = (TextView) findViewById(R.id.tv_tiaoguo);
        guideContainer = (FrameLayout) findViewById(R.id.guideContainer);
        // The guide container starts hidden; only showGuidePages makes it visible.
        guideContainer.setVisibility(View.GONE);
    }

    /**
     * Decides whether a stored splash ad is placed over startImageLayout. The first launch with a
     * new "dd" value only records that value and sets the new-day flags, and no ad is shown. Later
     * launches with the same value draw Math.random() in [0,1) and need it not to exceed AD_RATIO:
     * for example, ratio 0.3 shows the ad about 30% of the time, and an empty ratio shows none.
     */
    private void initSplashAd() {
        showBottomImage = ConfigPreferences.getInstance().getBoolean(PrefKeys.SHOW_BOTTOM_IMG, true);

        if (!showBottomImage) {
        }
        // 开屏广告
        String currentDay = DateUtils.getCurrentDate("dd");
        String splashAdClickDay = ConfigPreferences.getInstance().getString(PrefKeys.SPLASH_DAY, "");
        if (!TextUtils.equals(currentDay, splashAdClickDay)) {
            SharedPreferences.Editor editor = ConfigPreferences.getInstance().getPrefs().edit();
            editor.putString(PrefKeys.SPLASH_DAY, currentDay);
            editor.putBoolean(PrefKeys.SPLASH_NEW_DAY, true);
            editor.apply();
            AppFlags.splashNewDay = true;
        } else {
            String splashAdFrequency = ConfigPreferences.getInstance().getString(PrefKeys.AD_RATIO, "");
            double randomIndex = Math.random();
            // 按比例随机显示开屏广告
            if (!TextUtils.isEmpty(splashAdFrequency) && !(randomIndex > TimeUtil.parseFloat(splashAdFrequency, 0.0F))) {
                String splashAdStr = ConfigPreferences.getInstance().getString(PrefKeys.AD_LIST, "");

                if (!TextUtils.isEmpty(splashAdStr)) {
                    // AD_LIST is the JSON saved by saveAdConfig from an earlier start-up response;
                    // it must parse to an ad with a non-empty id.
                    NativeAd splashAd = parseNativeAd(splashAdStr);
                    if (splashAd != null && !TextUtils.isEmpty(splashAd.getAdId())) {
                        // With splashAdShown set, loadStartImage will not draw the server start
                        // image over the ad.
                        splashAdShown = true;
                        if (showBottomImage) {
                            startImageLayout.setBackgroundColor(getResources().getColor(R.color.common_font_color_6));
                        }
                        // The count becomes 4 for any parsed ad, even one whose type is not
                        // handled below.
                        countdownSeconds = 4;
                        // Only the AD_TYPE_BAIDU type creates a SplashAd inside startImageLayout
                        // and wires the skip label, which then reads "4s".
                        if (TextUtils.equals(AdHelper.AD_TYPE_BAIDU, splashAd.getAdType())) {
                            SplashAdCallback adListener = new SplashAdCallback(this, splashAd);
                            String adPlacId = splashAd.getAdId();
                            new SplashAd(this, startImageLayout, adListener, adPlacId, true);
                            skipText.setText(Html.fromHtml("跳过\n<font color='#E55D5D'>" + countdownSeconds + "</font>s"));
                            skipText.setOnClickListener(new SkipTextClickListener(this));
                        }
                    }
                }

            }
        }
    }

    /**
     * Starts one AdPreloader for each non-empty placement id stored under the four style keys.
     * StartUpCallback writes these ids from a previous start-up response, so new ids take effect
     * on the following launch.
     */
    private void preloadAds() {
        String channelId = ConfigPreferences.getInstance().getString(PrefKeys.PRELOAD_AD_STYLE1, "");
        if (!TextUtils.isEmpty(channelId)) {
            new AdPreloader(this, channelId);
        }
        channelId = ConfigPreferences.getInstance().getString(PrefKeys.PRELOAD_AD_STYLE2, "");
        if (!TextUtils.isEmpty(channelId)) {
            new AdPreloader(this, channelId);
        }
        channelId = ConfigPreferences.getInstance().getString(PrefKeys.PRELOAD_AD_STYLE3, "");
        if (!TextUtils.isEmpty(channelId)) {
            new AdPreloader(this, channelId);
        }
        channelId = ConfigPreferences.getInstance().getString(PrefKeys.PRELOAD_AD_STYLE5, "");
        if (!TextUtils.isEmpty(channelId)) {
            new AdPreloader(this, channelId);
        }
    }

    /**
     * Posts the device id, app version, type "1", the stored umeng_token and terminal, plus the
     * common params. The response is parsed as DataBean<AppControl> through StartUpTypeToken and
     * handled by StartUpCallback.
     */
    private void reportStartUp() {
        RequestParams params = new RequestParams();
        params.put("imei", AppUtils.getImei());
        params.put("version", AppUtils.getVersionName()); // app版本
        params.put("type", "1");
        params.put("umengToken", ConfigPreferences.getInstance().getString("umeng_token", ""));
        params.put("", ConfigPreferences.getInstance().getString("", ""));
        params.put("terminal", AppUtils.getTerminal());
        HttpRequestHelper.addCommonParams(params);
        HttpRequestHelper.post("https://api.newsapp.example/sys/appStartUp",
                new StartUpTypeToken(this).getType(), logTag, params, new StartUpCallback(this));
    }


    /**
     * Called with the server's image URL, or with null when the start-up request failed. A
     * non-null URL, even an empty one, replaces the saved one; null falls back to the last saved
     * URL. Nothing is drawn when a splash ad already holds the screen.
     */
    final void loadStartImage(String imageUrl) {
        if (!splashAdShown) {
            if (imageUrl == null) {
                // 如果 启动数据未请求到，则获取本地上次存储 的启动图地址
                imageUrl = ConfigPreferences.getInstance().getString(PrefKeys.START_IMG, "");
            } else {
                ConfigPreferences.getInstance().putString(PrefKeys.START_IMG, imageUrl);
            }

            if (!TextUtils.isEmpty(imageUrl) && startImage != null) {
                ImageLoader.getInstance().displayImage(startImage, imageUrl, new StartImageCallback(this));
            }
        }
    }

    /**
     * The ad list is stored only when the server's uptime is non-empty and differs from the saved
     * one. If the uptime is unchanged, the stored list stays as it is even when the new list
     * differs. initSplashAd parses this list on a later launch.
     */
    final void saveAdConfig(String uptime, String adList) {

        if (!TextUtils.isEmpty(uptime)) {
            String uptimePrefs = ConfigPreferences.getInstance().getString(PrefKeys.AD_UPTIME, "");
            if (!TextUtils.equals(uptimePrefs, uptime)) {
                ConfigPreferences.getInstance().putString(PrefKeys.AD_UPTIME, uptime);
                ConfigPreferences.getInstance().putString(PrefKeys.AD_LIST, adList);
            }
        }
    }

    /**
     * After a version change the saved channel data is cleared, so the nav list is requested even
     * when channelData is empty. With the same version, an empty channelData returns early;
     * otherwise a request is sent when the saved data is empty or differs, and NavListCallback
     * receives channelData.
     */
    final void loadNavList(String channelData) {
        // 启动导航频道请求

        String currentVersionName = AppUtils.getVersionName();
        String prefVersionName = ConfigPreferences.getInstance().getString(PrefKeys.VERSION_NAME, "");
        if (!TextUtils.equals(currentVersionName, prefVersionName)) {
            ConfigPreferences.getInstance().putString(PrefKeys.VERSION_NAME, currentVersionName);
            ConfigPreferences.getInstance().putString(PrefKeys.CHANNEL_DATA, "");
        } else {
            if (TextUtils.isEmpty(channelData)) {
                return;
            }
        }

        String prefChannelData = ConfigPreferences.getInstance().getString(PrefKeys.CHANNEL_DATA, "");
        if (TextUtils.isEmpty(prefChannelData)
                || !prefChannelData.equals(channelData)) {
            // 启动导航频道请求
            HttpRequestHelper.post("https://api.newsapp.example/news/appNavList",
                    new NavListTypeToken(this).getType(), logTag, null, new NavListCallback(this, channelData));
        }
    }

    private void startCacheCleanup() {
        Thread thread = new CacheCleanupThread(this);
        thread.start();

    }


    /**
     * Returns null for empty input or invalid JSON. Missing fields take defaults: adType "1",
     * style "" and adPosition 0.
     */
    private NativeAd parseNativeAd(String data) {

        NativeAd ad = null;

        if (!TextUtils.isEmpty(data)) {
            NativeAd parsed = new NativeAd();
            try {
                JSONObject obj = new JSONObject(data);
                parsed.setAdId(obj.optString("", ""));
                parsed.setAdType(obj.optString("adType", "1"));
                parsed.setStyle(obj.optString("style", ""));
                parsed.setAdPosition(TimeUtil.parseInt(obj.optString("adPosition", "0"), 0));
                ad = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ad;
    }


    /**
     * The first tick comes one second after start and then one comes every second; each tick posts
     * message 0 through CountdownTask.
     */
    private void startCountdown() {

        countdownTimer = new Timer();
        countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
    }

    /**
     * When the launch intent carries article fields, NewsRouter.openNews gets a chance to open
     * that content. If it returns true, the main screen is skipped and this activity only
     * finishes; otherwise MainActivity starts with a slide-in transition. Either way the launch
     * screen finishes.
     */
    final void enterMain() {

        Intent intent = getIntent();
        boolean isStart;
        if (null != intent) {
            String articleId = intent.getStringExtra("parameter1");
            String jumpUrl = intent.getStringExtra("url");
            String articleType = intent.getStringExtra("parameter2");
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setArticleId(articleId);
            newsEntity.setArticleType(articleType);
            newsEntity.setJumpUrl(jumpUrl);
            // 推送内容已打开时不再进入主页
            isStart = !NewsRouter.openNews(newsEntity, LunchActivity.this, intent.getStringExtra("push_type"));
        } else {
            isStart = true;
        }

        if (isStart) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Every key press is reported as handled without calling super, so keys cannot leave the
     * launch screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }


    /**
     * onPause cancelled the timer, so the countdown cannot finish on its own; coming back after
     * any pause, such as after opening the splash ad, leaves at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
        if (paused) {
            enterMain();
        }
    }

    /**
     * Cancelling the timer stops new ticks while in the background, and paused makes any tick
     * already queued only stop the timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
        paused = true;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
