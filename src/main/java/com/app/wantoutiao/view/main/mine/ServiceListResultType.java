package com.app.wantoutiao.view.main.mine;

import com.app.wantoutiao.bean.config.ServiceDeliveryData;

import java.util.ArrayList;

// Type token for parsing the service delivery list
class ServiceListResultType extends com.b.a.c.a_2<ArrayList<ServiceDeliveryData>> {
    /**
     * Type token for a plain ArrayList of ServiceDeliveryData, with no DataBean wrapper; the
     * fragment field is not used.
     */
    final UserPageFragment fragment;

    ServiceListResultType(UserPageFragment fragment) {
        this.fragment = fragment;
    }
}
