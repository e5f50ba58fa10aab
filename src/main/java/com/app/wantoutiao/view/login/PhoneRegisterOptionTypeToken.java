/*
 * Gson type token capturing DataBean<UserInfor>, so getType() returns the full parameterized type
 * that Gson needs to deserialize a generic response.
 */
package com.app.wantoutiao.view.login;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;

class PhoneRegisterOptionTypeToken extends com.google.gson.reflect.TypeToken<DataBean<UserInfor>> {
    final PhoneRegisterOptionActivity activity;

    PhoneRegisterOptionTypeToken(PhoneRegisterOptionActivity activity) {
        this.activity=activity;
    }
}
