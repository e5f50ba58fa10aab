/*
 * Builds and refreshes the user-center screen: a cached root view wired to one shared click
 * listener, a banner carousel sized from the screen width, and text fields for gold, cash, sign-in
 * and apprentice count. Lifecycle callbacks drive the refreshes. While UserInfoManager reports
 * hasTask, onResume, onStart and the pull-zoom listener send task-info and message-count requests,
 * and loadTaskInfo also requests the treasure box while refreshOnStart is true. Responses go to
 * separate callback objects that are given this fragment, and the non-private fields and methods
 * are the state those objects can reach. A countdown value, a one-second Timer and a Handler
 * control whether the chest button is enabled. EventBus registration lasts from onCreate to
 * onDestroy.
 */
package com.app.wantoutiao.view.main.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.util.LogUtil;
import com.app.utils.util.ScreenUtil;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.utils.util.view.pulltozoom.PullToZoomScrollViewEx;
import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.banner.BannerPagerAdapter;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.app.wantoutiao.bean.infor.ChestBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.other.WebShareBean;
import com.app.wantoutiao.custom.components.OnSingleClickListener;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.custom.view.BannerViewPager;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.helper.DialogManager;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.reward.ActivityDialogManager;
import com.app.wantoutiao.reward.ConfigPreferences;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * 用户中心fragment类
 */

@SuppressLint("JavascriptInterface")
public class UserPageFragment extends Fragment {
    private CustomImageView avatar;
    private TextView userName;
    private TextView settingsText;
    /**
     * Gold count label, filled by showUserInfo and cleared when there is no task.
     */
    TextView goldText;
    TextView incomeText;
    private TextView apprenticeText;
    private TextView receiveText;
    /**
     * Shows the chest prompt text when setCountdownState is active and is blank otherwise.
     */
    TextView countdownText;
    TextView signInText;
    private RelativeLayout shareListLayout;
    private View loadProgress;
    private TextView loadText;
    private View msgHead;
    View msgDot;
    View redDot;
    /**
     * Stored in onAttach and used as the context for inflating dialogs and for dot margins.
     */
    Activity activity;
    /**
     * The root view is cached across onCreateView calls, so the views are looked up and their
     * listeners attached only the first time.
     */
    View rootView;
    /**
     * Holds the most recently created chest dialog, or null if none was created yet.
     */
    AlertDialog chestDialog;
    /**
     * Decides whether loadTaskInfo also requests the treasure box. It starts true, so the first
     * load includes that request; onStart sets it to false when the same uid is seen again.
     */
    boolean refreshOnStart = true;

    private LinearLayout circleView;
    private LinearLayout dotContainer;
    private BannerViewPager bannerViewPager;
    /**
     * Stays empty until the first onHiddenChanged call. onStart uses the non-empty value to decide
     * whether to reload data and compare uids.
     */
    private String visitState = "";
    /**
     * The uid seen at the last start. onHiddenChanged sets it to empty when there is no task, so
     * the next uid counts as new.
     */
    private String lastUid;

