/*
 * Fills the grid of related galleries below an image gallery, showing a thumbnail and a title for
 * each entry and reusing rows through a holder in each view's tag. Besides the holder, each row
 * carries its entity under the aboutImageGridView tag key, which is set for complete entries and
 * cleared for incomplete ones.
 */
package com.app.wantoutiao.view.newsdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.news.RecommendGalleryEntity;
import com.app.wantoutiao.custom.view.CustomImageView;

import java.util.List;

/**
 * 图集 底部 相关图集适配器
 */
public class RecommendGalleryAdapter extends
		BaseListAdapter<RecommendGalleryEntity> {

	/**
	 * The same list object the base class was given, read by getItemView to find each position's
	 * entity.
	 */
	private List<RecommendGalleryEntity> entities;

	public RecommendGalleryAdapter(List<RecommendGalleryEntity> list,
			Context context) {
		super(list, context);
		entities = list;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_imagedetail_about, null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		}else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Any entry missing an id, thumbnail or title is returned empty, with no entity to open.
		RecommendGalleryEntity mEntity = entities.get(position);
		if (mEntity == null || TextUtils.isEmpty(mEntity.getArticleId())
				|| TextUtils.isEmpty(mEntity.getArticleThumb())
				|| TextUtils.isEmpty(mEntity.getArticleTitle())) {
			// Every field is reset because the row may be recycled from a complete entry. Clearing
			// the keyed tag stops the previous entity from staying attached to the row.
			mViewHolder.title.setText("");
			ImageLoader.getInstance().displayImage(mViewHolder.image, null);
			mViewHolder.image.setImageDrawable(null);
			convertView.setTag(R.id.aboutImageGridView, null);
			return convertView;
		}
		mViewHolder.title.setText(mEntity.getArticleTitle());
		ImageLoader.getInstance().displayImage(mViewHolder.image,
                mEntity.getArticleThumb());
		// Stored under its own key, so it does not overwrite the holder kept in the plain tag.
		convertView.setTag(R.id.aboutImageGridView, mEntity);
		return convertView;
	}

	class ViewHolder {
		CustomImageView image;
		TextView title;

		ViewHolder(View convertView) {
			image = (CustomImageView) convertView
					.findViewById(R.id.civ_pick);
			title = (TextView)  convertView
					.findViewById(R.id.tv_title);
		}
	}

}
