/*
 * Shows an article in a WebView with JavaScript enabled, loaded by ArticleLoadTask when the
 * network is available. channelId, pageIndex, pageSize and the views are package-visible for that
 * task. Offline, only a toast is shown and the task is not started.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;

/**
 * 扇子生活
 */
public class ShanZiLifeActivity extends FragmentActivity {
	int channelId = 1; // 文章分类
	int pageIndex = 1;
	int pageSize = 1;
	WebView articleWebView;
	View errorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_web);
		articleWebView = (WebView) findViewById(R.id.article_webview);
		articleWebView.getSettings().setJavaScriptEnabled(true);
		errorView = findViewById(R.id.tv_article_none);
		if (AppUtils.isNetworkAvailable(this)) {
			new ArticleLoadTask(this).execute();
		} else {
			Toast.makeText(this, "亲...请连接网络！", Toast.LENGTH_SHORT).show();
		}
	}
}
