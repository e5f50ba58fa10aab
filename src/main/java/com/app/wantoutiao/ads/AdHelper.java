/*
 * Inserts ad entries into a news list and builds or rebinds the views that show them. The two
 * insert methods give each slot a one-based position, and where a configured NativeAd matches it
 * they add a NewsEntity of article type "9" holding that ad. getAdTypeName acts as the filter, so
 * only ads whose type it names are inserted. The view methods pick a view class from the ad's type
 * and style, then fill it from a per-key response map, a loader cache keyed by ad id, or a fresh
 * load on the view. reportAdLog posts a log entry for one ad.
 */
package com.app.wantoutiao.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.baidu.BaiduBannerAdView;
import com.app.wantoutiao.ads.baidu.BaiduGameAdView;
import com.app.wantoutiao.ads.baidu.BaiduImageAdView;
import com.app.wantoutiao.ads.baidu.BaiduNativeAdLoader;
import com.app.wantoutiao.ads.baidu.GameAdView;
import com.app.wantoutiao.ads.baidu.video.BaiduVideoAdLoader;
import com.app.wantoutiao.ads.baidu.video.BaiduVideoAdView;
import com.app.wantoutiao.ads.h5.H5AdView;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.ad.NativeAdVideo;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.components.RequestParams;
import com.app.wantoutiao.helper.HttpRequestHelper;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.nativevideo.BaiduVideoResponse;

import java.util.HashMap;
import java.util.List;

public class AdHelper {
    public static final String AD_TYPE_FEED = "1";
    public static final String AD_TYPE_BANNER = "2";
    public static final String AD_TYPE_THREE_IMAGE = "3";
    public static final String AD_TYPE_H5 = "5";

    public static final String AD_TYPE_GAME_STYLE = "6";

    public static final String STYLE_FEED_LARGE = "1";
    public static final String STYLE_FEED_SMALL = "2";
    public static final String STYLE_FEED_GROUP = "3";

    public static final String AD_TYPE_BAIDU = "9";          //百度广告
    /**
     * Holds the same value as AD_TYPE_H5, so the two constants match the same type string.
     */
    public static final String AD_TYPE_H5_LIST = "5";          //H5广告

    public static final String AD_TYPE_GAME_VIDEO = "18";        //游戏视频
    public static final String AD_TYPE_GAME = "19";        //游戏广告

    /**
     * Returns an empty string for null, empty or unmatched types, such as "1", "2", "3" or "6";
     * both insert methods read the empty result as "do not insert".
     */
    public static String getAdTypeName(String adType) {
        String typeName = "";
        if (!TextUtils.isEmpty(adType)) {
            switch (adType) {
                case AD_TYPE_BAIDU:
                    typeName = "百度广告";
                    break;
                case AD_TYPE_H5:
                    typeName = "H5广告";
                    break;
                case AD_TYPE_GAME:
                    typeName = "游戏广告";
                    break;
                case AD_TYPE_GAME_VIDEO:
                    typeName = "游戏视频广告";
                    break;
            }
        }
        return typeName;
    }

