/*
 * Launch screen: when the "isFirst" flag in the "fenlavio_locationInfo" preferences is missing or
 * true, it shows three guide pages in a ViewPager; otherwise it starts SplashDelayRunnable on a
 * new thread. This screen only reads the flag and never writes it.
 */
package com.fenlavio.oep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.fenlavio.oep.R;
import com.fenlavio.oep.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页: 首次启动显示引导页, 之后停留2秒进入主界面
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the framework throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		SharedPreferences settings = getSharedPreferences("fenlavio_locationInfo", Context.MODE_PRIVATE);
		if (settings.getBoolean("isFirst", true)) {
			// 引导页, 最后一页的开始按钮进入主界面
			LayoutInflater inflater = LayoutInflater.from(this);
			List<View> pages = new ArrayList<View>();
			pages.add(inflater.inflate(R.layout.guide_page, null));
			pages.add(inflater.inflate(R.layout.guide_page, null));
			pages.add(inflater.inflate(R.layout.guide_page_start, null));
			ViewPager guidePager = (ViewPager) findViewById(R.id.guide_pager);
			guidePager.setVisibility(View.VISIBLE);
			// GuidePagerAdapter receives the activity along with the three pages, the third of
			// which uses the start-page layout.
			guidePager.setAdapter(new GuidePagerAdapter(pages, this));
		} else {
			new Thread(new SplashDelayRunnable(this)).start();
		}
	}
}
