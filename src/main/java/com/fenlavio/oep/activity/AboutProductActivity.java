/*
 * Hosts three fragment pages (product detail, intro, comments) in a ViewPager, with tabs that
 * switch pages through TabClickListener and swipes reported to ProductPageChangeListener. Intent
 * extras set productPropertyId, objectIndex and position. When objectIndex is 2, both the
 * title-bar back action and the hardware back key return result code 201 with favoriteId (read
 * from ProductDetailFragment), productPropertyId and position. The viewPager, productPropertyId,
 * screen sizes and commentsText are public static, so other classes can reach them, and each new
 * instance overwrites them. The title bar's search button is given a share icon and shares the
 * product.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.OrderPagerAdapter;
import com.fenlavio.oep.home.ProductCommentFragment;
import com.fenlavio.oep.home.ProductDetailFragment;
import com.fenlavio.oep.home.ProductIntroFragment;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.common.ShareHelper;
import com.fenlavio.oep.widget.TitleBarListener;
import com.fenlavio.oep.widget.TitleBarView;

import java.util.ArrayList;

/**
 * 我的收藏/产品详情
 */
public class AboutProductActivity extends FragmentActivity implements TitleBarListener{

	private TitleBarView titleBar;
	public static ViewPager viewPager;
	ImageView bottomLine;
	TextView productTab;
	TextView detailTab;
	TextView commentTab;

	int currentIndex = 0;
	int cursorOffset = 0;
	int tabWidth;
	int tabSpacing;

	private ArrayList<Fragment> fragments;
	
	private int lineWidth;
	
	private int position;

	Resources resources;

	private LinearLayout tabLayout;
	private int objectIndex;

	public static int productPropertyId = 0;
	
	public static int screenWidth = 0, screenHeight = 0;  //屏幕宽度，屏幕高度
    public static double density = 0 , scale = 0;
	public static TextView commentsText;
	
	/**
	 * Shares the name, thumbnail path and subtitle held in ProductDetailFragment's static fields,
	 * so it uses whatever that fragment last stored.
	 */
	@Override
	public final void onSearchClick() {
		ShareHelper.share(this, ProductDetailFragment.productName,
				ProductDetailFragment.thumbnailPath,
				ProductDetailFragment.subTitle);

	}

	@Override
	public final void onBackClick() {
		// A result is built only when the screen was opened with objectIndex 2; in any other mode
		// this title-bar back handler does nothing.
		if (objectIndex == 2) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("favoriteId", ProductDetailFragment.favoriteId);
			bundle.putInt("productPropertyId", productPropertyId);
			bundle.putInt("position", position);
			intent.putExtras(bundle);
			// The caller must test for result code 201; the bundle keys are the same ones
			// onKeyDown sends.
			setResult(201, intent);
			finish();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialises the share SDK before onSearchClick can call ShareHelper.share.
		ShareSDK.initSDK(this);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oep_about_product);

		Bundle bundle = getIntent().getExtras();
		// Without extras, productPropertyId keeps its previous static value (0 on the first
		// launch), and objectIndex and position stay 0.
		if (bundle != null) {
			productPropertyId = bundle.getInt("productPropertyId");
			objectIndex = bundle.getInt("objectIndex");
			position = bundle.getInt("position");
		}
		resources = getResources();
		
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("示例网店");
		titleBar.setHomeSearchBackground(R.drawable.icon_share);
		titleBar.setTitleBarListener(this);
		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		lineWidth = bottomLine.getLayoutParams().width;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Centers the line inside one third of the screen. For example, with a width of 1080 and
		// lineWidth 60: 1080/3 = 360, and (360 − 60)/2 = 150.
		cursorOffset = (int) ((width / 3.0 - lineWidth) / 2.0); // 居中

		// With a width of 1080, tabWidth = 360 − 15 = 345 and tabSpacing = 345×2 − 6 = 684.
		tabWidth = ((int) (width / 3.0)) - 15;
		tabSpacing = tabWidth * 2 - 6;

		productTab = (TextView) findViewById(R.id.tv_tab_meinv);
		detailTab = (TextView) findViewById(R.id.tv_tab_luoli);
		commentTab = (TextView) findViewById(R.id.tv_tab_qiche);

		productTab.setOnClickListener(new TabClickListener(this, 0));
		detailTab.setOnClickListener(new TabClickListener(this, 1));
		commentTab.setOnClickListener(new TabClickListener(this, 2));
		
		commentsText = (TextView)findViewById(R.id.tv_show_comments);
        
		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		Fragment productDetailFragment = new ProductDetailFragment();
		Fragment productIntroFragment = new ProductIntroFragment((byte) 0);
		Fragment productCommentFragment = new ProductCommentFragment();

		// The list order fixes the page indices 0, 1 and 2, which match the indices given to the
		// three TabClickListeners.
		fragments.add(productDetailFragment);
		fragments.add(productIntroFragment);
		fragments.add(productCommentFragment);
		viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		// A limit of 2 keeps both neighbours of any page alive, so all three fragments stay
		// created while tabs are switched.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new ProductPageChangeListener(this));

		// These static sizes are overwritten from the display metrics in onWindowFocusChanged.
		screenHeight = ScreenUtils.getScreenHeight(this);
		screenWidth = ScreenUtils.getScreenWidth(this);
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		boolean keyup = false;
		// In objectIndex 2 mode, the back key sends the same result as onBackClick and returns
		// true to consume the event. Other keys and modes fall through to the default handling.
		if (keyCoder == KeyEvent.KEYCODE_BACK && objectIndex == 2) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("favoriteId", ProductDetailFragment.favoriteId);
			bundle.putInt("productPropertyId", productPropertyId);
			bundle.putInt("position", position);
			intent.putExtras(bundle);
			setResult(201, intent);
			finish();
			keyup = true;
		}
		else 
			keyup = super.onKeyDown(keyCoder, event);
		 
		return keyup;
	}


	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		Log.d("xiaomi", "screenW=" + screenWidth + ",screenH=" + screenHeight);

		// View sizes are 0 until layout has run, so the tab layout is measured here, once the
		// window has focus, rather than in onCreate; the values are only logged.
		tabLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		int linear_width = tabLayout.getWidth();
		int linear_height = tabLayout.getHeight();
		Log.d("xiaomi", "linear_width=" + linear_width + ",linear_height="
				+ linear_height);

		int grid_image_width = linear_width;
		int grid_image_height = linear_height;
		Log.d("xiaomi", "grid_image_width=" + grid_image_width
				+ ",grid_image_height=" + grid_image_height);

	}
}