    /**
     * Inserts ads at fixed positions and then every interval slots past the last fixed one, with
     * offset added to each slot's position. The last element of nativeAds is taken as the highest
     * fixed position. Example: offset 0, last position 3, interval 5: slot 1 takes the ad whose
     * position is 1 if there is one, and slot 8 qualifies because (8 - 3) % 5 == 0.
     */
    public static void insertAdsWithInterval(List<NewsEntity> newsEntities, List<NativeAd> nativeAds, int offset, int interval, NativeAd adLimit) {
        if (newsEntities == null || newsEntities.size() == 0 || nativeAds == null || nativeAds.size() == 0)
            return;

        int size = newsEntities.size();
        for (int i = 0; i < size; i++) {
            NewsEntity currentEntity = newsEntities.get(i);
            // Entries that already hold an ad keep their place and are not given another, so a
            // second run does not stack ads.
            if (currentEntity != null && currentEntity.getNativeAd() != null) continue;

            int adPosition = i + offset + 1;
            NativeAd nativeAd = null;
            boolean findIt = false;
            // Exact matches are only possible up to the last fixed position, and the scan takes
            // the first ad with that position.
            if (adPosition <= nativeAds.get(nativeAds.size() - 1).getAdPosition()) {
                for (int j =0 ; j < nativeAds.size(); j++) {
                    if (adPosition == nativeAds.get(j).getAdPosition()) {
                        nativeAd = nativeAds.get(j);
                        findIt = true;
                        break;
                    }
                }
            }

            // Past the last fixed position, a slot qualifies when its distance from that position
            // is a multiple of interval; an interval of zero or less turns this off.
            if (!findIt && adPosition > nativeAds.get(nativeAds.size() - 1).getAdPosition() && interval > 0) {
                findIt = (adPosition - nativeAds.get(nativeAds.size() - 1).getAdPosition()) % interval == 0;
            }

            if (findIt) {
                // An interval slot has no ad of its own, so it uses adLimit, or else a new
                // NativeAd, which is inserted only if getAdTypeName names its type.
                if (nativeAd == null && adLimit != null) {
                    nativeAd = adLimit;
                } else if (nativeAd == null) {
                    nativeAd = new NativeAd();
                }
                String typeName = getAdTypeName(nativeAd.getAdType());
                if (!TextUtils.isEmpty(typeName)) {
                    NewsEntity entity = new NewsEntity();
                    entity.setNativeAd(nativeAd);
                    entity.setArticleType("9");
                    // Inserting at i pushes the current entity to i + 1, and size grows so the
                    // loop still reaches it and gives it the next position.
                    newsEntities.add(i, entity);
                    size++;
                }
            }
        }

        //添加全局广告
        if (size == nativeAds.get(nativeAds.size() - 1).getAdPosition() - 1) {
            // When the list ends exactly one slot before the last fixed position, with offset
            // ignored, that ad is appended; for example 4 entries and last position 5 put it at
            // index 4. This append skips the type-name check.
            NewsEntity entity = new NewsEntity();
            NativeAd nativeAd = nativeAds.get(nativeAds.size() - 1);
            if (nativeAd != null) {
                entity.setNativeAd(nativeAd);
                entity.setArticleType("9");
                newsEntities.add(size, entity);
            }
        }
    }

    /**
     * Inserts ads only at their exact one-based positions, with no interval repeats. Here offset
     * does not shift positions; it only enters the negative adKey written into each inserted
     * NativeAd, so the objects in nativeAds are changed.
     */
    public static void insertAdsAtPositions(List<NewsEntity> newsEntities, List<NativeAd> nativeAds, int offset) {
        if (newsEntities == null || newsEntities.size() == 0 || nativeAds == null || nativeAds.size() == 0)
            return;

        int size = newsEntities.size();
        for (int i = 0; i < size; i++) {
            NewsEntity currentEntity = newsEntities.get(i);
            if (currentEntity == null || currentEntity.getNativeAd() == null) {
                NativeAd nativeAd = null;
                boolean findIt = false;
                if (i + 1 <= nativeAds.get(nativeAds.size() - 1).getAdPosition()) {
                    for (int j =0 ; j < nativeAds.size(); j++) {
                        if (i + 1 == nativeAds.get(j).getAdPosition()) {
                            nativeAd = nativeAds.get(j);
                            findIt = true;
                            break;
                        }
                    }
                }
                if (findIt && nativeAd != null) {
                    String typeName = getAdTypeName(nativeAd.getAdType());
                    if (!TextUtils.isEmpty(typeName)) {
                        NewsEntity entity = new NewsEntity();
                        // The key uses size before the insert; for size 10, i 2 and offset 0 it is
                        // -9. bindNativeResponse uses any nonzero adKey in place of pos as its map
                        // key.
                        nativeAd.setAdKey(-(size - i + 1 + offset));
                        entity.setNativeAd(nativeAd);
                        entity.setArticleType("9");
                        newsEntities.add(i, entity);
                        size++;
                    }
                }
            }
        }

        //添加全局广告
        if (size == nativeAds.get(nativeAds.size() - 1).getAdPosition() - 1) {
            // Same end-of-list append as insertAdsWithInterval, with the key -(offset + 1).
            NewsEntity entity = new NewsEntity();
            NativeAd nativeAd = nativeAds.get(nativeAds.size() - 1);
            if (nativeAd != null) {
                nativeAd.setAdKey(-(offset + 1));
                entity.setNativeAd(nativeAd);
                entity.setArticleType("9");
                newsEntities.add(size, entity);
            }
        }
    }

