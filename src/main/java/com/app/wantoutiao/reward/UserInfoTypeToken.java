/*
 * Gson TypeToken capturing DataBean<UserInfor>, so refreshUserInfo hands HttpRequestHelper the
 * full generic type to parse.
 */
package com.app.wantoutiao.reward;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.google.gson.reflect.TypeToken;

class UserInfoTypeToken extends TypeToken<DataBean<UserInfor>> {
    final UserInfoManager manager;

    UserInfoTypeToken(UserInfoManager manager) {
        this.manager = manager;
    }
}
