package com.app.wantoutiao.reward;

import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.b.a.c.a_2;

import java.util.ArrayList;

/**
 * Supplies getType() so the saved JSON is read back as ArrayList<ServiceDeliveryData>.
 */
class DeliveryListTypeToken extends a_2<ArrayList<ServiceDeliveryData>> {

    final ActivityDialogManager manager;

    DeliveryListTypeToken(ActivityDialogManager manager) {
        this.manager = manager;
    }
}
