/*
 * Report flow for an article. show lists reasons from a string array; picking one posts the
 * article id, type, source type and chosen reason text to the report endpoint, adding the uid when
 * the user manager reports a task. The reply becomes a toast: a success text, the server's message
 * when the reply has an error, or a network error text when the request fails.
 */
package com.app.wantoutiao.custom.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.ApiUrls;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.app.wantoutiao.reward.UserInfoManager;
import com.google.gson.reflect.TypeToken;

/**
 * 举报对话框：选一个理由后提交
 */
public class ReportDialog {
    private final Context context;

    public ReportDialog(Context context) {
        this.context = context;
    }

    /**
     * @param articleId  被举报的文章
     * @param type       举报对象类型（1 文章）
     * @param sourceType 来源
     */
    public void show(final String articleId, final String type, final String sourceType) {
        // The same array serves as the dialog items and as the value sent, so which maps straight
        // to the reason text.
        final String[] reasons = context.getResources().getStringArray(R.array.views_report_reasons);
        new AlertDialog.Builder(context)
                .setTitle(R.string.views_report_title)
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping an item closes the list dialog and posts at once, with no
                        // confirmation step.
                        report(articleId, type, sourceType, reasons[which]);
                    }
                })
                .setNegativeButton(R.string.views_cancel, null)
                .show();
    }

    private void report(String articleId, String type, String sourceType, String reason) {
        RequestParams params = new RequestParams();
        params.put("articleId", articleId);
        params.put("type", type);
        params.put("sourceType", sourceType);
        params.put("reason", reason);
        // uid is added only when hasTask is true; otherwise the report is sent without it.
        if (UserInfoManager.getInstance().hasTask()) {
            params.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());
        }
        HttpRequestHelper.addCommonParams(params);
        HttpRequestHelper.post(ApiUrls.REPORT_URL, new TypeToken<DataBean<String>>() {
        }.getType(), "ReportDialog", params, new HttpCallback<DataBean<String>>() {
            @Override
            public void onSuccess(DataBean<String> dataBean) {
                if (dataBean.noError()) {
                    // The context kept by this object supplies the toast strings, even after the
                    // dialog has closed.
                    ToastUtil.show(context.getString(R.string.views_report_success));
                } else {
                    ToastUtil.show(dataBean.getNnderstoodMsg());
                }
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.show(context.getString(R.string.views_net_error));
            }
        });
    }
}
