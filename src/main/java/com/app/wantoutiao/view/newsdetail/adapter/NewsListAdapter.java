/*
 * Renders a list of related news entries, picking one of seven row layouts for each entry.
 * getItemViewType maps each entry to a type, and getItemView inflates or reuses a row for that
 * type and fills it through a holder's loadData. Entries classified as TYPE_AD are built instead
 * by AdHelper, using a per-adapter cache of ad objects. A video row whose article id matches
 * selectedArticleId gets a selected title, and a static set of read article ids is shared by every
 * instance through markAsRead and isRead.
 */
package com.app.wantoutiao.view.newsdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.ViewAboutVideoSmallImg;
import com.app.wantoutiao.bean.news.ViewNewsBigImg;
import com.app.wantoutiao.bean.news.ViewNewsNoImg;
import com.app.wantoutiao.bean.news.ViewNewsSmallImg;
import com.app.wantoutiao.bean.news.ViewNewsThreeImg;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 相关新闻的适配器
 */
public class NewsListAdapter extends BaseListAdapter<NewsEntity> {

    /**
     * Type ids must stay in the range 0 to 6, because getViewTypeCount reports 7 and the list view
     * uses these values as indexes into its recycling pools.
     */
    private static final int TYPE_NO_IMAGE = 0;
    private static final int TYPE_SMALL_IMAGE = 1;
    private static final int TYPE_THREE_IMAGE = 2;
    private static final int TYPE_BIG_IMAGE = 3;
    private static final int TYPE_AD = 4;
    private static final int TYPE_VIDEO = 5;
    private static final int TYPE_EMPTY = 6;

    // 保存已经获取的百度广告对象的cache
    private HashMap<Integer, NativeResponse> nativeAdCache = new HashMap<>();

    /**
     * Only a non-empty id can select a row. With null or an empty string, every video title stays
     * unselected.
     */
    private String selectedArticleId;//当前新闻内正在点开的视频newsId

    // 已读文章id，标题显示为灰色
    private static final Set<String> readArticleIds = new HashSet<>();

    public NewsListAdapter(List<NewsEntity> list, Context context) {
        super(list, context);
    }

    public NewsListAdapter(List<NewsEntity> list, Context context, String articleId) {
        super(list, context);
        this.selectedArticleId = articleId;
    }

