/*
 * Shows a list of image URLs as pager pages, one zoomable image per URL. Confirmed single taps on
 * any image go to an optional listener, while the double-tap callbacks do nothing and return
 * false.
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
import com.app.wantoutiao.R;

import java.util.ArrayList;

/**
 * 自写图片URL适配器
 */
public class ImageUrlPagerAdapter extends PagerAdapter implements
		GestureDetector.OnDoubleTapListener {

	private ArrayList<String> urls;
	private OnImageTapListener listener;

	public ImageUrlPagerAdapter(ArrayList<String> urls) {
		super();
		this.urls = urls;
	}

	/**
	 * A null or empty list gives zero pages, so instantiateItem never indexes into a null list.
	 */
	@Override
	public int getCount() {
		if (urls != null && urls.size() > 0) {
			return urls.size();
		} else {
			return 0;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Each page shows the placeholder drawable until loadImage fills it from the URL at this
	 * position. The image itself is the page key that isViewFromObject checks, and a failing
	 * addView is only logged.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ZoomImageView image = new ZoomImageView(container.getContext(),
				container.getContext().getResources()
						.getDrawable(R.drawable.loadpic_big_empty_listpage));
		image.loadImage(Uri.parse(urls.get(position)), container.getContext());
		image.setDoubleTapListener(this);
		LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		try {
			container.addView(image, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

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

	public void setListener(OnImageTapListener listener) {
		this.listener = listener;
	}

	public interface OnImageTapListener {
		void onSingleTap();
	}

	}
