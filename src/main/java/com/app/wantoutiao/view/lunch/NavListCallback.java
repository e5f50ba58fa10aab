/*
 * Once the server accepts the navigation channel data, this callback saves that data in
 * preferences under CHANNEL_DATA.
 */
package com.app.wantoutiao.view.lunch;

import com.android.volley.VolleyError;
import com.app.wantoutiao.api.PrefKeys;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.reward.ConfigPreferences;

/**
 * 导航频道请求成功后记下本次频道数据，相同的数据下次启动不再请求
 */
class NavListCallback extends HttpCallback {
    /**
     * The data sent in the request; it is saved only after a response without an error.
     */
    final String channelData;

    /**
     * The activity argument is not kept.
     */
    NavListCallback(LunchActivity activity, String channelData) {
        this.channelData = channelData;
    }

    @Override
    public void onSuccess(Object t) {
        DataBean bean = (DataBean) t;
        if (bean.noError()) {
            ConfigPreferences.getInstance().putString(PrefKeys.CHANNEL_DATA, channelData);
        }
    }

    /**
     * On a network error the stored channel data is left unchanged.
     */
    @Override
    public void onError(VolleyError volleyError) {
    }
}
