/*
 * Base of the ad views. It inflates a layout with a title and an image, and shows an ad through
 * showAd. Clicks report an ad log with the subclass's ad type and the serial id read from the
 * R.id.tag_first tag. Subclasses change the reported type, the serial id lookup or the click
 * action. With fixedSize set, the height is forced from the measured width and a width:height
 * ratio.
 */
package com.app.wantoutiao.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.CustomImageView;

/**
 * 各种广告视图的共同部分：一张图、标题和“广告”标记。
 * 点击时按AdHelper给视图打上的serialId（R.id.tag_first）上报广告日志。
 * fixedSize为true时，视图按width:height的比例决定自己的高度。
 */
public abstract class PlainAdView extends FrameLayout implements View.OnClickListener {
    protected final TextView titleView;
    protected final CustomImageView imageView;
    private final boolean fixedSize;
    private final int ratioWidth;
    private final int ratioHeight;

    public PlainAdView(Context context) {
        // With fixedSize false, the zero ratio is never used by onMeasure.
        this(context, false, 0, 0);
    }

    public PlainAdView(Context context, boolean fixedSize, int width, int height) {
        super(context);
        this.fixedSize = fixedSize;
        this.ratioWidth = width;
        this.ratioHeight = height;
        LayoutInflater.from(context).inflate(R.layout.view_ad, this, true);
        titleView = (TextView) findViewById(R.id.ad_title);
        imageView = (CustomImageView) findViewById(R.id.ad_image);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedSize) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 720 with a 16:9 ratio gives an exact height of 720 * 9 / 16
            // = 405.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * ratioHeight / ratioWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 显示广告标题和图，没有图时显示占位图。视图的tag记下显示中的广告，列表据此判断视图可用
     */
    protected void showAd(Object ad, String title, String[] thumbs) {
        // This is the plain tag, which is separate from the keyed R.id.tag_first tag that holds
        // the serial id.
        setTag(ad);
        titleView.setText(title);
        if (thumbs != null && thumbs.length > 0) {
            // Only the first thumbnail is shown, even when several are given.
            ImageLoader.getInstance().displayImage(imageView, thumbs[0]);
        } else {
            ImageLoader.getInstance().displayResource(imageView, R.drawable.loadpic_big_empty_listpage, false);
        }
    }

    /**
     * 上报用的广告类型（AdHelper.AD_TYPE_*）
     */
    protected abstract String getAdType();

    /**
     * AdHelper给视图打的serialId
     */
    protected String getSerialId() {
        // Returns null when no serial id tag has been set.
        return (String) getTag(R.id.tag_first);
    }

    @Override
    public void onClick(View v) {
        AdHelper.reportAdLog(getSerialId(), "", getAdType());
    }
}
