/*
 * Keeps the single process-wide user record: getUserInfo lazily loads it from DataCache,
 * refreshUserInfo and fetchUserTask reload the user and its task over HTTP, and TaskCallback
 * notifies Observable subscribers once a task arrives. userInfo, pendingUserInfo,
 * showHongbaoPending and handler are package fields shared with LoginCallback, TaskCallback and
 * HongbaoDialogListener, so a refresh runs as login response, then task response, then promotion
 * of the pending user. It also opens login and web pages, shows the red-packet, app-market and
 * level-up dialogs, and builds a masked phone number.
 */
package com.app.wantoutiao.reward;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.utils.util.AppUtils;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.infor.UserTask;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.custom.view.dialog.LevelUpDialog;
import com.app.wantoutiao.data.DataCache;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.helper.DialogManager;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Registers itself as the click listener of the market dialog's buttons, so onClick depends on
 * marketActivity set by showMarketDialog.
 */
public class UserInfoManager extends Observable implements View.OnClickListener {
    /**
     * Request code passed with the login screen intent in openLoginPage.
     */
    public static final int LOGIN_REQUEST_CODE = 190;
    private static UserInfoManager instance;
    /**
     * Live user; null until set or until getUserInfo loads it from DataCache.
     */
    UserInfor userInfo;
    /**
     * Login response waiting for its task list; written by LoginCallback, moved into userInfo and
     * cleared by TaskCallback.
     */
    UserInfor pendingUserInfo;
    private String logTag = "UserInforManager";

    /**
     * 登录的intent相关信息
     */
    private Intent loginIntent;
    /**
     * When true, the next successful task fetch without finishOnSuccess shows the red-packet
     * dialog; showHongbaoDialog resets it.
     */
    boolean showHongbaoPending;

    /**
     * Receives the delayed message queued by showHongbaoDialog; HongbaoDialogListener empties its
     * queue on confirm.
     */
    Handler handler = new UserInfoHandler(this);
    private UserInfoManager() {
    };

    /**
     * Observable only delivers to observers after setChanged, so the two calls must stay in this
     * order.
     */
    public void notifyUserInfoChanged() {
        setChanged();
        notifyObservers();
    }

