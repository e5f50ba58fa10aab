/*
 * One picture URL inside a gallery.
 */
package com.app.wantoutiao.bean.news;

/**
 * 图集中的一张图
 */
public class GalleryEntity {

    private String galleryUrl;

    public String getGalleryUrl() {
        return galleryUrl;
    }
}
