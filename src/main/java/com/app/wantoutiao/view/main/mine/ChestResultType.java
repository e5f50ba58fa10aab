package com.app.wantoutiao.view.main.mine;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.ChestBean;

// Type token for parsing the treasure chest response
class ChestResultType extends com.google.gson.reflect.TypeToken<DataBean<ChestBean>> {
    final UserPageFragment fragment;

    ChestResultType(UserPageFragment fragment) {
        this.fragment = fragment;
    }
}
