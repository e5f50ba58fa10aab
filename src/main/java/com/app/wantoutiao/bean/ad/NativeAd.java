/*
 * Plain holder for one ad slot's configuration as parsed from the server. Only id, type, style,
 * position and key can be set locally. NewsEntity.nativeToNews reads the title, desc, thumbList,
 * source and jumpUrl fields to show an ad in a news row.
 */
package com.app.wantoutiao.bean.ad;

/**
 * 广告配置（服务端下发）
 * adType: "9" 百度广告, "5" 自有广告（按新闻样式展示）; style: 展示样式
 */
public class NativeAd {

    private String adId;
    private String adType;
    private String style;
    private String serialId;
    /**
     * 1-based, so the first row of a list is position 1, not 0.
     */
    private int adPosition;//在列表中的位置，从1开始
    /**
     * Integer key kept alongside the string adId; it has a setter so code can assign it after
     * parsing.
     */
    private int adKey;
    private String title;
    private String desc;
    private String source;
    private String jumpUrl;
    private String[] thumbList;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSerialId() {
        return serialId;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public int getAdKey() {
        return adKey;
    }

    public void setAdKey(int adKey) {
        this.adKey = adKey;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getSource() {
        return source;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String[] getThumbList() {
        return thumbList;
    }
}
