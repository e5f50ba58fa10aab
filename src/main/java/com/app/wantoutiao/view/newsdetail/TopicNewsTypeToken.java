/*
 * Captures the full generic type DataBean<TopicNewsList> through a Gson TypeToken subclass, so
 * getType() can drive parsing of topic pages.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.TopicNewsList;

class TopicNewsTypeToken extends com.google.gson.reflect.TypeToken<DataBean<TopicNewsList>> {

    final NewsTopicsActivity activity;

    TopicNewsTypeToken(final NewsTopicsActivity activity)
    {
        super();
        this.activity = activity;
    }
}
