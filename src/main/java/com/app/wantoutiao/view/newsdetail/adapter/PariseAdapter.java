/*
 * Lists the users who liked an item, showing each user's avatar and nickname. Each row is inflated
 * once and then reused through a holder stored in the view's tag.
 */
package com.app.wantoutiao.view.newsdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.comment.PariseBean;
import com.app.wantoutiao.custom.view.CustomImageView;

import java.util.List;

/**
 * 点赞列表的适配器
 */
public class PariseAdapter extends BaseListAdapter<PariseBean> {
    public PariseAdapter(List<PariseBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup viewGroup) {
        PariseViewHolder mHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_parise_list,
                    null);
            mHolder = new PariseViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (PariseViewHolder) convertView
                    .getTag();
        }

        // A null entry leaves the row's views unchanged, so a recycled row keeps the avatar and
        // nickname it showed last.
        PariseBean pariseBean = list.get(position);
        if (pariseBean != null) {
            ImageLoader.getInstance().displayAvatar(mHolder.head, pariseBean.getHeadPic());
            mHolder.nickname.setText(pariseBean.getNickName());
        }

        return convertView;
    }

    /**
     * Looks up the avatar and nickname views once per inflated row, so rebinding a recycled row
     * skips findViewById.
     */
    class PariseViewHolder {
        CustomImageView head;
        TextView nickname;

        PariseViewHolder(View view) {
            head = (CustomImageView) view.findViewById(R.id.civ_head);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
        }
    }
}
