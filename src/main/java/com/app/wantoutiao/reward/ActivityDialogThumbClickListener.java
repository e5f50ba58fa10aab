/*
 * Click handler for the popup thumbnail: it opens the prepared NewsEntity through NewsRouter with
 * a null third argument, then dismisses the DialogManager dialog, in that order.
 */
package com.app.wantoutiao.reward;

import android.app.Activity;
import android.view.View;

import com.app.wantoutiao.api.NewsRouter;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.helper.DialogManager;

class ActivityDialogThumbClickListener implements View.OnClickListener {

    final ActivityDialogManager manager;
    final NewsEntity newsEntity;
    final Activity activity;

    ActivityDialogThumbClickListener(ActivityDialogManager manager, NewsEntity newsEntity, Activity activity) {
        this.manager = manager;
        this.newsEntity = newsEntity;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsRouter.openNews(newsEntity, activity, null);
        DialogManager.getInstance().dismissDialog();
    }
}
