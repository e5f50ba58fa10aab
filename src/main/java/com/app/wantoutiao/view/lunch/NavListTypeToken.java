/*
 * Gson type token that describes the nav list response as DataBean<Object>.
 */
package com.app.wantoutiao.view.lunch;

import com.app.wantoutiao.base.bean.DataBean;

class NavListTypeToken extends com.google.gson.reflect.TypeToken<DataBean<Object>> {
    NavListTypeToken(LunchActivity activity) {
    }
}
