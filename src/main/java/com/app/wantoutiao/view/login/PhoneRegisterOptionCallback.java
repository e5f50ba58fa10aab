/*
 * Handles the account response for PhoneRegisterOptionActivity, using the same requesting flag and
 * loading dialog as the registration callback. A successful bean carrying a UserInfor is handed to
 * UserInfoManager, which stores it and starts fetching the user's tasks. An error bean or empty
 * data ends with a toast instead.
 */
package com.app.wantoutiao.view.login;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.helper.DialogManager;
import com.app.wantoutiao.reward.UserInfoManager;

class PhoneRegisterOptionCallback extends HttpCallback {
    final PhoneRegisterOptionActivity activity;

    PhoneRegisterOptionCallback(PhoneRegisterOptionActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(Object t) {
        handleLoginResult((DataBean) t);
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
        ToastUtil.show(AppApplication.getInstance().getResources().getString(R.string.neterror));
        DialogManager.getInstance().dismissLoading();
    }


    /**
     * On success with data, the user info is set in memory, then saved,
     * setShowHongbaoPending(true) is called, and fetchUserTask starts with the activity. This
     * branch does not dismiss the loading dialog itself, unlike the error and null-data branches.
     * requesting is cleared afterwards in every case.
     */
    public void handleLoginResult(DataBean<UserInfor> bean) {
        if (!bean.noError()) {
            DialogManager.getInstance().dismissLoading();
            ToastUtil.show(bean.getMsg());
        } else {
            UserInfor userInfor = bean.getData();
            if (userInfor == null) {
                DialogManager.getInstance().dismissLoading();
                ToastUtil.show("");
            } else {
                UserInfoManager.getInstance().setUserInfo(userInfor);
                UserInfoManager.getInstance().saveUserInfo(userInfor);
                UserInfoManager.getInstance().setShowHongbaoPending(true);
                UserInfoManager.getInstance().fetchUserTask(activity, false);
            }
        }
        activity.requesting = false;

    }

}
