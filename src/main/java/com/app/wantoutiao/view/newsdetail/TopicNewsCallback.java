/*
 * Handles the HTTP response for one page of a topic's articles in NewsTopicsActivity, writing into
 * the activity's topicNewsList, dataList, listAdapter and footerView. onStart and onError only
 * change the displayed state. handleResult appends the page, or on refresh first fills the topic
 * headers and clears the list. A page with no articles shows the no-more footer when rows are
 * already on screen, and the server message when there are none.
 */
package com.app.wantoutiao.view.newsdetail;

import android.view.View;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.TopicNewsList;
import com.app.wantoutiao.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

class TopicNewsCallback extends HttpCallback
{

    final NewsTopicsActivity activity;
    final boolean refresh;

    TopicNewsCallback(final NewsTopicsActivity activity, boolean refresh)
    {
        super();
        this.activity = activity;
        this.refresh = refresh;
    }

    public void onStart()
    {
        activity.showState(2,null);
    }

    public void onError(com.android.volley.VolleyError volleyError)
    {
        activity.showState(0, AppApplication.getInstance().getString(R.string.neterror_click));
    }

    public void onSuccess(Object response)
    {
    	handleResult((DataBean<TopicNewsList>) response);
    }
    
	public void handleResult(DataBean<TopicNewsList> dataBean) {
		if (dataBean.noError()) {
			if (dataBean.getData()!=null) {
				// The response is kept on the activity even when it holds no articles.
				activity.topicNewsList = dataBean.getData();
				if (activity.topicNewsList != null) {
					List<NewsEntity> news=activity.topicNewsList.getNewsList();
					if(news!=null&&news.size()>0){
						if (activity.dataList == null) {
							activity.dataList = new ArrayList<NewsEntity>();
						}
						// showTopicInfo runs only on a refresh that returned articles, so the
						// headers are never cleared by an empty page.
						if (refresh) {
							activity.showTopicInfo(activity.topicNewsList);
							activity.dataList.clear();
						}
						activity.dataList.addAll(news);
						if (activity.listAdapter == null) {
							activity.listAdapter = new com.app.wantoutiao.view.newsdetail.adapter.NewsListAdapter(
									activity.dataList, activity.hostContext,null);
							activity.refreshView
									.setAdapter(activity.listAdapter);
						} else {
							activity.listAdapter.notifyDataSetChanged();
						}
					
					activity.showState(3, null);
					} else {
							// When earlier rows remain, the footer is made visible with the
							// no-more hint and its hint click listener is set to null.
							if (activity.dataList != null&&activity.dataList.size()>0) {
								//没有更多
								activity.showState(3, activity.getResources().getString(R.string.homepage_msg_nomoremsg));
								activity.footerView.setVisibility(View.VISIBLE);
								activity.footerView.setHintText(activity.getResources().getString(R.string.homepage_msg_nomoremsg));
								activity.footerView.setHintClickListener(null);
							}else {
								// With no rows at all, the error state shows getNnderstoodMsg, the
								// same message source used for missing data and server errors
								// below.
								activity.showState(1,dataBean.getNnderstoodMsg());
							}
					}
				}
			}else {
				activity.showState(1,dataBean.getNnderstoodMsg());
			}
		} else {
			activity.showState(1,dataBean.getNnderstoodMsg());
		}
	}

}
