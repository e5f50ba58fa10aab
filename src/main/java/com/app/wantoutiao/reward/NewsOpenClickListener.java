/*
 * Click listener that routes the given news item to its screen through NewsRouter in the given
 * activity, then closes the shared dialog, so the route call runs before dismissal.
 */
package com.app.wantoutiao.reward;

import android.app.Activity;
import android.view.View;

import com.app.wantoutiao.api.NewsRouter;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.helper.DialogManager;

class NewsOpenClickListener implements View.OnClickListener {
    final ActivityDialogManager manager;
    final NewsEntity news;
    final Activity activity;

    NewsOpenClickListener(ActivityDialogManager manager, NewsEntity news, Activity activity) {
        this.manager = manager;
        this.news = news;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsRouter.openNews(news, activity, null);
        DialogManager.getInstance().dismissDialog();
    }
}
