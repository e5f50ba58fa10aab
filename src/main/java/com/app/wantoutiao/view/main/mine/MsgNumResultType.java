package com.app.wantoutiao.view.main.mine;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.message.MsgNum;

// Type token for parsing the unread message count response
class MsgNumResultType extends com.google.gson.reflect.TypeToken<DataBean<MsgNum>> {
    /**
     * Type token for a DataBean of MsgNum; the fragment field is not used.
     */
    final UserPageFragment fragment;

    MsgNumResultType(UserPageFragment fragment) {
        this.fragment = fragment;
    }
}
