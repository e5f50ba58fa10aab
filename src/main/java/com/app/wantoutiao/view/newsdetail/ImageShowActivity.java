/*
 * Full-screen image viewer. It takes a URL list and a start index from the launching intent, pages
 * through the images in a HackyViewPager, and shows the title with a position counter. The
 * download button saves the current image through FileDownloader, asking for write-storage
 * permission first when it is not held; ImagePermissionCallback repeats the save after a grant,
 * and ImageSaveCallback reports back through handler. currentIndex is shared state: it is set from
 * the intent, updated on each page selection, and read by both save paths. A single tap or the
 * back key closes the screen with a fade-out.
 */
package com.app.wantoutiao.view.newsdetail;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.api.AppFlags;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.custom.view.HackyViewPager;
import com.app.wantoutiao.helper.FileDownloader;
import com.app.wantoutiao.reward.ActivityStack;
import com.app.wantoutiao.view.newsdetail.adapter.ImageUrlPagerAdapter;
import com.app.wantoutiao.view.newsdetail.adapter.ImageUrlPagerAdapter.OnImageTapListener;

import java.util.ArrayList;

// 大图展示页面
public class ImageShowActivity extends BaseActivity implements
		OnPageChangeListener, OnClickListener, OnImageTapListener {

	private HackyViewPager pager; // 布局文件中的ViewPager
	private TextView descView;
	private TextView titleView;
	private ImageView downloadButton;
	/**
	 * These message codes link ImageSaveCallback to handler and must stay distinct from each
	 * other.
	 */
	static final int SAVE_SUCCESS_WHAT = 1010;
	static final int SAVE_FAILURE_WHAT = 1011;
	ArrayList<String> imageUrls;
	int currentIndex;
	private Intent intent;
	private ImageUrlPagerAdapter adapter;
	private boolean pageSettled = false;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// It is assigned before super.onCreate runs, so any read of it during the base setup
		// already sees false.
		useDefaultTheme = false;
		super.onCreate(savedInstanceState);

		showHeader(false);
		pageName = "ImageShowActivity";
		// 加载布局
		setContentLayout(R.layout.activity_newsimagedetail);

		// A missing intent or empty URL list calls finish() and returns before the views are bound.
		intent = getIntent();
		if (intent != null) {
			imageUrls = intent.getStringArrayListExtra("parameter1");
			// The start index defaults to 0 and is not checked against the list size here.
			currentIndex = intent.getIntExtra("parameter2", 0);
			// The title falls back to an empty string, so the description never starts with
			// "null".
			title = intent.getStringExtra("title") != null ? intent
					.getStringExtra("title") : "";
			if (imageUrls == null || imageUrls.size() <= 0) {
				ToastUtil.show(getResources().getString(R.string.neterror));
				finish();
				return;
			}
		} else {
			ToastUtil.show(getResources().getString(R.string.neterror));
			finish();
			return;
		}
		// 绑定视图并初始化
		bindViews();
		// 更新PAGER
		updatePager();
	}

	// 圖片內容在viewPager中更新
	private void updatePager() {
		// The null checks allow this to run before bindViews. The adapter is built once and only
		// notified after that.
		if (pager != null) {
			if (adapter == null) {
				adapter = new ImageUrlPagerAdapter(imageUrls);
				pager.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			adapter.setListener(this); // 监听图片单击事件
			// The explicit updateDescription call below shows the text for the start page without
			// waiting for a page-change event.
			pager.setCurrentItem(currentIndex);
		}
		if (descView != null) {
			updateDescription(currentIndex); // 更新描述
		}
	}

	// 绑定视图
	private void bindViews() {
		// viewpager
		pager = (HackyViewPager) findViewById(R.id.hvp_imagecontainer);
		descView = (TextView) findViewById(R.id.tv_desc);
		titleView = (TextView) findViewById(R.id.tv_apptitle);
		downloadButton = (ImageView) findViewById(R.id.tv_appright);
		// 不显示主标题
		titleView.setVisibility(View.GONE);
		// 下载按钮
		downloadButton.setImageResource(R.drawable.imagedetail_download_selector);
		downloadButton.setOnClickListener(this);
		// 监听pager滑动
		pager.setOnPageChangeListener(this);
	}

	// 更新描述文字
	private void updateDescription(int currentIndex) {

		String description = "";

		// The text is "title\nN/total" with three styled ranges: the title and newline, then "N/",
		// then the total. Example: title "Cat" at index 1 of 5 gives "Cat\n2/5"; the 16 style
		// covers 0–4, the 18 style covers 4–6 ("2/"), and the 14 style covers 6–7 ("5").
		String description_title = title + "\n";

		String description_index = title + "\n" + (currentIndex + 1) + "/";

		String description_all = title + "\n" + (currentIndex + 1) + "/"
				+ imageUrls.size();

		description = description_all;
		SpannableString spannableString = new SpannableString(description);

		spannableString.setSpan(new TextAppearanceSpan(this,
				R.style.style_font_size_16), 0, description_title.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(new TextAppearanceSpan(this,
				R.style.style_font_size_18), description_title.length(),
				description_index.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(new TextAppearanceSpan(this,
				R.style.style_font_size_14), description_index.length(),
				description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (descView != null) {
			descView.setText(spannableString, BufferType.SPANNABLE);
		}
	}

	// 按钮点击事件
	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_appright:
			// Returns when the list is missing, the index is past its end or the current URL is
			// empty, so the file-name code below always has an entry to work on.
			if (imageUrls == null || currentIndex >= imageUrls.size()
					|| TextUtils.isEmpty(imageUrls.get(currentIndex))) {
				return;
			}
			// 保存图片
			if (hasPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE })) {
				// With permission already held, the download starts at once. The name is the last
				// URL segment plus ".jpg", as in ImagePermissionCallback.
				String fileName = imageUrls.get(currentIndex).substring(
						imageUrls.get(currentIndex).lastIndexOf("/") + 1)
						+ ".jpg";
				FileDownloader.getInstance().download(imageUrls.get(currentIndex),
						AppFlags.SAVE_IMAGE_PATH, fileName,
						saveCallback);
			} else {
				// Without permission the save waits for ImagePermissionCallback, which reads
				// currentIndex only when the grant arrives.
				askPermissions(
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						new ImagePermissionCallback(this));
			}
			break;
		default:
			break;
		}
	}

	// 保存回调接口
	FileDownloader.DownloadCallback saveCallback = new ImageSaveCallback(this);

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// PAGER滑动监听
	@Override
	public void onPageSelected(int position) {
		// The save button and the permission callback both read currentIndex, so it has to follow
		// the visible page.
		currentIndex = position; // 记录当前可见图片的角标
		updateDescription(currentIndex); // 更新描述
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case 0: // SCROLL_STATE_IDLE
			pageSettled = true;
			break;
		case 1: // SCROLL_STATE_DRAGGING
			pageSettled = false;
			break;
		case 2: // SCROLL_STATE_SETTLING
			pageSettled = true;
			break;
		default:
			break;
		}
	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates it, which
	 * is the activity's main thread. That lets download results show toasts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SAVE_SUCCESS_WHAT:
				// A success message without a path shows no toast.
				if (msg.obj != null) {
					ToastUtil.show(getResources().getString(
							R.string.save_picture_success)
							+ ((String) msg.obj));
				}
				break;

			case SAVE_FAILURE_WHAT:
				ToastUtil
						.show(getResources().getString(R.string.save_picture_fail));
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onBackPressed() {
		// Closes through ActivityStack instead of super.onBackPressed, then replaces the exit
		// animation with a fade-out.
		ActivityStack.getInstance().finishCurrent();
		overridePendingTransition(0, R.anim.base_alpha_out);
	}

	@Override
	public void onSingleTap() {
		// A single tap on an image acts like the back key.
		onBackPressed();
	}
}
