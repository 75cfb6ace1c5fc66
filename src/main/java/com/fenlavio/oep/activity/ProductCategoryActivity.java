/*
 * Product-category screen built from three independently loaded parts: an advertising banner in a
 * ViewPager with indicator dots, a grid of categories, and a recommended-products grid paged
 * through a footer. Each part has its own AsyncTask, and each list is shared with its adapter so
 * tasks can fill it in place. onResume restarts any load whose list is still empty and creates a
 * fresh single-thread scheduler that runs BannerAutoScroller. onStop and onDestroy shut that
 * scheduler down. Paging state in nextPage, lastPage and noMoreProducts decides in
 * loadMoreProducts whether another recommend page is requested.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.AdvertisePagerAdapter;
import com.fenlavio.oep.adapter.CategoryAdapter;
import com.fenlavio.oep.adapter.ProductAdapter;
import com.fenlavio.oep.bean.Advertise;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.widget.TitleBarListener;
import com.fenlavio.oep.widget.TitleBarView;
import com.fenlavio.oep.widget.XGridView;
import com.fenlavio.oep.widget.XListViewFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/***
 * 商品分类界面
 * 
 */

public class ProductCategoryActivity extends FragmentActivity implements
		View.OnClickListener, TitleBarListener {

	ImageView shoppingCartButton, scrollTopButton;
	/**
	 * One dot per advertisement, built by initDots; the one at index 0 starts as selected.
	 */
	ImageView[] dots;
	ViewGroup dotContainer;
	List<Advertise> advertises;
	AdvertisePagerAdapter advertisePagerAdapter;
	/**
	 * A new scheduler is created on every resume and shut down on stop and destroy.
	 */
	private ScheduledExecutorService scheduler;
	ViewPager viewPager;
	private TitleBarView titleBar;
	private GridView categoryGrid;
	private XGridView recommendGrid;
	CategoryAdapter categoryAdapter;
	ProductAdapter recommendAdapter;
	List<Product> categoryProducts;
	List<Product> recommendProducts;
	ScrollView scrollView;
	LinearLayout scrollContent;
	int page = 0;
	private int categoryId = 0;
	String discount;
	XListViewFooter footer;
	int parentCategoryId = 0;
	int categoryRange = 4;
	String keyword = "";
	String productCategory = "";
	private AdvertiseLoadTask advertiseTask;
	private ProductCategoryLoadTask categoryLoadTask;
	private ProductLoadTask recommendLoadTask;
	int newProduct = 1;
	int order = 1;
	int desc = 0;
	// 下一次请求的页号
	int nextPage = 1;
	int pageSize = 0;
	/**
	 * Paired with nextPage in loadMoreProducts; the initial -1 means no page count is known yet.
	 */
	int lastPage = -1;
	boolean noMoreProducts;
	int trace = 0;
	Handler handler = new ProductCategoryHandler(this);

	void loadMoreProducts() {
		// Another page is requested only if lastPage + 1 would not reach nextPage and the
		// server has not reported the end; lastPage starts at -1.
		if (lastPage + 1 != nextPage && !noMoreProducts) {
			loadRecommendProducts();
			// The footer is shown only when a load was requested; otherwise it is hidden and the
			// end-of-list toast is shown.
			footer.show();
		} else {
			footer.hide();
			Toast.makeText(this, "亲.没有商品了!", Toast.LENGTH_SHORT).show();
		}
		// setState(1) runs on both branches, so the footer always leaves the state it was in when
		// this was triggered.
		footer.setState(1);
	}

	private void loadCategoryProducts() {
		// Unlike loadRecommendProducts, this does not check the network before starting the task.
		if (categoryLoadTask == null
				|| categoryLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
			categoryLoadTask = new ProductCategoryLoadTask(this);
			categoryLoadTask.execute();
		}
	}

	final void loadRecommendProducts() {
		if (AppUtils.isNetworkAvailable(ProductCategoryActivity.this)) {
			if (recommendLoadTask == null
					|| recommendLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
				recommendLoadTask = new ProductLoadTask(this);
				recommendLoadTask.execute();
			}
		} else {
			Toast.makeText(this, "亲...请连接网络！", Toast.LENGTH_SHORT).show();
		}
	}

	// 按广告数量生成指示圆点，第一个为选中状态
	void initDots() {
		// With three advertisements, dot 0 gets icon_bullet_l and dots 1 and 2 get icon_bullet_r.
		// Each dot is appended to dotContainer, and the container is made visible once at least
		// one is added.
		if (!advertises.isEmpty() && advertises.size() > 0) {
			int size = advertises.size();
			dots = new ImageView[size];
			for (int i = 0; i < size; i++) {
				dots[i] = new ImageView(this);
				dots[i].setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				if (i == 0) {
					dots[i].setBackgroundResource(R.drawable.icon_bullet_l);
				} else {
					dots[i].setBackgroundResource(R.drawable.icon_bullet_r);
				}
				dotContainer.addView(dots[i]);
				dotContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onSearchClick() {
		AppUtils.startActivity(this, QueryProductActivity.class);
	}

	@Override
	public final void onBackClick() {
	}

	public void onClick(View v) {
		// Clicks that isFastClick reports as too quick after the previous one are ignored
		// entirely.
		if (!AppUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.add_shoppingcart_img:
				Intent intent = new Intent(this, MainActivity.class);
				// currentTab 1 tells MainActivity which tab to open. CLEAR_TOP plus finish leaves
				// MainActivity on top without this screen behind it.
				intent.putExtra("currentTab", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			case R.id.add_scrolltop_img:
				scrollView.smoothScrollTo(0, 0);
				// The scroll-to-top button hides itself right after scrolling up.
				scrollTopButton.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_product_category);
		titleBar = (TitleBarView) findViewById(R.id.product_category_list_titlebar);
		titleBar.setTitle("商品分类");
		titleBar.setHomeSearchBackground(R.drawable.icon_search_1);
		titleBar.setTitleBarListener(this);
		scrollView = (ScrollView) findViewById(R.id.scrollView_productCategory);
		scrollContent = (LinearLayout) findViewById(R.id.scollview_linearLayout);
		scrollView.setOnTouchListener(new ProductCategoryTouchListener(this));
		dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		advertises = new ArrayList<Advertise>();
		advertisePagerAdapter = new AdvertisePagerAdapter(
				ProductCategoryActivity.this, advertises);
		viewPager.setAdapter(advertisePagerAdapter);
		viewPager
				.setOnPageChangeListener(new BannerPageChangeListener(this));
		categoryGrid = (GridView) findViewById(R.id.gridView1);
		categoryProducts = new ArrayList<Product>();
		// Both adapters hold the same list instances as categoryProducts and recommendProducts,
		// which the tasks fill and the empty checks in onResume read.
		categoryAdapter = new CategoryAdapter(this, categoryProducts, 0);
		categoryGrid.setAdapter(categoryAdapter);
		// onResume runs right after this while the list is still empty and calls
		// loadCategoryProducts again. The status guard skips it because this task has not
		// finished, so only one load runs.
		loadCategoryProducts();
		categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));

		recommendGrid = (XGridView) findViewById(R.id.gridView2);
		recommendProducts = new ArrayList<Product>();
		recommendAdapter = new ProductAdapter(this, recommendProducts, 0);
		recommendGrid.setAdapter(recommendAdapter);
		recommendGrid.setOnItemClickListener(new ProductItemClickListener(this));
		footer = (XListViewFooter) findViewById(R.id.MainGridViewFooter);
		// The footer stays hidden until loadMoreProducts shows it for a next-page request.
		footer.hide();
		loadRecommendProducts();
		scrollTopButton = (ImageView) findViewById(R.id.add_scrolltop_img);
		scrollTopButton.setOnClickListener(this);
		shoppingCartButton = (ImageView) findViewById(R.id.add_shoppingcart_img);
		shoppingCartButton.setOnClickListener(this);
	}

	public void onDestroy() {
		// Shutting down here stops the banner timer even if onStop has not already done so.
		if (scheduler != null) {
			scheduler.shutdown();
		}
		super.onDestroy();
	}

	public void onResume() {
		if (advertises.size() == 0
				&& (advertiseTask == null || advertiseTask.getStatus() == AsyncTask.Status.FINISHED)) {
			advertiseTask = new AdvertiseLoadTask(this);
			advertiseTask.execute(categoryId);
		}
		if (categoryProducts.size() == 0) {
			loadCategoryProducts();
		}

		if (recommendProducts.size() == 0) {
			loadRecommendProducts();
		}

		// A fresh scheduler is made on every resume because a shut-down executor cannot be
		// restarted; onStop shuts it down again, and a resume without a stop shuts the previous
		// one here.
		if (scheduler != null) {
			scheduler.shutdown();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first scroll comes 2 seconds after resume and then every 6 seconds. The single
		// thread means two runs of BannerAutoScroller never overlap.
		scheduler.scheduleAtFixedRate(new BannerAutoScroller(this), 2,
				6, TimeUnit.SECONDS);
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		// Stopping the scheduler here means the banner does not keep advancing while the screen is
		// not visible.
		if (scheduler != null) {
			scheduler.shutdown();
		}
		super.onStop();
	}

}
