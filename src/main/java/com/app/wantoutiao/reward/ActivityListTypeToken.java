package com.app.wantoutiao.reward;

import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.b.a.c.a_2;

import java.util.ArrayList;

/**
 * Supplies getType() so the stored popup list is read back as ArrayList<ServiceDeliveryData>.
 */
class ActivityListTypeToken extends a_2<ArrayList<ServiceDeliveryData>> {

    final ActivityDialogManager manager;

    ActivityListTypeToken(ActivityDialogManager manager) {
        this.manager = manager;
    }
}
