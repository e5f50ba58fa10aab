/*
 * A topic page: the header info plus the list of its news rows.
 */
package com.app.wantoutiao.bean.news;

import java.util.List;

/**
 * 专题页：专题信息和新闻列表
 */
public class TopicNewsList {

    private TopicsInforBean articleInfo;
    private List<NewsEntity> newsList;

    public TopicsInforBean getArticleInfo() {
        return articleInfo;
    }

    public List<NewsEntity> getNewsList() {
        return newsList;
    }
}
