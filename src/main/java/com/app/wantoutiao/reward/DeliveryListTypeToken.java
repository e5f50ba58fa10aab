/*
 * Same captured list type as ActivityListTypeToken; saveServiceDeliveries uses it to read the
 * previously saved list.
 */
package com.app.wantoutiao.reward;

import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class DeliveryListTypeToken extends TypeToken<ArrayList<ServiceDeliveryData>> {

    final ActivityDialogManager manager;

    DeliveryListTypeToken(ActivityDialogManager manager) {
        this.manager = manager;
    }
}
