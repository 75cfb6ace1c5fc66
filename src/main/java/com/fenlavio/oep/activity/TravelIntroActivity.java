/*
 * Shows one travel product: onCreate reads the product id and caller context from the intent,
 * configures the views, and starts a detail task whose result fills the screen through
 * showProductDetail. Tapping the cover opens a full-screen image pager, tapping the heart toggles
 * the favorite through a task, and the share button shares the name and first image. When opened
 * with objectIndex 2, back finishes with result code 201 carrying the favorite id, product id and
 * list position so the caller can update that row.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.ImagePagerAdapter;
import com.fenlavio.oep.bean.Image;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.ShareHelper;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.result.ProductResult;
import com.fenlavio.oep.widget.TitleBarListener;
import com.fenlavio.oep.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:景点介绍
 */
public class TravelIntroActivity extends FragmentActivity implements View.OnClickListener, TitleBarListener {
	private TitleBarView titleBar;
	ImageView coverImage;
	TextView imageCountText;

	ImageView collectButton;
	TextView nameText;
	TextView priceText;

	TextView saleCountText;
	TextView summerTimeText;
	TextView winterTimeText;
	TextView addressText;
	WebView descWebView;

	int productId;
	String productName;

	List<Image> images;
	/**
	 * Set to 0 when the product is already a favorite and 1 when it is not, from favoriteId in
	 * showProductDetail.
	 */
	int collectState;

	private ImagePagerAdapter imageAdapter;
	private ViewPager viewPager;

	private int objectIndex;
	DisplayImageOptions imageOptions = null;
	int favoriteId = 1;
	private CollectToggleTask collectTask;
	private DetailLoadTask detailLoadTask;
	/**
	 * List position from the caller, returned unchanged with the result.
	 */
	private int position;

	/**
	 * 显示景点详情
	 */
	static void showProductDetail(TravelIntroActivity activity, ProductResult result) {
		// images is the list handed to imageAdapter in onCreate, so appending here feeds the image
		// pager.
		activity.images.addAll(result.getResult().getProductImages());
		// The cover shows the first image only when one exists.
		if (activity.images.size() > 0)
			ImageLoader.getInstance().displayImage(activity.images.get(0).getPath(), activity.coverImage, activity.imageOptions);
		activity.imageCountText.setText("" + result.getResult().getProductImages().size() + "");
		activity.favoriteId = result.getResult().getFavoriteId();
		// A positive favoriteId means already collected; zero or negative means not.
		if (activity.favoriteId > 0) {
			activity.collectButton.setBackgroundResource(R.drawable.show_collected);
			activity.collectState = 0;
		} else {
			activity.collectButton.setBackgroundResource(R.drawable.show_collect);
			activity.collectState = 1;
		}
		activity.productName = result.getResult().getName();
		activity.nameText.setText(activity.productName);
		// The price is scaled by 0.01 before formatting, so 12345 becomes 123.45.
		activity.priceText.setText("" + AppUtils.formatPrice(Double.valueOf(result.getResult().getPrice() * 0.01)));
		activity.saleCountText.setText("" + result.getResult().getSaleCount() + "");
		activity.addressText.setText(result.getResult().getAddress());
		activity.descWebView.loadDataWithBaseURL(null, result.getResult().getProductDescr(), "text/html", "utf-8", null);
		// The chrome and view clients are attached right after the HTML load starts, from this
		// same method.
		activity.descWebView.setWebChromeClient(new TravelIntroChromeClient(activity));
		activity.descWebView.setWebViewClient(new TravelIntroWebViewClient(activity));
		// The first open-time entry fills the summer text and the second the winter text; fewer
		// than two entries throws.
		activity.summerTimeText.setText(result.getResult().getOpenTime().get(0).getOpenTimeRange());
		activity.winterTimeText.setText(result.getResult().getOpenTime().get(1).getOpenTimeRange());
	}

	@Override
	public final void onSearchClick() {
		// With no images the share goes out with a null image path.
		ShareHelper.share(this, productName, images.size() > 0 ? images.get(0).getPath() : null, null);
	}

