/*
 * Shows the signed-in customer's orders in five status tabs, with a list that loads more on pull.
 * onCreate binds the tab labels, a hidden empty-state label and a cursor line whose offsets split
 * the screen width into fifths, then builds the pager and calls reloadOrders. Reloads and
 * load-more requests reset or keep the paging fields, show a shared loading dialog and start
 * loadRunnable on a new thread. requestOrderList turns the paging fields and statusFilter into
 * request parameters. Several fields are static, so all instances of this activity share them and
 * they outlive any one instance.
 */
package com.fenlavio.oep.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.OrderPagerAdapter;
import com.fenlavio.oep.adapter.OrderViewHolder;
import com.fenlavio.oep.bean.ListNameValue;
import com.fenlavio.oep.bean.Order;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.HttpHelper;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.common.UserPrefs;
import com.fenlavio.oep.home.ProductOrderListFragment;
import com.fenlavio.oep.widget.LoadingDialog;
import com.fenlavio.oep.widget.OnLoadMoreListener;
import com.fenlavio.oep.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 * 
 */
public class MyOrderActivity extends FragmentActivity implements OnLoadMoreListener {

	private LinearLayout listContainer;
	TextView emptyView;
	/**
	 * onCreate assigns a fresh list each time; being static, the field is shared by every instance
	 * of this activity.
	 */
	static List<Order> orderList;
	public static ViewPager viewPager;
	private ArrayList<Fragment> fragments;// Tab页面列表
	private TextView titleView;// 页面标题
	private TextView backView;// 返回按钮
	int currentTab = 0; // 页卡索引
	int cursorOffset0 = 0; // 页卡索引横坐标偏移
	private int lineWidth; // 游标线宽度
	/** 游标图片 */
	ImageView bottomLine;
	int cursorOffset1;// tab标签宽度
	int cursorOffset2;
	int cursorOffset3;
	int cursorOffset4;
	TextView tabAll;// 全部订单标签
	TextView tabPending;// 待付款订单标签
	TextView tabPaid;// 待发货订单标签
	TextView tabShipped;// 待收货订单标签
	TextView tabCompleted;// 售后订单标签
	/**
	 * These start at 0 and are set only by reloadOrders, onLoadMore and onWindowFocusChanged, so a
	 * dialog built before any of those runs gets zero sizes.
	 */
	public static Integer screenWidth = 0, screenHeight = 0;// 屏幕宽度与高度
	public static double totalPrice = 0;
	public static double payPrice = 0;

	static OrderViewHolder orderHolder;
	static OrderListAdapter orderAdapter;
	/**
	 * Created lazily by whichever of reloadOrders, onLoadMore or onActivityResult first needs it,
	 * then reused; the gravity and size from that first caller stay in effect.
	 */
	LoadingDialog loadingDialog = null;
	XListView listView;
	Resources resources;
	static Order currentOrder;// 当前订单
	static Boolean loadingMore = false;
	/**
	 * Kept static so onLoadMore can cancel the previous end-of-list toast before showing a new
	 * one, which stops repeated pulls from queuing toasts.
	 */
	static Toast toast;
	private LinearLayout linearLayout;
	// 网络图片加载配置
	static DisplayImageOptions displayOptions = null;
	/**
	 * lastPage -1 with nextPage 1 is the reset state; requestOrderList raises lastPage to 1 and
	 * pageSize to 10 when they are not positive.
	 */
	int lastPage = -1;
	boolean reachedEnd = false;// 是否已经到底
	int nextPage = 1;
	int pageSize = 0;
	/**
	 * Any value other than "0" is sent as the status request parameter.
	 */
	String statusFilter = "0";// 对应各个选项卡，全部，待付款，待发货，待收货，售后
	/**
	 * Both are built with this activity; the same runnable instance is started on every new load
	 * thread.
	 */
	Runnable loadRunnable = new OrderListLoadRunnable(this);
	Handler handler = new OrderListHandler(this);

