/*
 * Topic page that lists news articles. BaseListActivity supplies the list, paging and display
 * states; this class adds a banner header, a summary header and a footer, and builds the request
 * for one topic id taken from the intent. TopicNewsCallback stores the parsed TopicNewsList in
 * topicNewsList, fills dataList, and on refresh calls showTopicInfo to fill the headers. Tapping
 * an item opens it through NewsRouter and marks it read, and the page_head_function click shares
 * the stored topicInfo.
 */
package com.app.wantoutiao.view.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.view.newsdetail.adapter.NewsListAdapter;
import com.app.wantoutiao.api.NewsRouter;
import com.app.wantoutiao.base.BaseListActivity;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.TopicNewsList;
import com.app.wantoutiao.bean.news.TopicsInforBean;
import com.app.wantoutiao.callback.AspectRatioImageListener;
import com.app.wantoutiao.callback.HttpCallback;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.helper.ShareHelper2;
import com.app.wantoutiao.reward.UserInfoManager;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 专题
 */
public class NewsTopicsActivity extends BaseListActivity<NewsEntity> implements AbsListView.OnScrollListener{
	
	// 专题id
	private String topicId;
	
	/**
	 * Package-visible so TopicNewsCallback can keep the latest response here.
	 */
	TopicNewsList topicNewsList;
	private TopicsInforBean topicInfo;
	// 专题头部
	private View bannerHeader,aboutHeader;
	// 专题摘要头部标题
	private TextView headerTitle;
	// 专题信息
	private String articleNum, notice;
	// 专题摘要
	private TextView aboutText;
	// 专题图片
	private CustomImageView bannerImage;
	// 分享
	private ShareHelper2 shareHelper;
	private AspectRatioImageListener bannerTarget;
	// 显示正底部view
	com.app.wantoutiao.custom.view.ListFooterView footerView;
	private boolean hasMore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		pageName = "NewsTopicsActivity";
		// 活动参数
		Intent intent = getIntent();
		if (intent != null) {
			topicId = intent.getStringExtra("parameter1");
			// An empty topic id triggers finish() without returning, so super.onCreate below still
			// runs.
			if (TextUtils.isEmpty(topicId)) {
				ToastUtil.show(getResources().getString(
						R.string.dataerror));
				finish();
			}
		}
		// topicId is read before super.onCreate runs, so it is already set for anything the base
		// setup calls.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initHeaderAndFooter() {
		super.initHeaderAndFooter();
		// Clicks on the right icon go to this activity's onClick.
		setRightIcon(R.drawable.detail_menu_black_selector)
				.setOnClickListener(this);
		if (refreshView != null) {
			// The banner header is added first and the summary header second, giving two header
			// rows; onItemClick subtracts this header count from each tapped position.
			bannerHeader = LayoutInflater.from(this).inflate(R.layout.layout_topics_head,null);
			bannerImage = (CustomImageView) bannerHeader.findViewById(R.id.civ_banner);
			
			refreshView.getRefreshableView().addHeaderView(bannerHeader);
			
			aboutHeader = LayoutInflater.from(this).inflate(R.layout.layout_topics_about, null);
			aboutText = (TextView) aboutHeader.findViewById(R.id.tv_about);
			refreshView.getRefreshableView().addHeaderView(aboutHeader);
			
			footerView = new com.app.wantoutiao.custom.view.ListFooterView(this);
			footerView.setRetryListener(this);
			refreshView.getRefreshableView()
			.addFooterView(footerView);
			//设置初始状态
	        footerView.setVisibility(View.GONE);
			refreshView
					.setOnScrollListener(this);
		}
	}
	
	@Override
	protected void loadData(boolean refresh) {
		Map<String, String> map = new HashMap<String, String>();
		// A user for whom hasTask() is true sends their uid; everyone else is sent as uid "0".
		if (UserInfoManager.getInstance().hasTask()) {
			map.put("uid", UserInfoManager.getInstance().getUserInfo().getUid());
		}else {
			map.put("uid", "0");
		}
		map.put("speicalId", topicId);
		map.put("page", "" + page);
		// The TypeToken subclass supplies the full generic type DataBean<TopicNewsList> that
		// requestData needs for parsing. The callback receives the same refresh flag.
		Type type = new TopicNewsTypeToken(this).getType();
		HttpCallback callback = new TopicNewsCallback(this,refresh);
		requestData("http://api.portal.example/news/specialList",
				type, map, callback);
	}
	
	/**
	 * 显示专题详情
	 */
	void showTopicInfo(TopicNewsList tempTopicNewsList) {
		// 获取头信息bean
		topicInfo = tempTopicNewsList.getArticleInfo();
		// 有专题信息
		if (topicInfo != null && !TextUtils.isEmpty(topicInfo.getBanner())) {
			// The banner header is shown only when the topic has a non-empty banner URL, and only
			// then is the summary text updated.
			bannerHeader.setVisibility(View.VISIBLE);
			// 更新头部信息
			if(bannerTarget==null){
				// The image listener is created once and reused on later refreshes.
				bannerTarget=new AspectRatioImageListener<>(bannerImage);
			}
			ImageLoader.getInstance().displayImage(
					bannerImage, topicInfo.getBanner(),
                    bannerTarget);
			// 显示专题摘要
			articleNum = topicInfo.getArticleNum();
			notice = topicInfo.getNotice();
			aboutText.setText(notice);
		} else {
			bannerHeader.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		
		case R.id.page_head_function:
			// 分享
			onShareClicked();
			break;		
		case R.id.error_page:
			// Retrying from the error page reloads from the start, unless a refresh is already
			// running.
			if (!refreshView.isRefreshing()) {
				loadData(true);
			}
			break;
			
		default:
			break;
		}
	}
	/**
	 * 分享点击事件
	 */
	private void onShareClicked() {
		// 初始化分享对象
		ensureShareHelper();
		// 分享
		shareHelper.share(topicInfo,"1");
	}
	private void ensureShareHelper() {
		if (shareHelper == null)
			shareHelper = new ShareHelper2(this);
	}

	@Override
	public void onItemClick(AdapterView<?> view, View v, int position,
			long id) {
		// With both headers in place, tapping the first article reports position 2, which becomes
		// 0 after the header count is subtracted.
		if (refreshView.getRefreshableView().getHeaderViewsCount() > 0) {
			position -= refreshView.getRefreshableView()
					.getHeaderViewsCount();
		}
		// Taps on the footer row (past the data) and on the headers (negative) are ignored.
		if (position >= dataList.size() || position < 0) {
			return;
		}
		NewsEntity news;
		news = dataList
				.get(position);
		// Opening the article also disables its title view so it turns grey at once, and records
		// the id through NewsListAdapter.markAsRead.
		if (news != null) {
			NewsRouter.openNews(news, this,"1");
			// 设置为灰色
			TextView title=(TextView) v
					.findViewById(R.id.item_public_title);
			if(title!=null){
				title.setEnabled(false);
			}
			NewsListAdapter.markAsRead(news.getArticleId());
		}
	}

	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share results go to UMShareAPI only when result data exists. Any exception it throws is
		// printed instead of being rethrown.
		if (data != null) {
			try {
				UMShareAPI
						.get(this)
						.onActivityResult(
								requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		
	}
}
