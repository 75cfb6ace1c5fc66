/*
 * Opens the page whose URL arrives in the urlHtml extra, inside a WebView with JavaScript enabled
 * and with scroll bars and zoom controls hidden. A bottom loading dialog is shown as the load
 * starts. The back key steps back through the page history first and leaves the screen only when
 * there is no history left.
 */
package com.fenlavio.oep.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;
import com.fenlavio.oep.common.ScreenUtils;
import com.fenlavio.oep.widget.LoadingDialog;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 广告网页
 *
 */
public class AdvertiseHtmlActivity  extends FragmentActivity{
	private WebView webView;//网页视图	
	private TitleBarView titleBarView;//标题	

	private String pageUrl; //页面地址
	private LoadingDialog loadingDialog;
	

	/** 
	 * 关闭对话框
	 */
	final void dismissLoadingDialog() {
		// Dismisses the dialog only if it is showing, then drops the reference so later calls do
		// nothing. A dialog that exists but is hidden is kept.
		try{
			if(loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
				loadingDialog = null;
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oep_advertise);   
		this.titleBarView = (TitleBarView) findViewById(R.id.oep_title_bar);
		titleBarView.setTitle("");
		
		this.webView = (WebView) findViewById(R.id.webview); 
		webView.getSettings().setJavaScriptEnabled(true);//得到关于WebView的一些设置属性
		webView.getSettings().setDisplayZoomControls(false);
		webView.setHorizontalScrollBarEnabled(false);//禁止横向滚动条
		webView.setVerticalScrollBarEnabled(false);//禁止纵向滚动条
		Bundle bundle = this.getIntent().getExtras();
		//网络状态是否OK
		if (!AppUtils.isNetworkAvailable(this)) {//如果网络不通,提示网络异常
			Toast.makeText(this, "", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Without extras, no page is loaded and no dialog is shown.
		if (bundle != null) {
			pageUrl = bundle.getString("urlHtml");
			//加载对话框
			if(loadingDialog == null){
				loadingDialog = LoadingDialog.createDialog(this, Gravity.BOTTOM,
						ScreenUtils.getScreenWidth(this),
						ScreenUtils.getScreenHeight(this) - AppUtils.dip2px(this, 65.0F), 0);
				loadingDialog.setMessage("");
			}
			loadingDialog.show();
			try{
				webView.loadUrl(this.pageUrl);
				webView.setWebChromeClient(new ProgressWebChromeClient(this));
				// Setting a plain WebViewClient keeps link navigation inside this WebView instead
				// of handing it to another app.
				webView.setWebViewClient(new WebViewClient());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissLoadingDialog();
	}
	
	//网页可后退时后退，否则关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r;
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { // 按下返回键
			webView.goBack();
			r = true;
		} else {
			// Any key other than a back press the page can consume closes the loading dialog
			// before the default handling runs; for back, the default handling finishes the
			// activity.
			dismissLoadingDialog();
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}
}
