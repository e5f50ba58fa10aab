/*
 * Task screen. onCreate registers the activity as an observer of UserInfoManager and builds a list
 * whose header holds the gold count, a help link, a withdraw-message marquee and a seven-day
 * sign-in strip. It then starts two requests: the task list and the first page of withdraw
 * messages. TaskListCallback stores the reply in newTask and calls updateSignViews;
 * WithdrawMsgCallback feeds the marquee, and MarqueeAnimationListener asks for the next page when
 * the marquee reaches its last message. Taps on the sign button go through requestDaySign to
 * DaySignCallback. The package-private fields are shared with those callbacks, and initViews sets
 * them before any request is sent.
 */
package com.app.wantoutiao.view.user.usertask;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.TimeUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.infor.ChildTaskBean;
import com.app.wantoutiao.bean.infor.NewTaskBean;
import com.app.wantoutiao.bean.infor.SignBean;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.custom.view.MarqueeView;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 任务界面
 */

public class TaskActivity extends BaseActivity implements View.OnClickListener, Observer {
    ExpandableListView taskListView;
    MarqueeView marqueeView;
    TextView signRewardView;
    LoadView2 loadView;
    LinearLayout signContainer;
    private TextView goldText;
    /**
     * Incremented by every withdraw-message request and reset to 0 when a page with messages
     * arrives. Callbacks retry only while it is below 3: the first request sets 1, two failed
     * retries take it to 3, and after the third failure no further request is made.
     */
    int msgRetryCount = 0;
    /**
     * The message page to request next; it is advanced only after a non-empty page arrives, so a
     * failed page is requested again.
     */
    int msgPage = 1;
    /**
     * The last task-list reply, set by TaskListCallback before it calls updateSignViews.
     */
    NewTaskBean newTask;
    private String earnUrl;
    private TextView questionView;
    /**
     * Created with the activity and handed to the marquee along with each page of messages.
     */
    Animation.AnimationListener marqueeListener = new MarqueeAnimationListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_task);
        setTitleText("\u4efb\u52a1");
        // Registered here and removed in onDestroy, so UserInfoManager stops notifying the
        // activity once it is destroyed.
        UserInfoManager.getInstance().addObserver(this);
        initViews();
        // Shows gold from the cached user info straight away; updateSignViews later overwrites it
        // with the gold from the task-list reply.
        updateGoldText();
        requestTaskList();
        requestWithdrawMsg();
    }

    @Override
    protected void onDestroy() {
        UserInfoManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    private void updateGoldText() {
        // hasTask guards the getUserInfo().getTask() chain against a missing user or task.
        if (goldText != null && UserInfoManager.getInstance().hasTask()) {
            goldText.setText("\u91d1\u5e01: " + UserInfoManager.getInstance().getUserInfo().getTask().getGold());
        }
    }

    private void initViews() {
        taskListView = (ExpandableListView) findViewById(R.id.exListView);
        // The header is inflated without a parent, its views are looked up, and it is added before
        // TaskListCallback sets the adapter.
        View view = getLayoutInflater().inflate(R.layout.view_task_head, null);
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        signRewardView = (TextView) view.findViewById(R.id.signReward);
        goldText = (TextView) view.findViewById(R.id.leftGold);
        questionView = (TextView) view.findViewById(R.id.rightQuestion);
        signContainer = (LinearLayout) view.findViewById(R.id.sign_container);
        taskListView.addHeaderView(view);
        questionView.setOnClickListener(this);
        loadView = (LoadView2) findViewById(R.id.loadview);
        loadView.setOnRetryListener(new ReloadListener(this));
        signRewardView.setOnClickListener(this);
    }


    /**
     * Without user task data, the activity closes and shows a toast instead of sending a request.
     */
    final void requestTaskList() {
        if (!UserInfoManager.getInstance().hasTask()) {
            onBackPressed();
            ToastUtil.show("\u672a\u68c0\u6d4b\u5230\u8d26\u6237\u4fe1\u606f,\u8bf7\u91cd\u65b0\u767b\u5f55");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());
        HttpRequestHelper.addCommonParams(params);
        TaskListCallback callback = new TaskListCallback(this);
        HttpRequestHelper.get("http://api.newsapp.example/taskcenter/newTaskList", new NewTaskListType(this).getType(), requestTag, params, callback);
    }


    /**
     * Draws the sign-in strip from newTask. The button starts as signed and disabled, and a day
     * with rewardStatus "1" re-enables it, selects it and tags it with that day's index for
     * DaySignCallback. Each day's top drawable level is the status parsed as a number, with a
     * default of 0, and the text color follows the status. It returns early with no newTask or no
     * sign list.
     */
    final void updateSignViews() {
        if (newTask == null) {
            return;
        }
        earnUrl = newTask.getEarnUrl();
        String gold = newTask.getGold();
        if (goldText != null) {
            goldText.setText("\u91d1\u5e01: " + gold);
        }
        List<SignBean> signList = newTask.getSignList();
        if (signList == null) {
            return;
        }
        // The strip is drawn only when the sign list and the container both have exactly seven
        // entries and the button exists; otherwise only the gold text changes.
        int signDays = 7;
        if (signList.size() == signDays &&
                signContainer != null &&
                signContainer.getChildCount() == signDays && signRewardView != null) {
            signRewardView.setText(getString(R.string.signed_text));
            signRewardView.setEnabled(false);
            signRewardView.setSelected(false);
            signContainer.setVisibility(View.VISIBLE);
            // If several days have status "1", the last one's index ends up in the tag.
            for (int i = 0; i < signList.size(); i++) {
                if (signList.get(i) != null) {
                    SignBean bean = signList.get(i);
                    String rewardStatus = bean.getRewardStatus();
                    TextView dayView = (TextView) signContainer.getChildAt(i);
                    Drawable drawable = dayView.getCompoundDrawables()[1];
                    drawable.setLevel(TimeUtil.parseInt(rewardStatus, 0));
                    if ("1".equals(rewardStatus)) {
                        signRewardView.setSelected(true);
                        signRewardView.setText(getString(R.string.sign_text));
                        signRewardView.setEnabled(true);
                        signRewardView.setTag(Integer.valueOf(i));
                        dayView.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_7));
                    } else if ("0".equals(rewardStatus)) {
                        dayView.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_6));
                    } else if ("2".equals(rewardStatus)) {
                        dayView.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_10));
                    } else {
                        dayView.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_6));
                    }
                    // Each cell shows the day's condition on one line and its reward gold on the
                    // next.
                    dayView.setText(bean.getCondition() + "\n" + bean.getRewardGold());
                } else {
                    // A null entry hides the whole strip; later days are still styled, but nothing
                    // makes the strip visible again.
                    signContainer.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_button:
                // The string under tag_first picks the action; any other tag, or none, does
                // nothing.
                String tag = (String) v.getTag(R.id.tag_first);
                if ("is_yaoqing".equals(tag)) {
                    openWebPage("\u8f93\u5165\u9080\u8bf7\u7801", "https://web.newsapp.example/apps/my/invite");
                    return;
                }
                if ("is_shoutu".equals(tag)) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", "https://web.newsapp.example/apps/apprentice/shareMaster");
                    intent.putExtra("title", "\u6536\u5f92");
                    startActivity(intent);
                    return;
                }
                if ("is_read".equals(tag)) {
                    // RESULT_OK with a MainActivity intent is how the caller learns the user
                    // chose to go read.
                    setResult(RESULT_OK, new Intent(this, MainActivity.class));
                    onBackPressed();
                    return;
                }
                if ("is_link".equals(tag)) {
                    // A link button carries its ChildTaskBean under tag_secong; without one, a
                    // toast is shown instead.
                    ChildTaskBean childTask = (ChildTaskBean) v.getTag(R.id.tag_secong);
                    if (childTask != null) {
                        openWebPage(childTask.getChildTitle(), childTask.getJumpUrl());
                        return;
                    } else {
                        ToastUtil.show("\u94fe\u63a5\u5931\u6548");
                        return;
                    }
                }
                return;
            case R.id.rightQuestion:
                // earnUrl is set only by updateSignViews, so the help link does nothing until the
                // task list has loaded.
                if (!TextUtils.isEmpty(earnUrl)) {
                    openWebPage("\u5982\u4f55\u8d5a\u94b1", earnUrl);
                }
                return;
            case R.id.signReward:
                if (!UserInfoManager.getInstance().hasTask()) {
                    ToastUtil.show(getString(R.string.user_expired));
                    return;
                } else if (UserInfoManager.getInstance().getUserInfo().getTask().getSignIn()) {
                    signRewardView.setText(getString(R.string.signed_text));
                    UserInfoManager.getInstance().getUserInfo().getTask().setSignIn("1/1");
                    return;
                } else {
                    requestDaySign();
                    return;
                }
        }
    }

    /**
     * Posts the uid and the common parameters with an empty request tag; DaySignCallback handles
     * the reply.
     */
    private void requestDaySign() {
        if (!UserInfoManager.getInstance().hasTask()) {
            ToastUtil.show(getString(R.string.user_expired));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());
        HttpRequestHelper.addCommonParams(params);
        DaySignCallback signCallback = new DaySignCallback(this);
        HttpRequestHelper.post("http://api.newsapp.example/taskcenter/daySign", new DaySignType(this).getType(), "", params, signCallback);
    }

    /**
     * A null or empty URL opens nothing.
     */
    private void openWebPage(String title, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    /**
     * The counter rises before the request is sent, so every attempt, including retries from
     * WithdrawMsgCallback, counts toward the limit of 3. The page goes out as a string.
     */
    final void requestWithdrawMsg() {
        if (!UserInfoManager.getInstance().hasTask()) {
            ToastUtil.show(getString(R.string.user_expired));
            return;
        }
        msgRetryCount++;
        RequestParams params = new RequestParams();
        params.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());
        params.put("page", "" + msgPage);
        HttpRequestHelper.addCommonParams(params);
        WithdrawMsgCallback withdrawCallback = new WithdrawMsgCallback(this);
        HttpRequestHelper.post("http://api.newsapp.example/taskcenter/randWithdrawMsg", new WithdrawMsgType(this).getType(), "", params, withdrawCallback);
    }

    @Override
    public void update(Observable o, Object arg) {
        updateGoldText();
    }
}
