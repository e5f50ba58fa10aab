/*
 * Serves a fixed list of existing Views as ViewPager pages: each page is added to the container
 * when instantiated and removed when destroyed. The View itself is the key object, so
 * isViewFromObject is a plain identity check.
 */
package com.app.wantoutiao.adapter.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 引导页（及轮播图）适配器：每页是一个现成的View
 */
public class GuidePagerAdapter extends PagerAdapter {
    private final ArrayList<? extends View> views;

    public GuidePagerAdapter(ArrayList<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the View itself as the key, so identity is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page without dropping it from the list, so the same View can be added again
        // when the pager comes back to it.
        container.removeView((View) object);
    }
}
