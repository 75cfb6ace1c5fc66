/*
 * Shows a product's trace-back page: a video preview that turns into a player on tap, a grid of
 * trace images that opens a full-screen pager, an HTML description, an add-to-cart button and a
 * share action in the title bar. onCreate reads productPropertyId from the extras, wires all the
 * views and starts a background load. showProductResult fills the video, the description and the
 * cart button from a ProductResult. Playing video is paused when the scroll area is touched, when
 * the image viewer opens and when sharing starts. The load and cart tasks are kept in fields, so a
 * new one starts only after the previous one has finished.
 */
package com.fenlavio.oep.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.ImagePagerAdapter;
import com.fenlavio.oep.adapter.TraceImageAdapter;
import com.fenlavio.oep.bean.Image;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.ShareHelper;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.widget.TitleBarListener;
import com.fenlavio.oep.widget.TitleBarView;
import com.fenlavio.oep.widget.XGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品溯源页面
 */
public class ProductTraceBackActity extends FragmentActivity implements
		OnClickListener, OnItemClickListener, TitleBarListener {

	/**
	 * Stays 0 when the activity is started without extras.
	 */
	int productPropertyId = 0;
	private TitleBarView titleBar;

	/**
	 * showProductResult reads these options when it displays the video preview, so they must be
	 * built before it runs.
	 */
	DisplayImageOptions imageOptions = null;

	private ScrollView scrollView;

	ImageView videoImage;

	VideoView videoView;

	/**
	 * Set from the result in showProductResult. An empty or null value makes a tap on the preview
	 * show a toast instead of the player.
	 */
	String videoUrl;

	private RelativeLayout videoLayout;

	WebView descriptionWebView;

	private ViewPager viewPager;

	private XGridView gridView;

	/**
	 * Backs the grid adapter. onSearchClick shares the thumbnail of its first entry when there is
	 * one.
	 */
	List<Image> traceImages;

	/**
	 * Backs the full-screen pager and is separate from traceImages. The tapped grid position is
	 * used as the pager index as it stands.
	 */
	List<Image> viewerImages;

	TraceImageAdapter traceAdapter;

	ImagePagerAdapter viewerAdapter;

	/**
	 * Updated as the user swipes in the image viewer.
	 */
	private int currentPage = 0;

	RelativeLayout addCartLayout;

	int quantity = 1;

	int type = 0;

	private ProductImagesLoadTask loadTask;

	private AddToCartTask cartTask;

	@Override
	public void onClick(View v) {
		// The whole click is dropped whenever AppUtils.isFastClick() returns true.
		if (!AppUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.iv_video_relative:
				if (!TextUtils.isEmpty(videoUrl)) {
					// Swaps the preview layout for the VideoView. The URI was already set in
					// showProductResult, and a new MediaController is attached on each tap.
					videoView.setVisibility(View.VISIBLE);
					videoLayout.setVisibility(View.GONE);
					MediaController mediaController = new MediaController(this);
					videoView.setMediaController(mediaController);
					mediaController.setMediaPlayer(videoView);
					videoView.setOnPreparedListener(new TraceBackMediaPreparedListener(this));
				} else {
					Toast.makeText(getApplicationContext(), "暂无视频内容",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.add_shoppingcar:
				if (UserPrefs.isLoggedIn()) {// 已登录
					// A cart task starts only when none exists or the last one has finished, so a
					// tap while one is running does nothing.
					if (cartTask == null
							|| cartTask.getStatus() == AsyncTask.Status.FINISHED) {
						cartTask = new AddToCartTask(this);
						cartTask.execute();
					}
				} else {
					// Users who are not logged in are sent to the login page instead, and the cart
					// is not touched.
					AppUtils.startActivity(this, LoginActivity.class);
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			productPropertyId = extras.getInt("productPropertyId");
		}
		setContentView(R.layout.activity_oep_product_traceback);
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar_traceback);
		titleBar.setTitle("商品溯源");

		titleBar.setHomeSearchBackground(R.drawable.icon_share);
		titleBar.setTitleBarListener(this);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// Any touch on the scroll area pauses playing video. Returning false leaves the touch to
		// the ScrollView, so scrolling still works.
		scrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (videoView.isPlaying()) {
					videoView.pause();
				}
				return false;
			}
		});

		videoImage = (ImageView) this.findViewById(R.id.iv_video_img);
		videoLayout = (RelativeLayout) this
				.findViewById(R.id.iv_video_relative);
		videoLayout.setOnClickListener(this);

		videoView = (VideoView) findViewById(R.id.iv_videoimg);

		gridView = (XGridView) this.findViewById(R.id.gridView_traceback);
		traceImages = new ArrayList<Image>();
		traceAdapter = new TraceImageAdapter(this, traceImages);
		gridView.setAdapter(traceAdapter);
		gridView.setOnItemClickListener(this);

		descriptionWebView = (WebView) findViewById(R.id.webview_traceback);
		// JavaScript is enabled for the description HTML. The single-column layout fits the text
		// to the view width, and zoom controls and scroll bars are hidden.
		descriptionWebView.getSettings().setJavaScriptEnabled(true);
		descriptionWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		descriptionWebView.getSettings().setDisplayZoomControls(false);
		descriptionWebView.setHorizontalScrollBarEnabled(false);
		descriptionWebView.setVerticalScrollBarEnabled(false);

		addCartLayout = (RelativeLayout) this
				.findViewById(R.id.add_shoppingcar);
		addCartLayout.setOnClickListener(this);

		viewerImages = new ArrayList<Image>();
		viewerAdapter = new ImagePagerAdapter(this, viewerImages);

		// On a fresh activity loadTask is null, so the load always starts here.
		if (loadTask == null
				|| loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			loadTask = new ProductImagesLoadTask(this);
			loadTask.execute();
		}

		// These options cache images in memory and on disc, clear the view before loading and show
		// icon_banner while loading. They decode with RGB_565, which uses 2 bytes per pixel
		// instead of 4.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().resetViewBeforeLoading()
				.showStubImage(R.drawable.icon_banner)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadTask != null || loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
	}

	/**
	 * 显示商品详情：视频、描述，有库存时显示加入购物车
	 */
	static void showProductResult(ProductTraceBackActity activity, ProductResult result) {
		ImageLoader.getInstance().displayImage(result.getResult().getVideoImage(), activity.videoImage, activity.imageOptions);
		activity.videoUrl = result.getResult().getVideoUrl();
		// The URI is set here before any tap, so playback can start as soon as the preview is
		// tapped. A product without a video has no URI to set.
		if (!TextUtils.isEmpty(activity.videoUrl)) {
			activity.videoView.setVideoURI(Uri.parse(activity.videoUrl));
		}
		// The description is an HTML string from the result with no base URL, so it is rendered
		// from the text itself.
		activity.descriptionWebView.loadDataWithBaseURL(null, result.getResult().getProductDescr(), "text/html", "utf-8", null);
		activity.descriptionWebView.setWebChromeClient(new TraceBackWebChromeClient(activity));
		// The cart button is shown only when listState and stockCount are both non-zero. For
		// example, listState 1 with stockCount 0 hides it, and so does listState 0 with any stock.
		if (result.getResult().getListState() != 0) {
			if (result.getResult().getStockCount() != 0) {
				activity.addCartLayout.setVisibility(View.VISIBLE);
			} else {
				activity.addCartLayout.setVisibility(View.GONE);
			}
		} else {
			activity.addCartLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Pauses the video so it doesn't keep playing behind the full-screen viewer.
		if (videoView.isPlaying()) {
			videoView.pause();
		}
		// A new popup and pager are built on each tap, but the adapter is reused. The pager opens
		// at the tapped grid position, so the third cell opens page 2.
		PopupWindow window = new PopupWindow(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_photo_entry, null);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager_large_image);
		viewPager.setAdapter(viewerAdapter);
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
			}
		});
		// A near-opaque white background (alpha 0xf0) is sized to the full width and height of the
		// default display.
		window.setBackgroundDrawable(new ColorDrawable(0xf0ffffff));
		WindowManager windowManager = getWindowManager();
		window.setWidth(windowManager.getDefaultDisplay().getWidth());
		window.setHeight(windowManager.getDefaultDisplay().getHeight());
		// Focusable, so the popup takes key and touch input ahead of the activity.
		window.setFocusable(true);
		window.setTouchable(true);
		window.setContentView(view);
		// gridView only supplies the window to attach to. Gravity.CENTER with zero offsets centres
		// the full-screen popup.
		window.showAtLocation(gridView, Gravity.CENTER, 0, 0);
	}

	/**
	 * 分享
	 */
	@Override
	public void onSearchClick() {
		if (videoView.isPlaying()) {
			videoView.pause();
		}
		// Shares the first trace image's thumbnail when there is one. With an empty list the share
		// call gets null for all three arguments.
		if(traceImages.size()>0){
			ShareHelper.share(this, null, traceImages.get(0).getThumbnailPath(), null);
		}else{
			ShareHelper.share(this, null, null, null);
		}
	}

	@Override
	public void onBackClick() {

	}
}