    /**
     * 获取实例
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * 是否有任务，此方法内部没有赋值
     */
    public boolean hasTask() {
        return userInfo != null && userInfo.getTask() != null;
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(UserInfor userInfo) {
        this.userInfo = userInfo;
        if (this.userInfo != null) {
            // 检查每日登录任务，结果不使用
            this.userInfo.getIsGetTask("每日登录");
        }
    }

    public void setPendingUserInfo(UserInfor pendingUserInfo) {
        this.pendingUserInfo = pendingUserInfo;
    }

    public UserInfor getUserInfo() {
        // When the cache has no user either, the field stays null and the cache is read again on
        // the next call.
        if (userInfo == null) {
            userInfo = DataCache.getInstance().getUserInfo(AppApplication.getInstance());
        }
        return userInfo;
    }

    public void refreshUserInfo(Context context) {
        // Besides the null check, this call fills userInfo from the cache, which the next line
        // reads directly.
        if (getUserInfo() == null) {
            return;
        }
        String uid = userInfo.getUid();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("imei", AppUtils.getImei());
        params.put("version", AppUtils.getVersionCode() + "");
        params.put("type", "1");
        HttpRequestHelper.addCommonParams(params);
        // The body is parsed as DataBean<UserInfor> and goes to LoginCallback, which saves it and
        // then calls fetchUserTask.
        postRequest("https://api.host.example/user/weiLogin", new UserInfoTypeToken(this).getType(),
                params, new LoginCallback(this, context));
    }

    /**
     * 获取用户任务信息 finishOnSuccess 是否在成功获取信息后关闭界面
     */
    public void fetchUserTask(final Context context, final boolean finishOnSuccess) {
        // Without a uid no request is sent; only the finishOnSuccess flow shows a toast and
        // dismisses the loading indicator.
        if (getUserInfo() == null || TextUtils.isEmpty(getInstance().getUserInfo().getUid())) {
            if (finishOnSuccess) {
                ToastUtil.show("获取用户信息失败,请稍后再试");
                DialogManager.getInstance().dismissLoading();
            }
            return;
        }
        String uid = getInstance().getUserInfo().getUid();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        HttpRequestHelper.addCommonParams(params);
        // TaskCallback uses finishOnSuccess and context to choose between closing the screen and
        // showing follow-up dialogs.
        postRequest("https://api.host.example/taskcenter/fightCenter", new UserTaskTypeToken(this).getType(),
                params, new TaskCallback(this, finishOnSuccess, context));
    }

    /**
     * 展示红包弹框
     */
    void showHongbaoDialog(Context context) {
        // The flag is reset first so a later task fetch does not show this dialog again.
        showHongbaoPending = false;
        DialogManager.getInstance().dismissLoading();

        HashMap<String, String> arg = new HashMap<>();
        arg.put("title",context.getResources().getString(R.string.hongbao_sucess));
        arg.put("desc", context.getResources().getString(R.string.hongbao_promt));
        arg.put("btnPosi", context.getResources().getString(R.string.hongbao_confirm));
        // The listener is registered before showDialog so a confirm on this dialog reaches
        // HongbaoDialogListener.
        DialogManager.getInstance().setDialogListener(new HongbaoDialogListener(this, context));
        DialogManager.getInstance().showDialog(context, arg);

        // Queues what = -1 carrying the context for delivery after 3000 ms; confirming the dialog
        // removes it beforehand.
        Message msg = Message.obtain();
        msg.what = -1;
        msg.obj = context;
        handler.sendMessageDelayed(msg, 3000);
    }

    public void setShowHongbaoPending(boolean showHongbaoPending) {
        this.showHongbaoPending = showHongbaoPending;
    }

    void checkMarketDialog(Activity activity) {
        // The stored format is "<flag>_<day>", as written by showMarketDialog: "true_" followed by
        // AppUtils.getToday().
        String shown = ConfigPreferences.getInstance().getString(PrefKeys.P_MARKET_SHOWN, "");
        // No record yet, so the prompt is shown.
        if (TextUtils.isEmpty(shown)) {
            ToastUtil.cancel();
            showMarketDialog(activity);
        } else {
            String[] values = shown.split("_");
            // A value that does not split into exactly two parts, or one dated today, shows
            // nothing.
            if (values == null || values.length != 2) return;
            if (TextUtils.equals(AppUtils.getToday(), values[1])) return;

            // Only a false flag from another day shows it; showMarketDialog always stores true, so
            // a record written there never passes this check.
            if (!Boolean.valueOf(values[0])) {
                ToastUtil.cancel();
                showMarketDialog(activity);
            }
        }
    }

    /**
     * Activity that last opened the market dialog; onClick launches the store from it.
     */
    private Activity marketActivity;
    private void showMarketDialog(Activity activity) {
        this.marketActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_market, null);
        TextView positive = (TextView) view.findViewById(R.id.tv_ok);
        TextView negative = (TextView) view.findViewById(R.id.tv_refuse);
        TextView btnCancel = (TextView) view.findViewById(R.id.tv_cancel);
        positive.setOnClickListener(this);
        negative.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        HashMap<String, Object> args = new HashMap<>();
        args.put("width", 300);
        DialogManager.getInstance().showDialog(view, activity, args);

        // The record is written when the dialog opens, before any button is pressed, so closing it
        // without choosing still counts as shown.
        ConfigPreferences.getInstance().putString(PrefKeys.P_MARKET_SHOWN, Boolean.TRUE + "_" + AppUtils.getToday());
    }



    public void saveUserTask(UserTask task) {
        if (task == null) {
            return;
        }
        // Calls updateTask with false first and repeats it with true only when that returns false.
        if (!DataCache.getInstance().updateTask(task, false)) {
            DataCache.getInstance().updateTask(task, true);
        }
    }

    public void saveUserInfo(UserInfor infor) {
        if (infor == null) {
            return;
        }
        // Same two-step pattern as saveUserTask: retry with true when the false call returns
        // false.
        if (!DataCache.getInstance().updateUserInfo(AppApplication.getInstance(), infor, false)) {
            DataCache.getInstance().updateUserInfo(AppApplication.getInstance(), infor, true);
        }
    }

