package com.app.wantoutiao.view.main.mine;

import com.app.wantoutiao.bean.config.ServiceDeliveryData;

import java.util.ArrayList;

// Type token for parsing the service delivery list
class ServiceListResultType extends com.google.gson.reflect.TypeToken<ArrayList<ServiceDeliveryData>> {
    /**
     * Type token for a plain ArrayList of ServiceDeliveryData, with no DataBean wrapper; the
     * fragment field is not used.
     */
    final UserPageFragment fragment;

    ServiceListResultType(UserPageFragment fragment) {
        this.fragment = fragment;
    }
}
