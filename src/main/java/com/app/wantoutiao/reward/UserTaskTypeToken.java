/*
 * Gson TypeToken capturing DataBean<UserTask>, so fetchUserTask hands HttpRequestHelper the full
 * generic type to parse.
 */
package com.app.wantoutiao.reward;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserTask;
import com.google.gson.reflect.TypeToken;

class UserTaskTypeToken extends TypeToken<DataBean<UserTask>> {
    final UserInfoManager manager;

    UserTaskTypeToken(UserInfoManager manager) {
        this.manager = manager;
    }
}
