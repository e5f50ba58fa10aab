package com.app.wantoutiao.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.HashMap;

/**
 * 全局弹框管理：同一时间一个普通弹框和一个加载框
 */
public class DialogManager {

    private static DialogManager instance;
    private Dialog dialog;
    private Dialog loadingDialog;
    private DialogListener listener;

    public interface DialogListener {
        void onConfirm();

        void onDismiss();
    }

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * 下一个文字弹框的按钮监听，只对紧接着的 showDialog(Context, HashMap) 有效
     */
    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * 自定义视图弹框。args: "width" 宽度(dp)，"touchOutside" 点外部是否关闭(默认是)
     */
    public void showDialog(View view, Activity activity, HashMap<String, Object> args) {
        dismissDialog();
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(view);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Object touchOutside = args.get("touchOutside");
        d.setCanceledOnTouchOutside(touchOutside == null || (Boolean) touchOutside);
        d.show();
        Object width = args.get("width");
        if (width != null) {
            float density = activity.getResources().getDisplayMetrics().density;
            d.getWindow().setLayout((int) ((Integer) width * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog = d;
    }

    /**
     * 文字弹框。args: "title"、"desc"、"btnPosi" 确认按钮、"btnNega" 取消按钮(可无)
     */
    public void showDialog(Context context, HashMap<String, String> args) {
        dismissDialog();
        final DialogListener l = listener;
        listener = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(args.get("title"))
                .setMessage(args.get("desc"))
                .setPositiveButton(args.get("btnPosi"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (l != null) {
                            l.onConfirm();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (l != null) {
                            l.onDismiss();
                        }
                    }
                });
        if (args.get("btnNega") != null) {
            builder.setNegativeButton(args.get("btnNega"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (l != null) {
                        l.onDismiss();
                    }
                }
            });
        }
        dialog = builder.show();
    }

    /**
     * 贴底、铺满宽度的无标题弹框（评论输入框、分享面板）
     */
    static Dialog showAtBottom(Activity activity, View content) {
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        d.getWindow().setGravity(Gravity.BOTTOM);
        d.show();
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return d;
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @SuppressWarnings("deprecation")
    public void showLoading(Context context, String msg) {
        dismissLoading();
        ProgressDialog d = new ProgressDialog(context);
        d.setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        d.setCanceledOnTouchOutside(false);
        d.show();
        loadingDialog = d;
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * 页面回到前台时关闭遗留的加载框（如分享后返回）
     */
    public void onResume() {
        dismissLoading();
    }
}
