/*
 * Ad overlay for a video. A head ad is shown by title with the placeholder image, made visible,
 * and hidden again after a delay given in seconds. The pause and tail setters leave the view
 * unchanged. Clicks report the Baidu ad type with the serial id of the head ad, read from the
 * NativeAdVideo kept in the R.id.tag_first tag.
 */
package com.app.wantoutiao.ads.baidu.video;

import android.content.Context;
import android.view.View;

import com.app.utils.util.TimeUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.ads.PlainAdView;
import com.app.wantoutiao.bean.ad.NativeAdVideo;
import com.baidu.mobad.nativevideo.BaiduVideoResponse;

/**
 * 视频的广告层：片头广告显示insertAdTime秒后隐藏。这里没有播放器，暂停和片尾广告不显示。
 * AdHelper给它的tag_first是整个NativeAdVideo，上报用片头广告的serialId。
 */
public class BaiduVideoAdView extends PlainAdView {
    public BaiduVideoAdView(Context context) {
        super(context);
    }

    public void setHeadAd(BaiduVideoResponse response, String insertAdTime) {
        showAd(response, response.getTitle(), null);
        setVisibility(View.VISIBLE);
        // The view hides itself after the delay; the runnable is bound to this view through
        // postDelayed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        }, TimeUtil.parseInt(insertAdTime, 0) * 1000L);
    }

    public void setPauseAd(BaiduVideoResponse response) {
    }

    public void setTailAd(BaiduVideoResponse response) {
    }

    /**
     * 没有预加载的片头广告时，按广告位id自己取一条
     */
    public void loadHeadAd(String adId, String insertAdTime) {
        // Uses a throwaway loader that is not cached and takes its single ad.
        setHeadAd(new BaiduVideoAdLoader(getContext(), adId).getAd(), insertAdTime);
    }

    @Override
    protected String getAdType() {
        return AdHelper.AD_TYPE_BAIDU;
    }

    @Override
    protected String getSerialId() {
        // The cast requires R.id.tag_first to hold a NativeAdVideo.
        NativeAdVideo adVideo = (NativeAdVideo) getTag(R.id.tag_first);
        // 只有暂停、片尾广告时没有片头，不上报
        return adVideo.getHead() == null ? null : adVideo.getHead().getSerialId();
    }
}