    @Override
    public void onAttach(Activity activity) {
        // Stored before super is called, so the field is set for everything that runs after
        // attach.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LogUtil.debug("", "time = " + System.currentTimeMillis() / 1000);
        // When the view already exists, none of this runs again, including refreshBalance and the
        // banner setup.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_userpage, null);
            rootView.findViewById(R.id.option_task_yaoqing).setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_task_zhuanqian).setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_task_shoutu).setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_guanfangQQ).setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_sun_income).setOnClickListener(clickListener);//“我的收益”
            rootView.findViewById(R.id.option_task_wenti).setOnClickListener(clickListener);
            shareListLayout = (RelativeLayout) rootView.findViewById(R.id.option_task_shoutu_list);
            shareListLayout.setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_task_tixian).setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_task_jifenpaihangbang).setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_task_baidu).setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_task_yijianfankui).setOnClickListener(clickListener);
            rootView.findViewById(R.id.ll_user_shoucang).setOnClickListener(clickListener);
            rootView.findViewById(R.id.ll_user_shouyi).setOnClickListener(clickListener);
            goldText = (TextView) rootView.findViewById(R.id.tv_user_shoucang);
            incomeText = (TextView) rootView.findViewById(R.id.tv_user_shouyi);
            countdownText = (TextView) rootView.findViewById(R.id.daojishi);
            receiveText = (TextView) rootView.findViewById(R.id.lingqu);

            avatar = (CustomImageView) rootView.findViewById(R.id.user_avatar);
            userName = (TextView) rootView.findViewById(R.id.user_name);
            settingsText = (TextView) rootView.findViewById(R.id.user_shezhi_head);
            signInText = (TextView) rootView.findViewById(R.id.option_qiandao);
            avatar.setOnClickListener(clickListener);
            userName.setOnClickListener(clickListener);
            settingsText.setOnClickListener(clickListener);
            signInText.setOnClickListener(clickListener);
            receiveText.setOnClickListener(clickListener);
            redDot = rootView.findViewById(R.id.reddot);
            msgDot = rootView.findViewById(R.id.msg_dot);
            msgHead = rootView.findViewById(R.id.user_msg_head);
            msgHead.setOnClickListener(clickListener);
            loadProgress = rootView.findViewById(R.id.login_load_pro);
            loadText = (TextView) rootView.findViewById(R.id.login_load_text);

            apprenticeText = (TextView) rootView.findViewById(R.id.apprenticeInfo);

            //banner
            circleView = (LinearLayout) rootView.findViewById(R.id.circleView);
            bannerViewPager = (BannerViewPager) rootView.findViewById(R.id.viewPager);
            dotContainer = (LinearLayout) rootView.findViewById(R.id.dotContainer);

            FrameLayout bannerHeight = (FrameLayout) rootView.findViewById(R.id.bannerHeight);

            // The banner is 15% of the screen width tall; for example, a screen width of 1080 px
            // gives 162 px.
            int screenWidth = ScreenUtil.getScreenWidth();
            int screneHeight = (int) (screenWidth * 0.15f);
            android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screneHeight);
            bannerHeight.setLayoutParams(layoutParams);
            bannerHeight.invalidate();

            PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) rootView.findViewById(R.id.scroll_view);
            // The listener keeps a reference to this fragment so that the end of a pull can
            // trigger a reload.
            scrollView.setOnPullZoomListener(new PullZoomListener(this));

            // Runs only once, on the first inflation, because it sits inside the rootView null
            // check.
            refreshBalance();
        }
        return rootView;
    }

    /**
     * Shows the task cash, or blank text when there is no task, then asks ActivityDialogManager
     * for its dialog with "1" and builds the banner.
     */
    private void refreshBalance() {


        //显示用户信息界面
        if (UserInfoManager.getInstance().hasTask()) {
            incomeText.setText("" + UserInfoManager.getInstance().getUserInfo().getTask().getCash() + "");
        } else {
            incomeText.setText("");
        }

        ActivityDialogManager.getInstance().showActivityDialog(activity, "1");
        loadBanner();


    }


    /**
     * 显示活动图
     */
    private void showActivityDialog(final ServiceDeliveryData data) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_activity, null);
        View img_cancel = view.findViewById(R.id.iv_cancle);
        CustomImageView thumb = (CustomImageView) view.findViewById(R.id.thumb);

        ImageLoader.getInstance().displayImage(thumb, data.getThumb());
        final NewsEntity entity = new NewsEntity();
        entity.setArticleId(data.getArticleId());// 服务分发时使用
        entity.setArticleType(data.getArticleType());// 链接类型
        entity.setJumpUrl(data.getJumpUrl());// 跳转链接（落地页）
        thumb.setOnClickListener(new NewsClickListener(this, entity));


        img_cancel.setOnClickListener(new DialogDismissListener(this));

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("touchOutside", false);
        DialogManager.getInstance().showDialog(view, activity, hashMap);
    }


    /**
     * 宝箱请求
     */
    void requestTreasureBox(String type) {
        RequestParams params = new RequestParams();
        if (UserInfoManager.getInstance().hasTask()) {
            params.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());
        }
        params.put("type", type);

        //header
        HttpRequestHelper.addCommonParams(params);

        ChestCallback callback = new ChestCallback(this, type);

        HttpRequestHelper.get("http://api.newsapp.example/taskcenter/treasureBox", new ChestResultType(this).getType(), "", params, callback);
    }

    /**
     * 显示宝箱奖励弹窗
     */
    void showChestDialog(ChestBean chestInfor) {

        View view = LayoutInflater.from(AppApplication.getInstance()).inflate(R.layout.layout_chest, null);
        TextView chest_word = (TextView) view.findViewById(R.id.chest_word);
        final ImageView chest_cancle_top = (ImageView) view.findViewById(R.id.chest_cancle_top);
        TextView chest_msg = (TextView) view.findViewById(R.id.chest_msg);
        TextView chest_btn1 = (TextView) view.findViewById(R.id.chest_btn1);
        TextView chest_btn2 = (TextView) view.findViewById(R.id.chest_btn2);


        chest_word.setText("+" + chestInfor.getMilitarPay() + "");
        //准备分享
        shareInfo = chestInfor.getShareInfo();
        //分享内容
        if (!TextUtils.isEmpty(chestInfor.getShareDesc())) {
            chest_msg.setText(chestInfor.getShareDesc());
            chest_msg.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the message's space in the layout, so the buttons do not shift when
            // there is no share text.
            chest_msg.setVisibility(View.INVISIBLE);
        }

        chest_btn1.setText(chestInfor.getShareBtn());
        chest_btn2.setText(AppApplication.getInstance().getResources().getString(R.string.common_confirm));
        chest_btn2.setOnClickListener(clickListener);

        chest_cancle_top.setOnClickListener(clickListener);
        chest_btn1.setOnClickListener(clickListener);


        // The dialog is skipped when the fragment is detached or the activity is finishing. Any
        // exception while showing it is only printed.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                chestDialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialogStyle).create();
                chestDialog.setCanceledOnTouchOutside(true);
                chestDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
                chestDialog.show();
                // AlertDialog installs its own content when shown, so the custom view is set after
                // show() to replace it.
                chestDialog.setContentView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When active, shows the prompt and makes the receive button selected, enabled and white. When
     * inactive, clears the prompt and makes the button unselected, disabled and grey. The null
     * checks cover calls made before onCreateView has bound the views.
     */
    void setCountdownState(boolean activeState) {

        if (countdownText != null) {
            if (activeState) {
                countdownText.setText("开启宝箱时刻到了>>");
            } else {
                countdownText.setText("");
            }
        }

        if (receiveText != null) {
            receiveText.setSelected(activeState);
            receiveText.setEnabled(activeState);
            if (activeState) {
                receiveText.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.white));
            } else {
                receiveText.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_5));
            }
            receiveText.setText("" + "");
        }
    }

    /**
     * Unlike loadTaskInfo, this still sends a request when there is no task, using uid "0".
     */
    final void loadMessageCount() {
        RequestParams params = new RequestParams();
        if (UserInfoManager.getInstance().hasTask()) {
            params.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());
        } else {
            params.put("uid", "0");
        }

        //header
        HttpRequestHelper.addCommonParams(params);

        MsgNumCallback callback = new MsgNumCallback(this);

        HttpRequestHelper.get("http://api.newsapp.example/my/myMsgNum", new MsgNumResultType(this).getType(), "", params, callback);
    }


    /**
     * Created when the fragment is constructed, with the fragment passed to CountdownHandler.
     */
    Handler handler = new CountdownHandler(UserPageFragment.this);

    /**
     * Non-null only while a positive countdown is ticking. It is cancelled and set back to null at
     * zero, below zero and in onDestroy.
     */
    Timer countdownTimer;
    /**
     * Read by updateCountdown: zero means the chest can be opened, a negative value means it
     * cannot, and a positive value keeps the timer running.
     */
    int countdown;

    /**
     * With countdown 5, the receive button is disabled and one Timer starts, running
     * RefreshTimerTask after 1000 ms and then every 1000 ms. Later calls with a positive value
     * reuse the existing timer because of the null check. Reaching 0 cancels the timer and enables
     * the button; a negative value cancels it and disables the button.
     */
    final void updateCountdown() {

        if (countdown == 0) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            setCountdownState(true);
        } else if (countdown < 0) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            setCountdownState(false);
        } else {
            if (receiveText != null) {
                receiveText.setSelected(false);
                receiveText.setEnabled(false);
                receiveText.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_5));
            }

            // 每秒刷新一次倒计时
            if (countdownTimer == null) {
                countdownTimer = new Timer();
                countdownTimer.schedule(new RefreshTimerTask(this), 1000, 1000);
            }
        }
    }

    WebShareBean shareInfo;

    /**
     * Initialized when the fragment is constructed, so it already exists when onCreateView and
     * showChestDialog attach it to views.
     */
    OnSingleClickListener clickListener = new MineClickListener(this);


    /**
     * Appends "&version=1" to the URI and starts a VIEW intent. If startActivity throws, for
     * example because no app handles the URI, a toast is shown and false is returned.
     */
    public boolean openQQ() {
        boolean result = true;
        String QQ = "";
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(QQ + "&version=1"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("当前QQ版本不支持直接跳转");
            result = false;
        }
        return result;
    }

    /**
     * Acts only when signInText is bound and a task exists. If the task is not signed in, it sends
     * the sign-in request; otherwise it clears the label and sets the task's sign-in value to
     * "1/1".
     */
    private void trySignIn() {
        if (signInText != null && UserInfoManager.getInstance().hasTask()) {

            if (!UserInfoManager.getInstance().getUserInfo().getTask().getSignIn()) {
                requestDaySign();
            } else {
                signInText.setText("");
                UserInfoManager.getInstance().getUserInfo().getTask().setSignIn("1/1");
            }
        }
    }

    /**
     * 签到请求
     */
    private void requestDaySign() {

        // Without a task, shows the expired-user toast and sends nothing.
        if (!UserInfoManager.getInstance().hasTask()) {
            ToastUtil.show(getString(R.string.user_expired));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());

        //header
        HttpRequestHelper.addCommonParams(params);

        SignInCallback callback = new SignInCallback(this);

        // Sign-in is sent with POST, and its response goes to SignInCallback.
        HttpRequestHelper.post("http://api.newsapp.example/taskcenter/daySign", new SignInResultType(this).getType(), "", params, callback);
    }

    void openWebPage(String title, String url) {
        // A null or empty URL opens nothing. Otherwise WebActivity receives the URL and the title
        // as extras.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            getActivity().startActivity(intent);
        }
    }

    /**
     * EventBus delivers String events here on the main thread, and only "UserPageFragment" has an
     * effect. The null check matters because registration in onCreate happens before onCreateView
     * creates the layout.
     */
    public void onEventMainThread(String event) {

        if (TextUtils.equals(event, "UserPageFragment")) {
            if (shareListLayout != null) {
                shareListLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With a task, both network refreshes run; without one, showUserInfo clears the fields to
        // their empty state.
        if (UserInfoManager.getInstance().hasTask()) {
            loadTaskInfo();
            loadMessageCount();
        } else {
            showUserInfo();
        }
        DialogManager.getInstance().onResume();
    }

    /**
     * On the first start visitState is still empty, so only lastUid is recorded. After any
     * onHiddenChanged, every start with a task reloads. If lastUid was empty, the current uid is
     * stored and refreshOnStart is set to true. If the uid matches, refreshOnStart is false; for
     * example, with lastUid "A" and current uid "A", loadTaskInfo skips the treasure box. A
     * different uid sets it to true, but lastUid is not updated.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!TextUtils.isEmpty(visitState)) {
            if (UserInfoManager.getInstance().hasTask()) {

                if (TextUtils.isEmpty(lastUid)) {
                    lastUid = UserInfoManager.getInstance().getUserInfo().getUid();
                    refreshOnStart = true;
                } else {
                    if (TextUtils.equals(lastUid, UserInfoManager.getInstance().getUserInfo().getUid())) {
                        refreshOnStart = false;
                    } else {
                        refreshOnStart = true;
                    }
                }
                loadTaskInfo();
                loadMessageCount();
            }
        } else {
            if (UserInfoManager.getInstance().hasTask()) {
                lastUid = UserInfoManager.getInstance().getUserInfo().getUid();
            }
        }
    }

    /**
     * visitState becomes non-empty on the first call, whether the fragment is hidden or shown.
     * Clearing lastUid when there is no task makes the next onStart treat the uid as new.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (TextUtils.isEmpty(visitState)) {
            visitState = "already";
        }
        if (!UserInfoManager.getInstance().hasTask()) {
            lastUid = "";
        }
    }


    /**
     * With a task, fills the avatar, name, gold, cash and apprentice count. It hides the
     * share-list row when getIsBbonus is true and shows it otherwise. Without a task, it clears
     * every label, shows a placeholder avatar through displayResource and shows the share-list
     * row.
     */
    final void showUserInfo() {
        if (UserInfoManager.getInstance().hasTask()) {
            UserInfor userInfo = UserInfoManager.getInstance().getUserInfo();
            ImageLoader.getInstance().displayImage(avatar, userInfo.getHeadPic());
            userName.setText(userInfo.getNickName());
            goldText.setText(userInfo.getTask().getGold() + "");
            incomeText.setText(userInfo.getTask().getCash() + "");

            if (userInfo.getTask().getSignIn()) {
                signInText.setText("");
            } else {
                signInText.setText("");
            }
            if (userInfo.getTask().getIsBbonus()) {
                // The visibility is changed only when it differs from the target state.
                if (shareListLayout.getVisibility() == View.VISIBLE) {
                    shareListLayout.setVisibility(View.GONE);
                }
            } else {
                if (shareListLayout.getVisibility() == View.GONE) {
                    shareListLayout.setVisibility(View.VISIBLE);
                }
            }
            apprenticeText.setText(userInfo.getTask().getPrenticeNum() + "");
        } else {
            userName.setText("");
            goldText.setText("");
            incomeText.setText("");
            signInText.setText("");
            apprenticeText.setText("");
            ImageLoader.getInstance().displayResource(avatar, 0, true);
            if (shareListLayout.getVisibility() == View.GONE) {
                shareListLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns early when either view has not been bound yet.
     */
    void setLoadState(boolean loading, String errorMsg) {
        if (loadProgress == null || loadText == null) {
            return;
        }
        if (loading) {
            loadProgress.setVisibility(View.GONE);
            loadText.setText(errorMsg);
        } else {
            loadProgress.setVisibility(View.GONE);
            loadText.setText(errorMsg);
        }
    }

    /**
     * Without a task, shows the expired-user toast and sends no requests. Otherwise it POSTs for
     * the task info and, if refreshOnStart is true, also requests the treasure box.
     */
    final void loadTaskInfo() {
        if (!UserInfoManager.getInstance().hasTask()) {
            ToastUtil.show(getString(R.string.user_expired));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());

        //header
        HttpRequestHelper.addCommonParams(params);

        UserTaskCallback callback = new UserTaskCallback(this);

        HttpRequestHelper.post("http://api.newsapp.example/taskcenter/fightCenter", new UserTaskResultType(this).getType(), "", params, callback);
        if (refreshOnStart)
            requestTreasureBox("");
    }


    ArrayList<File> files;

    /**
     * Created lazily by showBindingDialog and reused on later calls.
     */
    ProgressDialog progressDialog;
    boolean pendingSync;

    /**
     * A show that throws sets progressDialog to null, so the next call builds a new one.
     */
    private void showBindingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(AppApplication.getInstance().getResources().getString(R.string.public_dialog_title));
            progressDialog.setMessage("正在绑定请稍后");
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            progressDialog = null;
            e.printStackTrace();
        }
    }

    /**
     * Dismissing keeps the instance, so a later show reuses it.
     */
    private void dismissBindingDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here, before the view exists, which is why onEventMainThread checks for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so no ticks run after the fragment is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads a JSON list from ConfigPreferences and parses it with Gson. It adds one page and one
     * dot for each entry whose thumb is non-empty, plus a wrap-around page at each end. For valid
     * entries A, B and C, the pages are C, A, B, C, A with three dots. Empty config or an empty
     * list hides the whole banner. Returns at once if any banner view has not been bound.
     */
    private void loadBanner() {
        if (bannerViewPager == null || circleView == null || dotContainer == null) {
            return;
        }
        String sericveConfig = ConfigPreferences.getInstance().getString(PrefKeys.SERVICE_DELIVERY_MULTI_LIST, "");
        if (!TextUtils.isEmpty(sericveConfig)) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ArrayList<ServiceDeliveryData> list = gson.fromJson(sericveConfig, new ServiceListResultType(this).getType());

            if (list != null && list.size() > 0) {
                ArrayList<ImageView> viewList = new ArrayList<>();
                circleView.setVisibility(View.VISIBLE);

                for (int i = 0; i < list.size(); i++) {
                    final ServiceDeliveryData info = list.get(i);
                    if (info != null) {

                        // 首位前插入最后一项，用于循环滚动
                        if (i == 0 && list.get(list.size() - 1) != null && list.size() > 1) {
                            ServiceDeliveryData entity = list.get(list.size() - 1);
                            if (!TextUtils.isEmpty(entity.getThumb())) {
                                CustomImageView pageView = new CustomImageView(getActivity());
                                pageView.setTag(entity);
                                android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                pageView.setLayoutParams(params);
                                pageView.setTag(list.get(list.size() - 1));
                                ImageLoader.getInstance().displayBanner(pageView, entity.getThumb());
                                viewList.add(pageView);
                            }
                        }

                        if (!TextUtils.isEmpty(info.getThumb())) {
                            CustomImageView pageView = new CustomImageView(getActivity());
                            pageView.setTag(info);
                            android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            pageView.setLayoutParams(params);
                            pageView.setTag(info);
                            ImageLoader.getInstance().displayBanner(pageView, info.getThumb());
                            viewList.add(pageView);

                            View dotView = new View(getActivity());
                            LinearLayout.LayoutParams lp;
                            // The first dot is 4 dp and the others are 2.5 dp, with a 5 dp right
                            // margin on each.
                            if (i == 0) {
                                lp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(AppApplication.getInstance(), 4), ScreenUtil.dip2px(AppApplication.getInstance(), 4));
                            } else {
                                lp = new LinearLayout.LayoutParams(ScreenUtil.dip2px(AppApplication.getInstance(), 2.5f), ScreenUtil.dip2px(AppApplication.getInstance(), 2.5f));
                            }
                            lp.gravity = Gravity.CENTER;
                            lp.rightMargin = ScreenUtil.dip2px(activity, 5);
                            dotView.setLayoutParams(lp);
                            dotView.setBackgroundResource(R.drawable.news_list_head_yuandian_selector);
                            dotContainer.addView(dotView);
                        }


                        // 末位后追加第一项，用于循环滚动
                        if (i == list.size() - 1 && list.get(0) != null && list.size() > 1) {
                            ServiceDeliveryData entity = list.get(0);
                            if (!TextUtils.isEmpty(entity.getThumb())) {
                                CustomImageView pageView = new CustomImageView(getActivity());
                                pageView.setTag(list.get(0));
                                android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                pageView.setLayoutParams(params);
                                pageView.setTag(list.get(0));
                                ImageLoader.getInstance().displayBanner(pageView, list.get(0).getThumb());
                                viewList.add(pageView);
                            }
                        }
                    }
                }

                // A single dot is hidden because there is nothing to page between.
                if (dotContainer.getChildCount() <= 1) {
                    dotContainer.setVisibility(View.GONE);
                }
                BannerPagerAdapter adapter = new BannerPagerAdapter(viewList, dotContainer, list, null, getActivity(), bannerViewPager);
                // The offscreen limit equals the page count, so all pages stay alive.
                bannerViewPager.setOffscreenPageLimit(viewList.size());
                bannerViewPager.setAdapter(adapter);
                // Index 1 skips the leading copy so that the first real item is shown.
                bannerViewPager.setCurrentItem(1);
                bannerViewPager.setOnPageChangeListener(adapter);
                if (dotContainer.getChildAt(0) != null) {
                    dotContainer.getChildAt(0).setSelected(true);
                }
                // Auto-scrolling starts only when there is more than one dot.
                if (dotContainer.getChildCount() > 1) {
                    bannerViewPager.startAutoScroll();
                }

            } else {
                circleView.setVisibility(View.GONE);
            }
        } else {
            // 无数据
            circleView.setVisibility(View.GONE);
        }
    }
}