    public void openWebPage(Activity activity, String title, String url) {
        // Any failure while building or starting the intent is only printed, so the page simply
        // does not open.
        try {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开登录页面
     */
    public void openLoginPage(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A login screen already in ActivityStack means none is opened again.
        if (ActivityStack.getInstance().containsActivity(PhoneLoginNewActivity.class)) {
            return;
        }
        // The intent is built once and reused; it names only the target class.
        if (loginIntent == null) {
            loginIntent = new Intent(activity, PhoneLoginNewActivity.class);
        }

        activity.startActivityForResult(loginIntent, LOGIN_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.translate_slide_in_bottom,
                R.anim.slide_out_left);
    }

    public void showLevelUp(Activity activity) {
        if (UserInfoManager.getInstance().getUserInfo() == null) {
            return;
        } else if (UserInfoManager.getInstance().getUserInfo().getTask() == null) {
            return;
        }
        UserTask task = UserInfoManager.getInstance().getUserInfo().getTask();
        if (task != null) {
            if (task.getIsLevelUp()) {
                LevelUpDialog.getInstance().show(activity, task.getPrevRankName(), task.getRankName());
                // Resetting the flag to "0" keeps the dialog from showing again for this task
                // object.
                task.setIsLevelUp("0");
            }
        }
    }

    /**
     * 返回脱敏手机号，号码不足6位时原样返回
     */
    public String getMaskedMobile() {
        // Returns empty when there is no user or no mobile.
        String masked = "";
        if (getUserInfo() == null) {
            return masked;
        }

        String mobile = getUserInfo().getMobile();

        String jiamiphone = getUserInfo().getJiamiphone();

        if (TextUtils.isEmpty(mobile)) {
            return "";
        }

        // Without a server-masked number the mobile is masked locally.
        if (TextUtils.isEmpty(jiamiphone)) {
            // Keeps the first 3 and last 2 characters and stars the rest, e.g. "12345678901" (11
            // chars) gives middle of 6 and "123******01".
            if (mobile.length() >= 6) {
                String prefix = mobile.substring(0, 3);
                String suffix = mobile.substring(mobile.length() - 2);
                String middle = mobile.substring(3, mobile.length() - 2);

                masked = "";
                for (int i = 0; i < middle.length(); i++) {
                    masked = masked + "*";
                }
                masked = prefix + masked + suffix;
            } else {
                // One to five characters are returned unmasked.
                masked = mobile;
            }
            return masked;
        } else {
            String mobileSuffix = "";
            String jiamiSuffix = "";

            // Each suffix is the last two characters; a string shorter than two throws, leaving
            // any suffix not yet read empty, and two empty suffixes match so jiamiphone is
            // returned.
            try {
                mobileSuffix = mobile.substring(mobile.length() - 2, mobile.length());
                jiamiSuffix = jiamiphone.substring(jiamiphone.length() - 2, jiamiphone.length());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When both end in the same two characters the server's masked number is returned as
            // is; otherwise local masking is used.
            if (TextUtils.equals(mobileSuffix, jiamiSuffix)) {
                return jiamiphone;
            } else {

                if (mobile.length() >= 6) {
                    String prefix = mobile.substring(0, 3);
                    String suffix = mobile.substring(mobile.length() - 2);
                    String middle = mobile.substring(3, mobile.length() - 2);
                    masked = "";
                    for (int i = 0; i < middle.length(); i++) {
                        masked = masked + "*";
                    }
                    masked = prefix + masked + suffix;
                } else {
                    masked = mobile;
                }
                return masked;
            }
        }
    }


    /**
     * Every request in this class goes through here with logTag; being protected, a subclass can
     * override it.
     */
    protected void postRequest(@NonNull String url, @NonNull Type type, Map<String, String> params, @NonNull HttpCallback<?> listener) {
        HttpRequestHelper.post(url, type, logTag, params, listener);
    }

    @Override
    public void onClick(View view) {
        if (view == null)
            return;
        switch (view.getId()) {
            case R.id.tv_ok:
                // Opens this app's page in a store app via the market: scheme; when none can
                // handle it the error toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + marketActivity.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    marketActivity.startActivity(goToMarket);
                    marketActivity.overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showError(AppApplication.getInstance().getString(R.string.set_nomark));
                }
                // Dismissed whether or not the store opened.
                DialogManager.getInstance().dismissDialog();
                break;
            // Refusing and cancelling both just close the dialog; neither touches the stored
            // record.
            case R.id.tv_refuse:
                DialogManager.getInstance().dismissDialog();
                break;
            case R.id.tv_cancel:
                DialogManager.getInstance().dismissDialog();
                break;
            default:
                break;
        }
    }

}
