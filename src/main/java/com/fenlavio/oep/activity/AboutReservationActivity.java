/*
 * Shows a reservation product as two pages, product info and detail, with two tabs that switch
 * between them. onCreate reads productId into a static field, sizes the tab cursor from a
 * drawable's width and, if the network is available, starts ReservationDetailTask. The static
 * initViewPager builds the pages. onCreate does not call it, so the pager gets its pages only when
 * another caller passes this activity in. viewPager, productId and productDetail are static,
 * shared with other classes and replaced by the next instance.
 */
package com.fenlavio.oep.activity;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.OrderPagerAdapter;
import com.fenlavio.oep.result.ReservationProductDetailResult;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.home.ReservationProductDetailFragment;
import com.fenlavio.oep.home.ProductDetailIntroFragment;
import com.fenlavio.oep.widget.TitleBarView;

import java.util.ArrayList;

/** 
 * 产品/预售产品详情
 * */
public class AboutReservationActivity extends FragmentActivity {
	public static ViewPager viewPager;
	public static int productId;// productId
	ArrayList<Fragment> fragments;

	ImageView cursor;
	TextView productInfoTab;
	TextView productDetailTab;

	float cursorOffset;
	int cursorWidth;
	int currentIndex = 0;
	public static ReservationProductDetailResult productDetail;
	private TitleBarView titleBar;
	private ReservationDetailTask loadTask;

	// 初始化商品信息与商品详情两个分页
	static void initViewPager(AboutReservationActivity activity) {
		viewPager = (ViewPager) activity.findViewById(R.id.vPager);
		activity.fragments = new ArrayList<Fragment>();
		Fragment infoFragment = new ReservationProductDetailFragment();
		Fragment detailFragment = new ProductDetailIntroFragment();
		activity.fragments.add(infoFragment);
		activity.fragments.add(detailFragment);
		viewPager.setAdapter(new OrderPagerAdapter(activity
				.getSupportFragmentManager(), activity.fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ReservationPageListener(
				activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_reservation);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without the extra, productId keeps its previous static value.
			productId = bundle.getInt("productId");
		}

		productInfoTab = (TextView) findViewById(R.id.tv_tab_product_info);
		productDetailTab = (TextView) findViewById(R.id.tv_tab_product_detail);
		productInfoTab
				.setOnClickListener(new AboutTabClickListener(this, 0));
		productDetailTab.setOnClickListener(new AboutTabClickListener(this,
				1));
		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBar.setTitle("预订详情");
		cursor = (ImageView) findViewById(R.id.iv_cursor);
		// The cursor width is the decoded bitmap's pixel width, after density scaling.
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_commodity_infor_bg).getWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int animWidth = metrics.widthPixels;
		// This is integer arithmetic before the result is stored as a float. For example, width
		// 1080 with cursorWidth 200 gives (540 − 200)/2 = 170; width 1081 also gives 540 for half
		// the screen.
		cursorOffset = (animWidth / 2 - cursorWidth) / 2;

		// With no network only a toast is shown. Otherwise a load starts only if no task exists or
		// the last one has finished, so two loads never run at once.
		if (!AppUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, "亲.请连接网络！", Toast.LENGTH_SHORT).show();
		} else if (loadTask == null
				|| loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			loadTask = (ReservationDetailTask) new ReservationDetailTask(this)
					.execute();
		}

	}
	
}
