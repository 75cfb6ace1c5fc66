/*
 * Returning true from shouldOverrideUrlLoading stops the WebView from loading the requested URL,
 * so links tapped inside the intro page do not navigate.
 */
package com.fenlavio.oep.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TravelIntroWebViewClient extends WebViewClient {
    final TravelIntroActivity activity;

    TravelIntroWebViewClient(TravelIntroActivity travelIntroActivity) {
        super();
        activity = travelIntroActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String s) {
        return true;
    }
}
