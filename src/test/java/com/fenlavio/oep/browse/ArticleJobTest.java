/*
 * Builds the ShanZi life and join-us screens, waits until each one's article WebView has been
 * handed HTML through loadDataWithBaseURL, and checks that the HTML contains the article's heading
 * text.
 */
package com.fenlavio.oep.browse;

import static com.fenlavio.oep.StubServer.start;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.JoinUsActivity;
import com.fenlavio.oep.activity.ShanZiLifeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** J46, J47: the ShanZi life article page and the join-us page show their article from the server. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobTest
{
	private static String article(Activity a)
	{
		final ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.article_webview));
		// The article comes from the server, so the call is polled for; data is the HTML string
		// that was passed to the WebView.
		waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		return web.getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void shanZiLifeAndJoinUsShowTheirArticles()
	{
		start();
		assertTrue(article(Robolectric.buildActivity(ShanZiLifeActivity.class).setup().get()).contains("乐享生活"));
		assertTrue(article(Robolectric.buildActivity(JoinUsActivity.class).setup().get()).contains("加入我们"));
	}
}
