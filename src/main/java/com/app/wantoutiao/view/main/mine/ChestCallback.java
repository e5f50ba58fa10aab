/*
 * Turns a treasure-chest reply into state on the owning UserPageFragment: countdown seconds, the
 * refreshOnStart flag and, for a type "2" request with a nonzero pay value, the chest dialog.
 * handleChestData always ends in updateCountdown, but onError only resets the countdown state and
 * flags a refresh.
 */
package com.app.wantoutiao.view.main.mine;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.app.utils.util.LogUtil;
import com.app.utils.util.TimeUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.ChestBean;
import com.app.wantoutiao.reward.UserInfoManager;
import com.app.wantoutiao.callback.HttpCallback;

class ChestCallback extends HttpCallback {
    final UserPageFragment fragment;
    /**
     * Request type passed to requestTreasureBox; only "2" can open the dialog.
     */
    final String type;

    ChestCallback(UserPageFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    public void onSuccess(Object result) {
        this.handleChestData((DataBean)result);
    }

    public void onError(VolleyError error) {
        ToastUtil.showError("网络错误");
        fragment.setCountdownState(false);
        fragment.refreshOnStart = true;
    }

    public void handleChestData(DataBean<ChestBean> bean) {
        if(bean.noErrorData()) {
            ChestBean chest = bean.getData();
            if(!TextUtils.isEmpty(chest.getNextOpenTime())) {
                LogUtil.debug("dev", "   " + System.currentTimeMillis() / 1000L + "\n" + TimeUtil.parseLong(chest.getNextOpenTime(), 0L) + "\n" + TimeUtil.parseLong(chest.getCurTime(), 0L));
                // Local seconds decide only whether the chest is open now; otherwise the wait is
                // computed from server times, e.g. next 1000, cur 940 gives 60.
                if(System.currentTimeMillis() / 1000L >= TimeUtil.parseLong(chest.getNextOpenTime(), 0L)) {
                    fragment.countdown = 0;
                } else {
                    fragment.countdown = (int)(TimeUtil.parseLong(chest.getNextOpenTime(), 0L) - TimeUtil.parseLong(chest.getCurTime(), 0L));
                }
            } else {
                // -1 means no countdown; CountdownHandler ignores negative values.
                fragment.countdown = -1;
            }

            fragment.refreshOnStart = false;
            if("2".equals(this.type) && !TextUtils.isEmpty(chest.getMilitarPay()) && !"0".equals(chest.getMilitarPay()) && fragment.rootView != null) {
                fragment.showChestDialog(chest);
                if(UserInfoManager.getInstance().hasTask()) {
                    fragment.loadTaskInfo();
                }

                // Set after the dialog so the next start refreshes again.
                fragment.refreshOnStart = true;
            }
        } else {
            fragment.countdown = -1;
            fragment.refreshOnStart = true;
        }

        fragment.updateCountdown();
    }
}
