package com.app.wantoutiao.bean.news;

/**
 * 图集中的一张图
 */
public class GalleryEntity {

    private String galleryUrl;
    private String desc;

    public String getGalleryUrl() {
        return galleryUrl;
    }

    public String getDesc() {
        return desc;
    }
}