	/**
	 * 请求订单列表，返回接口响应内容
	 */
	static String requestOrderList(MyOrderActivity activity) {
		// Non-positive values are normalised, so the reset lastPage of -1 becomes 1 and the
		// initial pageSize of 0 becomes 10 on the first request.
		activity.lastPage = activity.lastPage <= 0 ? 1 : activity.lastPage;
		activity.pageSize = activity.pageSize <= 0 ? 10 : activity.pageSize;
		// Parameters are added in this order: customerId, the optional status, index, size,
		// source.
		ArrayList<ListNameValue> list = new ArrayList<ListNameValue>();
		ListNameValue customerIdValue = new ListNameValue();
		customerIdValue.setName("customerId");
		customerIdValue.setValue(UserPrefs.getCustomerId());
		list.add(customerIdValue);
		// "0" 表示全部订单，不带状态参数
		if (!"0".equals(activity.statusFilter)) {
			ListNameValue statusValue = new ListNameValue();
			statusValue.setName("status");
			statusValue.setValue(activity.statusFilter);
			list.add(statusValue);
		}
		// index is the page to fetch, taken from nextPage, so nextPage must hold the wanted page
		// before this runs.
		ListNameValue indexValue = new ListNameValue();
		indexValue.setName("index");
		indexValue.setValue(String.valueOf(activity.nextPage));
		list.add(indexValue);
		ListNameValue sizeValue = new ListNameValue();
		sizeValue.setName("size");
		sizeValue.setValue(String.valueOf(activity.pageSize));
		list.add(sizeValue);
		ListNameValue sourceValue = new ListNameValue();
		sourceValue.setName("source");
		sourceValue.setValue("4");
		list.add(sourceValue);
		// The response text from HttpHelper is returned unparsed.
		return new HttpHelper(list, activity)
				.request("http://shop.example/api/1.0/order/myOrderList");
	}

	/** 标记已经到底 */
	static void markReachedEnd(MyOrderActivity activity) {
		// Once set, onLoadMore refuses further pages until reloadOrders or onActivityResult clears
		// the flag.
		activity.reachedEnd = true;
	}

