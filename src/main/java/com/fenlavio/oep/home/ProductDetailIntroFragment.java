/*
 * Shows a product's HTML description in a WebView. onActivityCreated finds the web view and an
 * empty-state label in the host activity and configures the view; each onResume then reloads the
 * description from AboutReservationActivity.productDetail and shows the label when that text is
 * empty.
 */
package com.fenlavio.oep.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutReservationActivity;

/**
 * 商品详情界面
 */
public final class ProductDetailIntroFragment extends Fragment implements View.OnKeyListener {
	/**
	 * Static, so it holds the last activity any instance was attached to and is shared across
	 * instances.
	 */
	private static Activity activity;
	private TextView emptyView;

	public ProductDetailIntroFragment() {
		description = "";
	}

	private WebView webView;

	private DisplayMetrics metrics;

	/**
	 * webview相关
	 */
	@SuppressLint("NewApi")
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		metrics = new DisplayMetrics();
		((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		// Looked up through the activity, so these views must already be in its hierarchy when
		// onActivityCreated runs.
		emptyView = (TextView) activity.findViewById(R.id.tv_showintro_none);
		webView = (WebView) activity.findViewById(R.id.webView);
		// JavaScript is enabled so scripts inside the description HTML can run.
		webView.getSettings().setJavaScriptEnabled(true);
		// 关闭内置缩放控件
		webView.getSettings().setBuiltInZoomControls(false);
		// 单列布局
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setDisplayZoomControls(false);
		// 滚动条隐藏
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_product_detail_intro, container, false);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onHiddenChanged(boolean isHidden) {
		super.onHiddenChanged(isHidden);
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key event to the view's normal handling.
		return false;
	}

	@Override
	public final void onResume() {
		super.onResume();
		description = AboutReservationActivity.productDetail.getResult().getProductDescr();
		// A null base URL and history URL load the string as standalone HTML decoded as UTF-8.
		webView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
		webView.setWebChromeClient(new ReservationIntroChromeClient(this));
		webView.setVisibility(View.VISIBLE);
		// The label is only ever made visible here; the web view stays visible either way.
		if (TextUtils.isEmpty(description)) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private String description;

}
