/*
 * WebChromeClient for the article WebView; it keeps the load task that created it and passes
 * progress and title callbacks on to the default behavior unchanged.
 */
package com.fenlavio.oep.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ArticleChromeClient extends WebChromeClient {
	private ArticleLoadTask task;

	ArticleChromeClient(ArticleLoadTask task) {
		this.task = task;
	}

	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	public final void onReceivedTitle(WebView view,
			String title) {
		super.onReceivedTitle(view, title);
	}
}
