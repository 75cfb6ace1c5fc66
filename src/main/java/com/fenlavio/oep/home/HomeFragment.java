/*
 * Home screen fragment with an auto-rotating advert banner and six shortcut icons that each open
 * another screen. The banner's list, adapter, pager, dots, handler and currentIndex are
 * package-private fields shared with other classes. AdvertiseLoadTask fills them,
 * BannerPageChangeListener and AutoScrollTask move currentIndex, and BannerHandler applies it to
 * the pager. initComponents runs from onActivityCreated and must come before onResume, which
 * starts the advert load and the scroll scheduler; onStop and onDestroy shut the scheduler down.
 */
package com.fenlavio.oep.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.JoinUsActivity;
import com.fenlavio.oep.activity.ProductCategoryActivity;
import com.fenlavio.oep.activity.QueryProductActivity;
import com.fenlavio.oep.activity.ShanZiLifeActivity;
import com.fenlavio.oep.activity.TravelActivity;
import com.fenlavio.oep.adapter.AdvertisePagerAdapter;
import com.fenlavio.oep.bean.Advertise;
import com.fenlavio.oep.common.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class HomeFragment extends Fragment implements
		android.view.View.OnClickListener {
	/**
	 * Package-private because AdvertiseLoadTask uses it as the context for the dot ImageViews.
	 */
	FragmentActivity activity;
	private View rootView;
	private AdvertiseLoadTask bannerLoadTask;
	ViewPager viewPager;
	ViewGroup indicatorGroup; // 指示器父视图
	/**
	 * Null until the first successful load builds it; AutoScrollTask skips its step while it is
	 * null.
	 */
	ImageView[] indicators; // 指示器
	/**
	 * The same list object is given to the adapter, and the load task appends to it in place, so
	 * replacing this reference would leave the adapter showing the old list.
	 */
	List<Advertise> advertises;// 图片地址列表
	AdvertisePagerAdapter adapter;
	private ScheduledExecutorService scheduler;// 定时任务
	private ImageView shoppingIcon;
	private ImageView salePriceIcon;
	private ImageView szshIcon;
	private ImageView traceBackIcon;
	private ImageView travelIcon;
	private ImageView joinUsIcon;

	/**
	 * 轮播指示器当前选中位置
	 */
	int currentIndex = 0;

	/**
	 * Never reassigned in this class, so every load asks for category 0.
	 */
	private int categoryId = 0;
	/**
	 * The no-argument Handler constructor binds it to the Looper of the thread that constructs the
	 * fragment, so setCurrentItem runs there rather than on the scheduler thread.
	 */
	Handler handler = new BannerHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		rootView = getView();
		super.onActivityCreated(savedInstanceState);
		initComponents();
	}

	/**
	 * 组件初始化
	 */
	private void initComponents() {
		// 图片轮播
		{
			indicatorGroup = (ViewGroup) rootView.findViewById(R.id.viewGroup);
			viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
			advertises = new ArrayList<Advertise>();
			adapter = new AdvertisePagerAdapter(activity, advertises);
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(new BannerPageChangeListener(
					this));
		}
		// 选项卡
		{
			shoppingIcon = (ImageView) rootView.findViewById(R.id.iv_gz_shopping);
			salePriceIcon = (ImageView) rootView.findViewById(R.id.iv_sale_price);
			szshIcon = (ImageView) rootView.findViewById(R.id.iv_szsh);
			traceBackIcon = (ImageView) rootView.findViewById(R.id.iv_product_traceback);
			travelIcon = (ImageView)rootView.findViewById(R.id.iv_travel);
			joinUsIcon = (ImageView)rootView.findViewById(R.id.iv_join_us);
			
			shoppingIcon.setOnClickListener(this);
			salePriceIcon.setOnClickListener(this);
			szshIcon.setOnClickListener(this);
			traceBackIcon.setOnClickListener(this);
			travelIcon.setOnClickListener(this);
			joinUsIcon.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Returns early when AppUtils.isFastClick is true, so a quick double tap opens one
		// screen.
		if(AppUtils.isFastClick()){
			return;
		}
		
		switch (v.getId()) {
		case R.id.iv_gz_shopping:
			AppUtils.startActivity(activity, ProductCategoryActivity.class);
			break;
		case R.id.iv_sale_price:{
			Bundle args = new Bundle();
			// Both this icon and the trace-back icon open QueryProductActivity; only the
			// objectIndex extra, 4 here and 5 below, tells them apart.
			args.putInt("objectIndex", 4);
			AppUtils.startActivity(activity, QueryProductActivity.class, args);
			break;
						}
		case R.id.iv_szsh:
			AppUtils.startActivity(activity, ShanZiLifeActivity.class);
			break;
		case R.id.iv_product_traceback:{
			Bundle args = new Bundle();
			args.putInt("objectIndex", 5);
			AppUtils.startActivity(activity, QueryProductActivity.class, args);
			break;
						}
		case R.id.iv_travel:
			AppUtils.startActivity(activity, TravelActivity.class);
			break;
		case R.id.iv_join_us:
			AppUtils.startActivity(activity, JoinUsActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_home_store_new, container, false);
	}

	@Override
	public void onDestroy() {
		if (scheduler != null) {
			scheduler.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Starts a load only while the list is empty and no earlier task is still pending or
		// running; a failed load leaves the list empty, so the next resume tries again.
		if (advertises.size() == 0) {
			if (bannerLoadTask == null
					|| bannerLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
				bannerLoadTask = (AdvertiseLoadTask) new AdvertiseLoadTask(
						this).execute(categoryId);
			}
		}
		// A new executor on each resume; onStop shuts it down, and a resume without a stop shuts the
		// previous one here. First step after 2 s, then every 6 s.
		if (scheduler != null) {
			scheduler.shutdown();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 2, 6,
				TimeUnit.SECONDS);
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		if (scheduler != null) {
			// shutdown stops further periodic runs of AutoScrollTask, so the banner stops rotating
			// after onStop.
			scheduler.shutdown();
		}
		super.onStop();
	}
}
