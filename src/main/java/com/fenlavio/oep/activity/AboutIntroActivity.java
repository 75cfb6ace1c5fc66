/*
 * Shows one of four about-style pages, picked by the integer "position" extra. Positions 0, 1 and
 * 3 hide the image and load a bundled HTML page from the app's assets into the web view. Position
 * 2 sets a drawable as the image's background instead. The title is read from the same index, so
 * the order of the titles array must match the switch cases. Without extras nothing is loaded and
 * the layout's default title stays.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.widget.TitleBarView;

/**
 * 关于页面——关于我们、会员服务条款、支付配送、售后服务
 */
public class AboutIntroActivity extends FragmentActivity {

	private TitleBarView titleBar;
	private String[] titles;
	private int position;
	private WebView webView;
	private ImageView infoImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_about_intro);

		titleBar = (TitleBarView) findViewById(R.id.oep_title_bar);
		webView = (WebView) findViewById(R.id.my_about_webview);
		infoImage = (ImageView) findViewById(R.id.iv_show_infos);

		// Entry i is the title for switch case i; for example, position 2 gives 支付配送 with the
		// payment/delivery image.
		titles = new String[] { "关于我们", "会员服务条款", "支付配送", "售后服务" };
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so extras without "position" show the
			// first page.
			position = bundle.getInt("position");
			titleBar.setTitle(titles[position]);
			switch (position) {
			case 0:
				infoImage.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl("file:///android_asset/about.html");
				break;
			case 1:
				infoImage.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl("file:///android_asset/vip_server.html");
				break;
			case 2:
				infoImage.setBackgroundResource(R.drawable.help_pay_send);
				break;
			case 3:
				infoImage.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl("file:///android_asset/help_call.html");
				break;
			default:
				break;
			}
		}
	}

}
