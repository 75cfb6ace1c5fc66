/*
 * Shows a product's HTML description in a WebView, for the product id that AboutProductActivity
 * holds statically. onActivityCreated reads the screen metrics and sets up the WebView. It turns
 * JavaScript on, uses a single-column layout, and hides the scroll bars and zoom controls. It then
 * starts ProductIntroTask, which reads webView, emptyView and productId from this fragment and
 * writes description back.
 */
package com.fenlavio.oep.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.fenlavio.oep.activity.AboutProductActivity;

public final class ProductIntroFragment extends Fragment implements
		View.OnKeyListener {
	private static Activity activity;
	TextView emptyView;

	WebView webView;
	int productId;
	/**
	 * Starts empty so ProductIntroTask shows the empty view when no description is loaded.
	 */
	String description = "";
	private DisplayMetrics displayMetrics;
	private int mode;
	public ProductIntroFragment() {
	}

	/**
	 * The byte argument is ignored; this constructor only sets mode to 1.
	 */
	public ProductIntroFragment(byte b) {
		mode = 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product_detail_intro,
				container, false);
		return view;
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		productId = AboutProductActivity.productPropertyId;
		displayMetrics = new DisplayMetrics();
	        // 获取屏幕的默认分辨率
		((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);		
		// Looked up through the activity rather than getView(), so these ids resolve only once
		// this fragment's layout is attached to the activity's hierarchy.
		emptyView = (TextView) activity.findViewById(R.id.tv_showintro_none);
		webView = (WebView) activity.findViewById(R.id.webView);
		// 支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应屏幕
		webView.getSettings().setDisplayZoomControls(false);// 隐藏原生放大缩小控件
		webView.setHorizontalScrollBarEnabled(false); // 水平不显示
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示
		// Started after the WebView is configured, since the task loads content into it.
		new ProductIntroTask(this).execute();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key event to default handling.
		return false;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
