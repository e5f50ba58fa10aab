/*
 * Drives a banner ViewPager whose pages are ready-made ImageViews and keeps a row of dot views in
 * step with the selected page. The page list may carry one extra copy at each end. onPageSelected
 * detects this by comparing the page count with the dot count, jumps off a copy onto the matching
 * real page, and otherwise selects the dot for the real index. Each page gets this adapter as its
 * click listener, and a click turns the page's tag into a NewsEntity for NewsRouter.
 */
package com.app.wantoutiao.adapter.banner;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.wantoutiao.adapter.pager.GuidePagerAdapter;
import com.app.wantoutiao.api.NewsRouter;
import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.view.BannerViewPager;

import java.util.ArrayList;

/**
 * 个人页轮播图适配器。
 * 多于一页时首尾各多一页（末项在前、首项在后），滑到这两页时跳回对应的真实页，实现循环滚动。
 * 每页的tag是它的ServiceDeliveryData，点击打开对应内容。
 */
public class BannerPagerAdapter extends GuidePagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private final ArrayList<ImageView> pages;
    private final LinearLayout dotContainer;
    private final Activity activity;
    private final BannerViewPager pager;

    public BannerPagerAdapter(ArrayList<ImageView> pages, LinearLayout dotContainer, ArrayList<ServiceDeliveryData> data,
                              Object unused, Activity activity, BannerViewPager pager) {
        super(pages);
        this.pages = pages;
        this.dotContainer = dotContainer;
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The listener is attached each time a page is instantiated, so a page that is added again
        // after destroyItem still responds to clicks.
        pages.get(position).setOnClickListener(this);
        return super.instantiateItem(container, position);
    }

    /**
     * 页数比圆点多时，说明首尾各有一页循环用的副本
     */
    private boolean isLooping() {
        // For example, 3 dots and 5 pages means looping, while 3 dots and 3 pages does not.
        return pages.size() > dotContainer.getChildCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (isLooping()) {
            // 首位副本跳到最后一个真实页，末位副本跳到第一个真实页
            if (position == 0) {
                // With 5 pages (3 real), landing on copy 0 jumps to index 3, the last real page;
                // the return skips the dot update for the copy itself.
                pager.setCurrentItem(pages.size() - 2, false);
                return;
            }
            if (position == pages.size() - 1) {
                pager.setCurrentItem(1, false);
                return;
            }
            // Shift past the leading copy so that page 1 maps to dot 0 and page 3 maps to dot 2.
            position = position - 1;
        }
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            dotContainer.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // The tag must be a ServiceDeliveryData. Only its article id, type and jump URL are
        // copied, which is all NewsRouter needs to choose a page.
        ServiceDeliveryData info = (ServiceDeliveryData) v.getTag();
        NewsEntity entity = new NewsEntity();
        entity.setArticleId(info.getArticleId());
        entity.setArticleType(info.getArticleType());
        entity.setJumpUrl(info.getJumpUrl());
        NewsRouter.openNews(entity, activity, null);
    }
}
