/*
 * Gson type token for DataBean<AppControl>. reportStartUp passes its getType() so that the
 * start-up response is parsed into AppControl data.
 */
package com.app.wantoutiao.view.lunch;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.config.AppControl;

class StartUpTypeToken extends com.google.gson.reflect.TypeToken<DataBean<AppControl>> {
    final LunchActivity activity;

    StartUpTypeToken(LunchActivity activity) {
        this.activity=activity;
    }
}
