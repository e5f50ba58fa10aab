package com.app.wantoutiao.view.main.mine;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserTask;

// Type token for parsing the user task response
class UserTaskResultType extends com.google.gson.reflect.TypeToken<DataBean<UserTask>> {
    /**
     * Type token for a DataBean of UserTask; the fragment field is not used.
     */
    final UserPageFragment fragment;

    UserTaskResultType(UserPageFragment fragment) {
        this.fragment = fragment;
    }
}
