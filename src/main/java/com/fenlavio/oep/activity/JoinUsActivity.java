/*
 * Screen that loads a single article into a WebView with JavaScript enabled. With a network
 * connection it starts JoinUsLoadTask on this activity and keeps the category, page, page size,
 * content, WebView and empty-view fields package-visible for it. Without a connection it only
 * shows a toast.
 */
package com.fenlavio.oep.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavio.oep.R;
import com.fenlavio.oep.common.AppUtils;

/**
 * 加入我们
 */
public class JoinUsActivity extends FragmentActivity {
	int tabId = 2; // 文章分类
	int currentPage = 1;
	int pageSize = 1;
	String articleContent;
	WebView webView;
	TextView noneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_web);
		webView = (WebView) findViewById(R.id.article_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		noneView = (TextView) findViewById(R.id.tv_article_none);
		if (AppUtils.isNetworkAvailable(this)) {
			new JoinUsLoadTask(this).execute();
		} else {
			Toast.makeText(this, "亲...请连接网络！", Toast.LENGTH_SHORT).show();
		}
	}
}