	@Override
	public final void onBackClick() {
		// Only objectIndex 2 produces a result; for other values this method returns without
		// finishing.
		if (objectIndex == 2) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("favoriteId", favoriteId);
			bundle.putInt("productPropertyId", productId);
			bundle.putInt("position", position);
			intent.putExtras(bundle);
			// RESULT_FIRST_USER is 1, so the caller sees result code 201.
			setResult(RESULT_FIRST_USER + 200, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.iv_travel_img:
				// The popup opens only after at least one image has loaded.
				if (images.size() > 0) {
					PopupWindow imgWindow = new PopupWindow(this);
					LayoutInflater layoutInflater = LayoutInflater.from(this);
					View popview = layoutInflater.inflate(R.layout.dialog_photo_entry, null);
					viewPager = (ViewPager) popview.findViewById(R.id.viewpager_large_image);
					viewPager.setAdapter(imageAdapter);
					viewPager.setOnPageChangeListener(new TravelIntroPageListener(this));

					imgWindow.setBackgroundDrawable(new ColorDrawable(0xf0ffffff));
					WindowManager windowManager = getWindowManager();
					// The popup is sized to the full display.
					imgWindow.setWidth(windowManager.getDefaultDisplay().getWidth());
					imgWindow.setHeight(windowManager.getDefaultDisplay().getHeight());
					imgWindow.setFocusable(true);
					imgWindow.setTouchable(true);
					imgWindow.setContentView(popview);
					imgWindow.showAtLocation(coverImage, Gravity.CENTER, 0, 0);
				}
				break;
			case R.id.iv_collectimg:
				// A logged-out user is sent to login instead of toggling the favorite.
				if (!UserPrefs.isLoggedIn()) {
					Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
					AppUtils.startActivity(TravelIntroActivity.this, LoginActivity.class);
				} else {
					// A toggle still running blocks another, so repeated taps cannot send
					// overlapping requests.
					if (collectTask == null || collectTask.getStatus() == AsyncTask.Status.FINISHED) {
						collectTask = new CollectToggleTask(this);
						collectTask.execute();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_intro);
		Bundle bundle = getIntent().getExtras();
		// Without extras, productId, objectIndex and position stay 0.
		if (bundle != null) {
			productId = bundle.getInt("productPropertyId");
			objectIndex = bundle.getInt("objectIndex");
			position = bundle.getInt("position");
		}
		// Images are cached in memory and on disk and decoded as RGB_565, which uses half the
		// memory of ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().showStubImage(R.drawable.icon_banner).resetViewBeforeLoading().bitmapConfig(Bitmap.Config.RGB_565).build();
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar_travelintro);
		titleBar.setTitle("");
		titleBar.setHomeSearchBackground(R.drawable.icon_share);
		titleBar.setTitleBarListener(this);
		coverImage = (ImageView) findViewById(R.id.iv_travel_img);
		coverImage.setOnClickListener(this);
		imageCountText = (TextView) findViewById(R.id.tv_total_picture);

		// 设置收藏
		collectButton = (ImageView) findViewById(R.id.iv_collectimg);
		collectButton.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.tv_travel_name);
		priceText = (TextView) findViewById(R.id.tv_travel_price);

		saleCountText = (TextView) findViewById(R.id.tv_travel_salecount);
		summerTimeText = (TextView) findViewById(R.id.tv_summer_time);
		winterTimeText = (TextView) findViewById(R.id.tv_winter_time);
		addressText = (TextView) findViewById(R.id.tv_address);
		descWebView = (WebView) findViewById(R.id.tv_tvOrimg);
		// 设置WebView属性，能够执行Javascript脚本
		descWebView.getSettings().setJavaScriptEnabled(true);
		// 设置可以支持缩放
		descWebView.getSettings().setBuiltInZoomControls(true);

		// 不显示Zoom控件
		descWebView.getSettings().setDisplayZoomControls(false);
		descWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		descWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
		descWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
		// The list and adapter must exist before the detail task runs, because showProductDetail
		// appends to this list.
		images = new ArrayList<Image>();
		imageAdapter = new ImagePagerAdapter(this, images);
		// 判断网络是否连接
		if (AppUtils.isNetworkAvailable(this)) {
			if (detailLoadTask == null || detailLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
				detailLoadTask = new DetailLoadTask(this);
				detailLoadTask.execute();
			}
		} else {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onKeyDown(int,
	 * android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key mirrors onBackClick for objectIndex 2; other keys and cases fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && objectIndex == 2) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("favoriteId", favoriteId);
			bundle.putInt("productPropertyId", productId);
			bundle.putInt("position", position);
			intent.putExtras(bundle);
			setResult(RESULT_FIRST_USER + 200, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
