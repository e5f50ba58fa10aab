/*
 * Gson TypeToken subclass that captures ArrayList<ServiceDeliveryData>, so the stored popup list
 * deserializes as that generic type.
 */
package com.app.wantoutiao.reward;

import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ActivityListTypeToken extends TypeToken<ArrayList<ServiceDeliveryData>> {

    final ActivityDialogManager manager;

    ActivityListTypeToken(ActivityDialogManager manager) {
        this.manager = manager;
    }
}