    /**
     * Must equal the number of TYPE_ constants above.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * A null entry is TYPE_EMPTY. Article type "9" is a native ad: an ad of AdHelper.AD_TYPE_BAIDU
     * becomes TYPE_AD, an ad of type "5" is converted by nativeToNews and laid out by its
     * thumbnails and style, and any other ad type is TYPE_EMPTY. Every other article type is
     * treated as a video row.
     */
    @Override
    public int getItemViewType(int position) {
        NewsEntity entity = list.get(position);
        if (entity == null) {
            return TYPE_EMPTY;
        }

        int result;
        switch (entity.getArticleType()) {
            case "9":
                if (entity.getNativeAd() == null) {
                    result = TYPE_EMPTY;
                } else if (TextUtils.equals(entity.getNativeAd().getAdType(), AdHelper.AD_TYPE_BAIDU)) {
                    result = TYPE_AD;
                } else if (TextUtils.equals(entity.getNativeAd().getAdType(), "5")) {
                    // Runs before the checks below read getArticleThumb, and it runs again on
                    // every call to getItemViewType for this entry.
                    entity.nativeToNews();
                    if (entity.getNativeAd().getThumbList() == null || entity.getNativeAd().getThumbList().length == 0) {
                        result = TYPE_NO_IMAGE;
                    } else if ("1".equals(entity.getNativeAd().getStyle())) {
                        if (entity.getArticleThumb().length >= 1 && entity.getArticleThumb().length < 3) {
                            result = TYPE_SMALL_IMAGE;
                        } else if (entity.getArticleThumb().length >= 3) {
                            result = TYPE_THREE_IMAGE;
                        } else {
                            result = TYPE_NO_IMAGE;
                        }
                    } else if ("2".equals(entity.getNativeAd().getStyle())) {
                        result = TYPE_BIG_IMAGE;
                    } else {
                        result = TYPE_NO_IMAGE;
                    }
                } else {
                    result = TYPE_EMPTY;
                }
                break;
            default:
                result = TYPE_VIDEO;
                break;
        }
        return result;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // 根据position 获取该项view实体 如果实体是空对象 创建一个空对象 避免下面空指针异常
        NewsEntity entity = list.get(position);
        if (entity == null) {
            entity = new NewsEntity();
        }
        // 判断adapter类型
        int type = getItemViewType(position);
        View result = null;//返回的View
        // 非新闻流广告样式 按类型创建或复用视图
        if (entity.getNativeAd() == null || TextUtils.equals(entity.getNativeAd().getAdType(), "5") || type != NewsListAdapter.TYPE_AD) {
            if (convertView == null) {
                switch (type) {
                    case TYPE_EMPTY :
                        // The empty type gets the item_layout_gone placeholder and no holder.
                        result = inflater.inflate(R.layout.item_layout_gone, null);
                        break;
                    case TYPE_NO_IMAGE :// 无图模式
                        result = inflater.inflate(R.layout.item_about_newslist_no_image,
                                null);
                        ViewNewsNoImg noImgNewsHolder = new ViewNewsNoImg(result);
                        noImgNewsHolder.loadData(entity);
                        break;
                    case TYPE_SMALL_IMAGE :// 小图模式
                        result = inflater.inflate(R.layout.item_about_newslist_normal,
                                null);
                        ViewNewsSmallImg smallImgNewsHolder = new ViewNewsSmallImg(result, 300, 215);
                        smallImgNewsHolder.loadData(entity);
                        break;
                    case TYPE_THREE_IMAGE :// 三图模式
                        result = inflater.inflate(R.layout.item_about_newslist_three,
                                null);
                        ViewNewsThreeImg threeImgNewsHolder = new ViewNewsThreeImg(result, 300, 215);
                        threeImgNewsHolder.loadData(entity);
                        break;
                    case TYPE_BIG_IMAGE :// 大图模式
                        result = inflater.inflate(
                                R.layout.item_about_newslist_big_news_image, null);
                        ViewNewsBigImg bigImgNewsHolder = new ViewNewsBigImg(result);
                        bigImgNewsHolder.loadData(entity);
                        break;
                    case TYPE_VIDEO :// 视频
                        result = inflater.inflate(R.layout.item_about_videolist_normal,
                                null);
                        ViewAboutVideoSmallImg videoHolder = new ViewAboutVideoSmallImg(
                                result);
                        videoHolder.loadData(entity);
                        // The same id check is repeated in the reuse branch below, so a recycled
                        // video row drops the selection left over from the entry it showed before.
                        if (!TextUtils.isEmpty(selectedArticleId) && TextUtils.equals(selectedArticleId, entity.getArticleId())) {
                            videoHolder.title.setSelected(true);
                        } else {
                            videoHolder.title.setSelected(false);
                        }
                        break;
                    default :
                        result = inflater.inflate(R.layout.item_layout_gone, null);
                        break;
                }
            } else {
                // The recycled row's tag is cast to the holder class for this type, since the list
                // view only hands back a row built for the same view type.
                result = convertView;
                switch (type) {
                    case TYPE_NO_IMAGE :
                        ViewNewsNoImg noImgNewsHolder = (ViewNewsNoImg) convertView.getTag();
                        noImgNewsHolder.loadData(entity);
                        break;
                    case TYPE_SMALL_IMAGE :
                        ViewNewsSmallImg smallImgNewsHolder = (ViewNewsSmallImg) convertView
                                .getTag();
                        smallImgNewsHolder.loadData(entity);
                        break;
                    case TYPE_THREE_IMAGE :
                        ViewNewsThreeImg threeImgNewsHolder = (ViewNewsThreeImg) convertView
                                .getTag();
                        threeImgNewsHolder.loadData(entity);
                        break;
                    case TYPE_BIG_IMAGE :
                        ViewNewsBigImg bigImgNewsHolder = (ViewNewsBigImg) convertView
                                .getTag();
                        bigImgNewsHolder.loadData(entity);
                        break;
                    case TYPE_VIDEO :
                        ViewAboutVideoSmallImg videoHolder = (ViewAboutVideoSmallImg) convertView
                                .getTag();
                        videoHolder.loadData(entity);
                        if (!TextUtils.isEmpty(selectedArticleId) && TextUtils.equals(selectedArticleId, entity.getArticleId())) {
                            videoHolder.title.setSelected(true);
                        } else {
                            videoHolder.title.setSelected(false);
                        }
                        break;
                    default :
                        // TYPE_EMPTY and unknown types inflate a fresh placeholder instead of
                        // reusing convertView.
                        result = inflater.inflate(R.layout.item_layout_gone, null);
                        break;
                }
            }
        } else {// 如果是新闻流广告样式
            // AdHelper receives the position, the recycled view and the per-adapter cache. When it
            // returns null or a view with no tag, a placeholder row is shown instead.
            result = AdHelper.createAdViewForType(context, entity.getNativeAd(), position, convertView,
                    nativeAdCache);
            if (result == null || result.getTag() == null) {
                result = inflater.inflate(R.layout.item_layout_gone, null);
            }
        }

        return result;
    }

    /**
     * The new id only shows as rows are rebuilt by getItemView, so the list has to redraw after
     * this call.
     */
    public void setSelectedArticleId(String articleId) {
        this.selectedArticleId = articleId;
    }

    /**
     * Null ids are ignored. Because the set is static, a mark is seen by every adapter instance
     * and is never removed here, and adding the same id twice keeps a single entry.
     */
    public static void markAsRead(String articleId) {
        if (articleId != null) {
            readArticleIds.add(articleId);
        }
    }

    /**
     * A null id gives false without touching the set.
     */
    public static boolean isRead(String articleId) {
        return articleId != null && readArticleIds.contains(articleId);
    }
}
