/*
 * Builds the last gallery page in code: inflates the layout into this vertical layout, fills the
 * grid from the recommended list, and opens an article through NewsRouter from a tapped grid cell
 * or from the next-gallery view. Each open builds a NewsEntity that holds only the article id.
 */
package com.app.wantoutiao.view.newsdetail.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.app.wantoutiao.R;
import com.app.wantoutiao.api.NewsRouter;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.RecommendGalleryEntity;
import com.app.wantoutiao.view.newsdetail.adapter.RecommendGalleryAdapter;

import java.util.List;

/**
 * 图集最后一页：相关图集的网格，以及“下一图集”
 */
public class RecommendGalleryView extends LinearLayout {

    public RecommendGalleryView(Context context, List<RecommendGalleryEntity> list, final String nextArticleId) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.black);
        // Passing this as root attaches the inflated children straight into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_recommend_gallery, this);

        GridView gridView = (GridView) findViewById(R.id.views_gallery_grid);
        gridView.setAdapter(new RecommendGalleryAdapter(list, context));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entity is read from the cell's tag under R.id.aboutImageGridView, not from
                // the list position, so a tap on a cell without that tag does nothing.
                RecommendGalleryEntity entity = (RecommendGalleryEntity) view.getTag(R.id.aboutImageGridView);
                if (entity != null) {
                    openArticle(entity.getArticleId());
                }
            }
        });

        View nextView = findViewById(R.id.views_next_gallery);
        // With no next article id the next view keeps its layout visibility and gets no click
        // listener.
        if (!TextUtils.isEmpty(nextArticleId)) {
            nextView.setVisibility(View.VISIBLE);
            nextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openArticle(nextArticleId);
                }
            });
        }
    }

    private void openArticle(String articleId) {
        NewsEntity news = new NewsEntity();
        news.setArticleId(articleId);
        // getContext must be an Activity, so this view has to be built with an activity context.
        NewsRouter.openNews(news, (Activity) getContext(), null);
    }
}
