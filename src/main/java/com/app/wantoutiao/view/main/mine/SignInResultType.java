/*
 * A TypeToken subclass keeps DataBean<GetTaskBean> available at runtime for parsing; the stored
 * fragment is not read here.
 */
package com.app.wantoutiao.view.main.mine;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;

// Type token for parsing the sign-in response
class SignInResultType extends com.google.gson.reflect.TypeToken<DataBean<GetTaskBean>> {
    final UserPageFragment fragment;

    SignInResultType(UserPageFragment fragment) {
        this.fragment = fragment;
    }
}
