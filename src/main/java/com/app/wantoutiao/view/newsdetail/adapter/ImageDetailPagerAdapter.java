/*
 * Supplies the pages of an image gallery pager: one zoomable image per gallery entry, followed by
 * a single recommended-galleries page when the gallery has recommendations. The constructor copies
 * the image list, recommendation list and next-article id out of the detail bean, and both
 * getCount and instantiateItem read those fields to decide which page sits at which index. Each
 * image page sends its single taps and long presses back to this adapter, which passes them on to
 * the listener given to setListener.
 */
package com.app.wantoutiao.view.newsdetail.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.app.imageview.ZoomImageView;
import com.app.utils.util.view.GestureHelper;
import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.news.GalleryEntity;
import com.app.wantoutiao.bean.news.ImageDetailBean;
import com.app.wantoutiao.bean.news.RecommendGalleryEntity;
import com.app.wantoutiao.view.newsdetail.view.RecommendGalleryView;

import java.util.List;

/**
 * 图集ViewPager 适配器
 */
public class ImageDetailPagerAdapter extends PagerAdapter implements
        GestureDetector.OnDoubleTapListener, View.OnLongClickListener {

    private ImageDetailBean imageDetail;
    private List<GalleryEntity> galleryList;
    private List<RecommendGalleryEntity> recommendList;
    private String nextArticleId;
    private RecommendGalleryView recommendView;// 相关图集视图

    /**
     * Returns the recommendation page built most recently by instantiateItem, or null if that page
     * has not been instantiated yet.
     */
    public RecommendGalleryView getRecommendView() {
        return recommendView;
    }

    private GestureHelper gestureHelper;

    private OnGalleryActionListener listener;

    /**
     * With a null bean every list stays null, so getCount reports zero pages and instantiateItem
     * is never asked for a page.
     */
    public ImageDetailPagerAdapter(ImageDetailBean imageDetail) {
        super();
        this.imageDetail = imageDetail;
        if (imageDetail == null) {
            return;
        }
        galleryList = imageDetail.getGalleryList();
        recommendList = imageDetail.getRecommendGallery();
        nextArticleId = imageDetail.getNextArticleId();
    }

    /**
     * Counts one page per image plus one extra when recommendations exist. For example, 5 images
     * and 3 recommendations give 6 pages, 5 images with an empty recommendation list give 5, and
     * no images give 0 whatever the recommendations.
     */
    @Override
    public int getCount() {
        if (galleryList == null || galleryList.size() == 0) {
            return 0;
        } else {
            if (recommendList == null || recommendList.size() == 0) {// 如果当前图集 没有相关图集
                return galleryList.size();
            }
            return galleryList.size() + 1;
        }
    }

    /**
     * instantiateItem returns the page view itself as its key, so comparing identity is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The extra page always sits just past the last image, for example at index 5 when there
        // are 5 images. getCount only adds that index when recommendList is non-empty, so an empty
        // list never reaches this branch.
        if (recommendList != null && position == galleryList.size()) {// 如果当前浏览为关联图集的位置
            recommendView = new RecommendGalleryView(container.getContext(),
                    recommendList, nextArticleId);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            container.addView(recommendView, params);
            return recommendView;
        } else {
            ZoomImageView image = new ZoomImageView(container.getContext(),
                    container.getContext().getResources()
                            .getDrawable(R.drawable.loadpic_big_empty_listpage));
            // The placeholder drawable shows until loadImage fills the view from this entry's URL.
            image.loadImage(Uri.parse(galleryList.get(position).getGalleryUrl()),
                    container.getContext());
            image.setDoubleTapListener(this);
            image.setOnLongClickListener(this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            // A failing addView is only logged, and the image is still returned as the page key.
            try {
                container.addView(image,params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return image;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns false so the tap is not reported as consumed.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (listener != null) {
            listener.onSingleTap();
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    public void setListener(OnGalleryActionListener listener) {
        this.listener = listener;
    }

    public interface OnGalleryActionListener {
        void onSingleTap();

        void onImageLongClick();
    }

    /**
     * Returning false reports the long click as not handled.
     */
    @Override
    public boolean onLongClick(View v) {
        if(listener!=null){
            listener.onImageLongClick();
        }
        return false;
    }

}
