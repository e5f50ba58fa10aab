/*
 * Gson type token for DataBean<UploadFileResult>, which AvatarUploadCallback creates for each
 * parse; owner keeps the callback that made it.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UploadFileResult;

class UploadResultType extends com.google.gson.reflect.TypeToken<DataBean<UploadFileResult>> {
    final AvatarUploadCallback owner;

    UploadResultType(AvatarUploadCallback avatarUploadCallback) {
        owner = avatarUploadCallback;
    }
}
