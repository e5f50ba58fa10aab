/*
 * One row of a news list. Ads arrive as rows with articleType "9" carrying a NativeAd, and
 * nativeToNews copies the ad's display fields into the news fields so the same row views can
 * render it.
 */
package com.app.wantoutiao.bean.news;

import com.app.wantoutiao.bean.ad.NativeAd;

/**
 * 新闻列表的一项；articleType "9" 是插入的广告，广告内容在 nativeAd 里
 */
public class NewsEntity {

    private String articleId;
    private String articleType;
    private String articleTitle;
    private String articleSummary;
    private String[] articleThumb;
    private String jumpUrl;
    private String source;
    /**
     * Filled for ad rows; normal articles leave it null.
     */
    private NativeAd nativeAd;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleSummary() {
        return articleSummary;
    }

    public String[] getArticleThumb() {
        return articleThumb;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getSource() {
        return source;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * 把广告内容复制到新闻字段，广告就能用新闻的行样式显示
     */
    public void nativeToNews() {
        // Does nothing without an ad, so calling it on a normal article is harmless.
        if (nativeAd == null) {
            return;
        }
        // Overwrites the existing text, image, source and link fields, even with null values from
        // the ad. articleId and articleType are left as they were, so an ad row still has type "9"
        // afterwards. The thumb array is shared with the ad by reference, not copied.
        articleTitle = nativeAd.getTitle();
        articleSummary = nativeAd.getDesc();
        articleThumb = nativeAd.getThumbList();
        source = nativeAd.getSource();
        jumpUrl = nativeAd.getJumpUrl();
    }
}
