/*
 * Handles the response to a phone-registration request for PhoneRegisterActivity. onStart sets the
 * activity's requesting flag and shows a loading dialog. Then either onError or
 * handleRegisterResult clears the flag and dismisses the dialog, and the returned DataBean decides
 * between moving on to code entry and showing the server's message.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.helper.DialogManager;

class PhoneRegisterCallback extends HttpCallback {
    final PhoneRegisterActivity activity;

    PhoneRegisterCallback(PhoneRegisterActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleRegisterResult((DataBean) t);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.requesting = true;
        DialogManager.getInstance().showLoading(activity, "");
    }

    @Override
    public void onError(VolleyError volleyError) {
        activity.requesting = false;
        DialogManager.getInstance().dismissLoading();
        ToastUtil.show(AppApplication.getInstance().getResources().getString(R.string.neterror));
    }


    /**
     * When the bean reports no error, PhoneResgiterCodeActivity opens with the activity's phone
     * and action_type "register", and its result returns to the activity under request code 1.
     * requesting is cleared on both branches, so a new request can start after either outcome.
     */
    public void handleRegisterResult(DataBean bean) {
        if (bean.noError()) {
            Intent intent = new Intent(activity, PhoneResgiterCodeActivity.class);
            intent.putExtra("phone", activity.phone);
            intent.putExtra("action_type", "register");
            DialogManager.getInstance().dismissLoading();
            activity.startActivityForResult(intent, 1);
        } else {
            DialogManager.getInstance().dismissLoading();
            ToastUtil.show(bean.getMsg());
        }
        activity.requesting = false;
    }
}
