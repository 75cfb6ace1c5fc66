package com.fenlavio.oep.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ArticleChromeClient extends WebChromeClient {
	private ArticleLoadTask task;

	ArticleChromeClient(ArticleLoadTask task) {
		this.task = task;
	}

	public final void onProgressChanged(WebView paramWebView, int paramInt) {
		super.onProgressChanged(paramWebView, paramInt);
	}

	public final void onReceivedTitle(WebView paramWebView,
			String paramString) {
		super.onReceivedTitle(paramWebView, paramString);
	}
}
