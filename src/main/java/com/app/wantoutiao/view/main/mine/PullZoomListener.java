/*
 * Reloads the user page's task info and message count when a pull-to-zoom gesture ends, but only
 * while UserInfoManager reports hasTask; a gesture that is still in progress does nothing.
 */
package com.app.wantoutiao.view.main.mine;

import com.app.utils.util.view.pulltozoom.PullToZoomBase;
import com.app.wantoutiao.reward.UserInfoManager;

class PullZoomListener implements PullToZoomBase.OnPullZoomListener {
    /**
     * The listener holds this fragment and calls its loadTaskInfo and loadMessageCount methods.
     */
    final UserPageFragment fragment;

    PullZoomListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullZooming(int state) {

    }

    @Override
    public void onPullZoomEnd() {
        if (UserInfoManager.getInstance().hasTask()) {
            fragment.loadTaskInfo();
            fragment.loadMessageCount();
        }
    }
}
