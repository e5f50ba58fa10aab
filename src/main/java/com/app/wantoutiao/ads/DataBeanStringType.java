/*
 * Captures the generic type DataBean<String> so Gson can parse ad-log responses.
 */
package com.app.wantoutiao.ads;

import com.app.wantoutiao.base.bean.DataBean;

final class DataBeanStringType extends com.google.gson.reflect.TypeToken<DataBean<String>> {
}
