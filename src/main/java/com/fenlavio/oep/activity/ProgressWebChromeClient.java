/*
 * Hides the advertisement screen's loading dialog once its web page has fully loaded.
 */
package com.fenlavio.oep.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressWebChromeClient extends WebChromeClient {
    ProgressWebChromeClient(final AdvertiseHtmlActivity activity) {
        this.activity = activity;
    }

	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Progress runs up to 100; intermediate values leave the dialog showing.
		if (newProgress == 100) {
			activity.dismissLoadingDialog();
		}
	}

	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	final AdvertiseHtmlActivity activity;
}