	/**
	 * 初始化ViewPager
	 */
	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		// Five fragments of the same type, one per tab; the pager opens on the first and reports
		// page changes to a listener that holds this activity.
		for (int i = 0; i < 5; i++) {
			ProductOrderListFragment productOrderListFragment = new ProductOrderListFragment();
			fragments.add(productOrderListFragment);
		}
		OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		OrderPageChangeListener pageChangeListener = new OrderPageChangeListener(
				this);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * 重新加载订单
	 */
	final void reloadOrders() {
		if (AppUtils.isNetworkAvailable(getApplicationContext())) {
			// Screen size is refreshed before the dialog may be created, because the dialog's size
			// is taken from it.
			screenHeight = ScreenUtils.getScreenHeight(this);// 获取屏幕高度
			screenWidth = ScreenUtils.getScreenWidth(this);// 获取屏幕宽度
			if (loadingDialog == null) {
				// A dialog first created here is anchored at the bottom and is 65dp shorter than
				// the screen.
				loadingDialog = LoadingDialog.createDialog(this, Gravity.BOTTOM,
						screenWidth, screenHeight
								- AppUtils.dip2px(getApplicationContext(), 65), 0);
				LoadingDialog.setMessage("");
			}
			loadingDialog.show();
			// Paging goes back to page 1 and the end flag is cleared, so the load starts from the
			// top of the list.
			lastPage = -1;
			nextPage = 1;
			reachedEnd = false;
			loadingMore = false;
			new Thread(loadRunnable).start();
		} else {
			// Without a network only a toast appears; the paging state and the list stay as they
			// were.
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onLoadMore() {
		// Set before the checks, so it is true after every pull, including the end-of-list case.
		loadingMore = true;
		// The list counts as exhausted when nextPage is exactly one past lastPage or reachedEnd is
		// set. For example, lastPage 1 with nextPage 2 shows the toast, while the reset state
		// (lastPage -1, nextPage 1) loads a page.
		if (lastPage + 1 == nextPage || reachedEnd == true) {
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(this, "亲...别拉了...已经到底了", Toast.LENGTH_SHORT);
			toast.show();
		} else {
			if (AppUtils.isNetworkAvailable(getApplicationContext())) {
				screenHeight = ScreenUtils.getScreenHeight(this);// 获取屏幕高度
				screenWidth = ScreenUtils.getScreenWidth(this);// 获取屏幕宽度
				if (loadingDialog == null) {
					// Unlike in reloadOrders, a dialog first created here uses the full screen
					// height.
					loadingDialog = LoadingDialog.createDialog(this, Gravity.BOTTOM,
							screenWidth, screenHeight, 1);
					LoadingDialog.setMessage("");
				}
				loadingDialog.show();
				// nextPage and lastPage are not changed here, so the request uses whatever page
				// nextPage already holds.
				new Thread(loadRunnable).start();
			} else {
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			}
		}
		// Ends the pull state on every path, whether or not a load was started.
		listView.stopLoadMore();// 刷新结束
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK together with request code 1000 triggers a refresh; any other result
		// leaves the list as it is.
		if (resultCode == RESULT_OK) {// 订单操作更新订单状态
			if (requestCode == 1000) {
				// This path skips the network check and the screen-size refresh that reloadOrders
				// performs before reloading from page 1.
				if (loadingDialog == null) {
					loadingDialog = LoadingDialog.createDialog(this, Gravity.CENTER,
							screenWidth, screenHeight, 1);
					LoadingDialog.setMessage("");
				}
				loadingDialog.show();
				lastPage = -1;
				nextPage = 1;
				reachedEnd = false;
				loadingMore = false;
				new Thread(loadRunnable).start();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oep_myorder);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("");
		backView = (TextView) findViewById(R.id.tv_back);
		tabAll = (TextView) findViewById(R.id.tv_tab_total);
		tabPending = (TextView) findViewById(R.id.tv_tab_waitpay);
		tabPaid = (TextView) findViewById(R.id.tv_tab_waitsend);
		tabShipped = (TextView) findViewById(R.id.tv_tab_waitreceive);
		tabCompleted = (TextView) findViewById(R.id.tv_tab_aftersale);
		listContainer = (LinearLayout) findViewById(R.id.lin_listview);
		listView = (XListView) findViewById(R.id.list_view);
		// Pull-to-load is enabled, and each pull is reported to this activity's onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setPullListener(this);
		// Each tab listener receives this activity and a tab index from 0 to 4, in the same order
		// as the tab labels.
		tabAll.setOnClickListener(new OrderTabClickListener(this, 0));
		tabPending.setOnClickListener(new OrderTabClickListener(this, 1));
		tabPaid.setOnClickListener(new OrderTabClickListener(this, 2));
		tabShipped.setOnClickListener(new OrderTabClickListener(this, 3));
		tabCompleted.setOnClickListener(new OrderTabClickListener(this, 4));
		// 无订单
		emptyView = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 120, 0, 0);
		emptyView.setLayoutParams(params);
		emptyView.setText("");
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextSize(20);
		emptyView.setTextColor(Color.parseColor("#a9a9a9"));
		emptyView.setVisibility(View.GONE);
		listContainer.addView(emptyView);
		resources = getResources();
		orderList = new ArrayList<Order>();
		// 网络图片加载配置
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc()
				.showStubImage(R.drawable.icon_default01).resetViewBeforeLoading().bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// 初始化游标线
		lineWidth = bottomLine.getLayoutParams().width;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;// 获取分辨率宽度
		// Each tab is a fifth of the screen, and offset0 centres the line in the first tab. For
		// widthPixels 1080 and lineWidth 100, a tab is 216, offset0 is (216-100)/2 = 58, and
		// offsets 1 to 4 are 216, 432, 648 and 864.
		cursorOffset0 = (int) (((widthPixels / 5.0) - lineWidth) / 2);// 游标线偏移量
		cursorOffset1 = (int) (widthPixels / 5.0);
		cursorOffset2 = cursorOffset1 * 2;
		cursorOffset3 = cursorOffset1 * 3;
		cursorOffset4 = cursorOffset1 * 4;
		// The pager is built before the first load starts.
		initPager();
		reloadOrders();
	}

	/** 监听返回键作的处理 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity on tab index 2 with CLEAR_TOP and finishes this screen; the key
		// event is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(MyOrderActivity.this, MainActivity.class);
			intent.putExtra("currentTab", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0,
					R.anim.new_dync_out_to_left);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The back listener is set again on every resume.
		backView.setOnClickListener(new OrderBackClickListener(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Updates the shared static screen size on every focus change; the layout's width and
		// height are only logged.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		Log.d("", "screenW=" + screenWidth + ",screenH=" + screenHeight);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		int linear_width = linearLayout.getWidth();// 获取宽度
		int linear_height = linearLayout.getHeight();// 获取高度
		Log.d("", "linear_width=" + linear_width + ",linear_height="
				+ linear_height);
		int grid_image_width = linear_width;
		int grid_image_height = linear_height;
		Log.d("", "grid_image_width=" + grid_image_width
				+ ",grid_image_height=" + grid_image_height);
	}
}
