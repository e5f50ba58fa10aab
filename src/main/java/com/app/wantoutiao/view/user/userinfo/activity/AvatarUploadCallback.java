/*
 * Handles the server reply to an avatar upload. It parses the JSON body into
 * DataBean<UploadFileResult>, stores the returned URL as the user's head picture, saves the user
 * info and sends handler message 103 to the activity. Both the failure and the response path
 * dismiss the shared loading dialog. After a response, the uploaded cache file, the original photo
 * and the cropped image are deleted, unless reading or parsing the body throws first.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.text.TextUtils;

import okhttp3.Response;

import com.app.utils.util.GsonUtil;
import com.app.utils.util.file.FileUtil;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UploadFileResult;
import com.app.wantoutiao.helper.DialogManager;
import com.app.wantoutiao.helper.FileUploadHelper;
import com.app.wantoutiao.reward.UserInfoManager;

import java.io.File;

class AvatarUploadCallback extends FileUploadHelper.UploadCallback {

    /**
     * The cache copy that was uploaded; it is deleted once a response has been handled.
     */
    final File avatarFile;
    final UserInforActivity activity;

    AvatarUploadCallback(UserInforActivity userInforActivity, File file) {
        activity = userInforActivity;
        avatarFile = file;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure() {
        super.onFailure();
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void onResponse(Response response) {
        super.onResponse(response);
        DialogManager.getInstance().dismissLoading();
        if (response != null) {
            try {
                String jsonString = response.body().string();
                // The type token lets Gson build DataBean<UploadFileResult> with its generic data
                // type, instead of a raw map.
                DataBean<UploadFileResult> fileResultDataBean = GsonUtil.getInstance().getGson().fromJson(jsonString, new UploadResultType(this).getType());
                // A null bean or missing data skips the profile update and message 103, but the
                // files are still deleted below.
                if ((fileResultDataBean != null) &&
                        (fileResultDataBean.getData() != null)) {
                    UploadFileResult result = fileResultDataBean.getData();
                    // The URL is saved only when the activity holds a user object; message 103 is
                    // sent either way.
                    if (activity.userInfo != null) {
                        activity.userInfo.setHeadPic(result.getUrl());
                        UserInfoManager.getInstance().saveUserInfo(activity.userInfo);
                    }
                    activity.handler.sendEmptyMessage(103);
                }
                // 删除Memory中的原图，若是裁减了图，也一并删除
                FileUtil.deleteFile(AppApplication.getInstance(), avatarFile);
                if (!TextUtils.isEmpty(activity.photoPath)) {
                    FileUtil.deleteFile(AppApplication.getInstance(), new File(activity.photoPath));
                }
                if (!TextUtils.isEmpty(activity.cropImagePath)) {
                    FileUtil.deleteFile(AppApplication.getInstance(), new File(activity.cropImagePath));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
