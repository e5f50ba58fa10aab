/*
 * Picks the page to open for a news item and starts it. A jump URL wins first, an empty article id
 * opens nothing, and the article type then chooses between the topic page and the detail page.
 */
package com.app.wantoutiao.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import com.app.wantoutiao.view.newsdetail.NewsTopicsActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;

/**
 * 按新闻的跳转链接或文章类型打开对应页面
 */
public class NewsRouter {

    // 专题的文章类型
    private static final String TYPE_TOPIC = "3";

    /**
     * 有跳转链接时打开网页；否则专题打开专题页，其余打开文章详情。
     * source 是来源（如推送类型），作为详情页的 parameter2。
     *
     * @return 打开了页面时为true
     */
    public static boolean openNews(NewsEntity news, Activity activity, String source) {
        Intent intent;
        // A jump URL takes precedence over the article id and type, so even a topic with a URL
        // opens as a web page.
        if (!TextUtils.isEmpty(news.getJumpUrl())) {
            intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", news.getJumpUrl());
            intent.putExtra("title", news.getArticleTitle());
        } else if (TextUtils.isEmpty(news.getArticleId())) {
            // Without a URL or an article id there is nothing to open; the caller sees false and
            // no activity starts.
            return false;
        } else if (TextUtils.equals(news.getArticleType(), TYPE_TOPIC)) {
            intent = new Intent(activity, NewsTopicsActivity.class);
            intent.putExtra("parameter1", news.getArticleId());
        } else {
            intent = new Intent(activity, NewsDetailActivity.class);
            intent.putExtra("parameter1", news.getArticleId());
            // The source may be null; BannerPagerAdapter passes null.
            intent.putExtra("parameter2", source);
        }
        // Each branch that reaches this line has set the intent.
        activity.startActivity(intent);
        return true;
    }
}
