/*
 * Article detail as parsed from the server: the HTML body, author, counters, reading-reward
 * settings, share data, related news and several ad slots. The two flag fields are read as
 * booleans through isYes, which needs exactly "1".
 */
package com.app.wantoutiao.bean.news;

import com.app.wantoutiao.bean.ad.NativeAd;

import java.util.List;

/**
 * 文章详情；isReward、showAll 为 "1" 时为是
 */
public class NewsContent {

    private String articleId;
    private String articleType;
    private String articleTitle;
    private String articleContent;//正文 html
    private String authorName;
    private String authorHeadPic;
    private String commentNum;
    private String shareNum;
    private String isReward;//阅读可得奖励
    /**
     * Seconds as a string; callers must parse it and allow null.
     */
    private String readRewardTime;//阅读多少秒后发奖励
    private String showAll;//正文全部展开
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    private List<NewsEntity> aboutList;//相关推荐
    private List<NativeAd> adList;
    private NativeAd topAdInfo;
    private List<NativeAd> bannerAdInfo;

    /**
     * Exact match only: null, "0" or "true" all give false.
     */
    private static boolean isYes(String value) {
        return "1".equals(value);
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorHeadPic() {
        return authorHeadPic;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public boolean getIsReward() {
        return isYes(isReward);
    }

    public String getReadRewardTime() {
        return readRewardTime;
    }

    public boolean getShowAll() {
        return isYes(showAll);
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<NewsEntity> getAboutList() {
        return aboutList;
    }

    public List<NativeAd> getAdList() {
        return adList;
    }

    public NativeAd getTopAdInfo() {
        return topAdInfo;
    }

    public List<NativeAd> getBannerAdInfo() {
        return bannerAdInfo;
    }
}
