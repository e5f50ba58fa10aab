package com.app.wantoutiao.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.wantoutiao.bean.other.WebShareBean;
import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;

/**
 * 网页内容分享，通过系统分享面板发送文字
 */
public class ShareHelper {

    private static ShareHelper instance;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * files 是调用方缓存的分享图片，文字分享用不到
     */
    public void share(Activity activity, WebShareBean shareBean, ArrayList<File> files, String statLabel) {
        StatService.onEvent(activity, "share", statLabel, 1);
        sendText(activity, shareBean.getTitle(), join(shareBean.getContent(), shareBean.getUrl()));
    }

    /**
     * 打开系统分享面板
     */
    static void sendText(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, join(subject, text));
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /** 用换行连接非空的几段文字 */
    static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        return TextUtils.isEmpty(second) ? first : first + "\n" + second;
    }
}