    /**
     * Builds a Baidu feed view only when none is supplied: styles "1" and "3" get an image view
     * and "2" a banner view. Any other type or style leaves view null, so null is returned. A
     * supplied view is reused as it is, whatever the ad.
     */
    public static View createAdView(Context context, String type, NativeAd ad, int pos, View view, HashMap<Integer, NativeResponse> baiduAdHashMap) {
        if (context == null || ad == null) {
            return null;
        }
        if (view == null && TextUtils.equals(ad.getAdType(), AD_TYPE_BAIDU)) {
            if (TextUtils.equals(ad.getStyle(), STYLE_FEED_LARGE) || TextUtils.equals(ad.getStyle(), STYLE_FEED_GROUP)) {
                view = new BaiduImageAdView(context);
            } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_SMALL)) {
                view = new BaiduBannerAdView(context);
            }
        }
        bindNativeResponse(context, ad, pos, view, baiduAdHashMap);
        return view;
    }

    /**
     * Like createAdView, but passes fixed size values to the Baidu views and also builds an
     * H5AdView for type "5".
     */
    public static View createAdViewForType(Context context, NativeAd ad, int pos, View view, HashMap<Integer, NativeResponse> baiduAdHashMap) {
        if (context == null || ad == null) {
            return null;
        }
        if (view == null) {
            if (TextUtils.equals(ad.getAdType(), AD_TYPE_BAIDU)) {
                if (TextUtils.equals(ad.getStyle(), STYLE_FEED_LARGE) || TextUtils.equals(ad.getStyle(), STYLE_FEED_GROUP)) {
                    view = new BaiduImageAdView(context, true, 300, 215);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_SMALL)) {
                    view = new BaiduBannerAdView(context, true, 590, 250);
                }
            } else if (TextUtils.equals(ad.getAdType(), AD_TYPE_H5_LIST)) {
                view = new H5AdView(context);
            }
        }
        bindNativeResponse(context, ad, pos, view, baiduAdHashMap);
        return view;
    }

    /**
     * Fills a Baidu view from, in order, the response already kept for this key in baiduAdHashMap,
     * a response taken from the loader cached under the ad id, or a loadAd on the view itself. A
     * response taken from a loader is stored in the map, so binding the same key again shows the
     * same ad instead of taking a new one.
     */
    private static void bindNativeResponse(Context context, NativeAd ad, int pos, View view, HashMap<Integer, NativeResponse> baiduAdHashMap) {
        // A nonzero adKey, as set by insertAdsAtPositions, replaces pos as the map key.
        if (ad.getAdKey() != 0) pos = ad.getAdKey();
        if (view instanceof BaiduImageAdView) {
            NativeResponse nrAd = null;
            if (baiduAdHashMap != null) {
                nrAd = baiduAdHashMap.get(pos);
            }

            boolean showAd = false;
            if (nrAd == null) {
                BaiduNativeAdLoader baiduProvider = BaiduNativeAdLoader.cache.get(ad.getAdId());
                if (baiduProvider == null) {
                    baiduProvider = new BaiduNativeAdLoader(context, ad.getAdId());
                }
                // With no ad ready in the loader, showAd stays false and the view loads its own ad
                // below.
                if (baiduProvider.getAdCount() > 0) {
                    nrAd = baiduProvider.getAd();
                    if (nrAd != null) {
                        if (baiduAdHashMap != null) {
                            baiduAdHashMap.put(pos, nrAd);
                        }
                        ((BaiduImageAdView) view).setNativeResponse(nrAd);
                        showAd = true;
                    }
                }
            } else {
                ((BaiduImageAdView) view).setNativeResponse(nrAd);
                showAd = true;
            }
            if (!showAd) {
                ((BaiduImageAdView) view).loadAd(ad.getAdId(), ad.getStyle());
            }
        } else if (view instanceof BaiduBannerAdView) {
            // Repeats the image branch's lookup order for the banner view.
            NativeResponse nrAd = null;
            if (baiduAdHashMap != null) {
                nrAd = baiduAdHashMap.get(pos);
            }

            boolean showAd = false;
            if (nrAd == null) {

                BaiduNativeAdLoader baiduProvider = BaiduNativeAdLoader.cache.get(ad.getAdId());
                if (baiduProvider == null) {
                    baiduProvider = new BaiduNativeAdLoader(context, ad.getAdId());
                }
                if (baiduProvider.getAdCount() > 0) {
                    nrAd = baiduProvider.getAd();
                    if (nrAd != null) {
                        if (baiduAdHashMap != null) {
                            baiduAdHashMap.put(pos, nrAd);
                        }
                        ((BaiduBannerAdView) view).setNativeResponse(nrAd);
                        showAd = true;
                    }
                }
            } else {
                ((BaiduBannerAdView) view).setNativeResponse(nrAd);
                showAd = true;
            }
            if (!showAd) {
                ((BaiduBannerAdView) view).loadAd(ad.getAdId(), ad.getStyle());
            }
        } else if (view instanceof H5AdView) {
            ((H5AdView) view).setNativeAd(ad);
        }

        // The serial id goes on the view under tag_first whenever a view exists, whatever the
        // branch.
        if (view != null) {
            view.setTag(R.id.tag_first, ad.getSerialId());
        }
    }

    /**
     * Builds a game-list view only for Baidu-type ads when none is supplied: style "5" gets a
     * BaiduGameAdView filled from the cached loader or left to load itself, and style "6" a
     * GameAdView given the NativeAd. There is no per-key map here, so each new view takes the next
     * response from the loader. A supplied view is returned untouched.
     */
    public static View createGameAdView(Context context, NativeAd ad, View view) {
        if (context == null || ad == null) {
            return null;
        }
        if (view == null && TextUtils.equals(ad.getAdType(), AD_TYPE_BAIDU)) {
            if (TextUtils.equals(ad.getStyle(), AD_TYPE_H5)) {
                view = new BaiduGameAdView(context);
                boolean showAd = false;
                BaiduNativeAdLoader baiduProvider = BaiduNativeAdLoader.cache.get(ad.getAdId());
                if (baiduProvider == null) {
                    baiduProvider = new BaiduNativeAdLoader(context, ad.getAdId());
                }
                if (baiduProvider.getAdCount() > 0) {
                    NativeResponse nrAd = baiduProvider.getAd();
                    if (nrAd != null) {
                        ((BaiduGameAdView) view).setNativeResponse(nrAd);
                        showAd = true;
                    }
                }
                if (!showAd) {
                    ((BaiduGameAdView) view).loadAd(ad.getAdId(), ad.getStyle());
                }
            } else if (TextUtils.equals(ad.getStyle(), AD_TYPE_GAME_STYLE)) {
                view = new GameAdView(context);
                ((GameAdView) view).setNativeAd(ad);
            }
            if (view != null) {
                view.setTag(R.id.tag_first, ad.getSerialId());
            }
        }
        return view;
    }

    /**
     * Fills a video ad view's head, pause and tail slots, each looked up by its own ad id; slots
     * with a null part or an empty id are skipped. A loader created here is put in
     * BaiduVideoAdLoader.cache, so later calls reuse it.
     */
    public static BaiduVideoAdView bindVideoAd(Context context, NativeAdVideo adVideo, BaiduVideoAdView view) {
        if (context == null || adVideo == null) {
            return null;
        }
        if (view == null) {
            view = new BaiduVideoAdView(context);
        }

        // 0: head ad, 1: pause ad, 2: tail ad
        for (int i = 0; i < 3; i ++) {
            String adId = null;
            if (i == 0 && adVideo.getHead() != null) {
                adId = adVideo.getHead().getAdId();
            } else if (i == 1 && adVideo.getPause() != null) {
                adId = adVideo.getPause().getAdId();
            } else if (i == 2 && adVideo.getTail() != null) {
                adId = adVideo.getTail().getAdId();
            }

            if (!TextUtils.isEmpty(adId)) {
                boolean showAd = false;
                BaiduVideoAdLoader baiduProvider = BaiduVideoAdLoader.cache.get(adId);
                if (baiduProvider == null) {
                    baiduProvider = new BaiduVideoAdLoader(context, adId);
                    BaiduVideoAdLoader.cache.put(adId, baiduProvider);
                }
                if (baiduProvider.getAdCount() > 0) {
                    BaiduVideoResponse nrAd = baiduProvider.getAd();
                    if (nrAd != null) {
                        if (i == 0) {
                            // Only the head ad also receives the insert time from the video
                            // config.
                            view.setHeadAd(nrAd, adVideo.getInsertAdTime());
                        } else if (i == 1) {
                            view.setPauseAd(nrAd);
                        } else {
                            view.setTailAd(nrAd);
                        }
                        showAd = true;
                    }
                }
                // Only the head slot falls back to loading on the view; pause and tail stay unset
                // when their loader has no response ready.
                if (!showAd && i == 0) {
                    view.loadHeadAd(adId, adVideo.getInsertAdTime());
                }
            }
        }

        // The tag holds the whole NativeAdVideo, unlike the serial id the other views carry.
        view.setTag(R.id.tag_first, adVideo);
        return view;
    }

    /**
     * Posts the serial id, type and ad type plus the common request params, with no callback, and
     * reads the response as DataBean<String>. Nothing is sent when serialId is null or empty; the
     * concatenation turns a null type into "null".
     */
    public static void reportAdLog(String serialId, String type, String adType) {
        if (!TextUtils.isEmpty(serialId)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("serialId", serialId);
            requestParams.put("type", "" + type);
            requestParams.put("adType", "" + adType);
            HttpRequestHelper.addCommonParams(requestParams);
            HttpRequestHelper.post("http://api.feedhub.example/sys/adLog", new DataBeanStringType().getType(), "", requestParams, null);
        }
    }
}
