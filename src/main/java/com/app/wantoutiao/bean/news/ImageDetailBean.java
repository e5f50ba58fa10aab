/*
 * Gallery detail: the pictures, related galleries and the id of the next gallery to open.
 */
package com.app.wantoutiao.bean.news;

import java.util.List;

/**
 * 图集详情
 */
public class ImageDetailBean {

    private List<GalleryEntity> galleryList;
    private List<RecommendGalleryEntity> recommendGallery;
    private String nextArticleId;

    public List<GalleryEntity> getGalleryList() {
        return galleryList;
    }

    public List<RecommendGalleryEntity> getRecommendGallery() {
        return recommendGallery;
    }

    public String getNextArticleId() {
        return nextArticleId;
    }
}
