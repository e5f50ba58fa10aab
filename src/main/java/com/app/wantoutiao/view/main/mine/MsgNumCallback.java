/*
 * Shows or hides the fragment's unread-message dot from the counts in a parsed reply. The dot is
 * visible when either the system or the board count is above zero. Errors and a missing dot view
 * leave it unchanged.
 */
package com.app.wantoutiao.view.main.mine;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.app.utils.util.TimeUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.message.MsgNum;
import com.app.wantoutiao.callback.HttpCallback;

class MsgNumCallback extends HttpCallback {
    final UserPageFragment fragment;

    MsgNumCallback(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(Object result) {
        this.handleMsgNum((DataBean)result);
    }

    /**
     * Network errors are ignored, so the dot keeps its last state.
     */
    public void onError(VolleyError error) {
    }

    public void handleMsgNum(DataBean<MsgNum> bean) {
        if(bean.noErrorData() && fragment.msgDot != null) {
            MsgNum msgNum = bean.getData();
            String sysMsgNum = msgNum.getSysMsgNum();
            String boardMsg = msgNum.getBoardMsg();
            // Each count is parsed with 0 as the fallback argument; for example, sysMsgNum "3"
            // gives 3, which shows the dot.
            if(!TextUtils.isEmpty(sysMsgNum) && TimeUtil.parseInt(sysMsgNum, 0) > 0 || !TextUtils.isEmpty(boardMsg) && TimeUtil.parseInt(boardMsg, 0) > 0) {
                fragment.msgDot.setVisibility(View.VISIBLE);
            } else {
                fragment.msgDot.setVisibility(View.GONE);
            }
        }

    }
}
