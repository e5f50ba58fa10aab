/*
 * Opens the stored news item from a click and then closes the current DialogManager dialog.
 */
package com.app.wantoutiao.view.main.mine;

import android.view.View;

import com.app.wantoutiao.api.NewsRouter;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.helper.DialogManager;

class NewsClickListener implements View.OnClickListener {
    final UserPageFragment fragment;
    final NewsEntity news;

    NewsClickListener(UserPageFragment fragment, NewsEntity news) {
        this.fragment = fragment;
        this.news = news;
    }

    public void onClick(View view) {
        // The news opens before the dialog closes, using the fragment's activity.
        NewsRouter.openNews(news, fragment.activity, null);
        DialogManager.getInstance().dismissDialog();
    }
}
