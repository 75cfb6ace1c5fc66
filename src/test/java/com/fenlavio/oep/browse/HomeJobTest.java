/*
 * Robolectric tests of MainActivity's home tab: it shows the server's 2 banners with one indicator
 * child each, opens each shortcut icon's screen, and opens a product page or a web page when a
 * banner is tapped. home() starts the server, builds the activity and waits for the banners before
 * any test reads them. The last test checks that the banner timer steps only once after the tab is
 * hidden and shown again, and that an activity closed without ever resuming throws nothing.
 */
package com.fenlavio.oep.browse;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.start;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.activity.AdvertiseHtmlActivity;
import com.fenlavio.oep.activity.JoinUsActivity;
import com.fenlavio.oep.activity.MainActivity;
import com.fenlavio.oep.activity.ProductCategoryActivity;
import com.fenlavio.oep.activity.QueryProductActivity;
import com.fenlavio.oep.activity.ShanZiLifeActivity;
import com.fenlavio.oep.activity.TravelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J4, J5: the home tab's banners from the server, its shortcut icons, and a banner tap. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest
{
	private MainActivity home()
	{
		start();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		// The banners come from the server, so the pager's count is polled until both are in.
		waitFor(() -> pager.getAdapter().getCount() == 2);
		return a;
	}

	@Test
	public void homeTabShowsTheServersBannersAndItsIconsOpenTheirScreens()
	{
		MainActivity a = home();
		// The indicator group holds one child per banner.
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.viewGroup)).getChildCount());

		click(a.findViewById(R.id.iv_sale_price));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(QueryProductActivity.class.getName(), next.getComponent().getClassName());
		// The sale-price icon and the traceback icon both open QueryProductActivity, with
		// objectIndex 4 and 5.
		assertEquals(4, next.getIntExtra("objectIndex", 0));
		click(a.findViewById(R.id.iv_product_traceback));
		assertEquals(5, shadowOf(a).getNextStartedActivity().getIntExtra("objectIndex", 0));
		click(a.findViewById(R.id.iv_join_us));
		assertEquals(JoinUsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a.findViewById(R.id.iv_gz_shopping));
		assertEquals(ProductCategoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a.findViewById(R.id.iv_szsh));
		assertEquals(ShanZiLifeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a.findViewById(R.id.iv_travel));
		assertEquals(TravelActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bannerTapOpensItsProductOrItsWebPage()
	{
		MainActivity a = home();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);

		((View) pager.getAdapter().instantiateItem(new ViewPager(a), 0)).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AboutProductActivity.class.getName(), next.getComponent().getClassName());
		// Banner 0 links to product 1, and banner 1 links to a web page.
		assertEquals(1, next.getIntExtra("productPropertyId", 0));

		((View) pager.getAdapter().instantiateItem(new ViewPager(a), 1)).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(AdvertiseHtmlActivity.class.getName(), next.getComponent().getClassName());
		AdvertiseHtmlActivity page = Robolectric.buildActivity(AdvertiseHtmlActivity.class, next).setup().get();
		// start() returns the running server, so the expected URL is its address plus the banner's
		// html path.
		assertEquals(start().url() + "/html/ad2.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void bannerStepsOnceAfterTheHomeTabShowsAgainAndAnUnshownHomeCloses() throws Exception
	{
		MainActivity a = home();
		final ViewPager banner = (ViewPager) a.findViewById(R.id.viewpager);
		// The first step comes 2 s after the tab shows, so item 1 proves the timer is running
		// before the tab is switched away.
		waitFor(() -> banner.getCurrentItem() == 1); // the first step, 2 s after the tab shows; then one each 6 s
		a.findViewById(R.id.main_tab_mycenter).performClick();
		a.findViewById(R.id.main_tab_home).performClick();
		// With 2 banners, one step from item 1 wraps to 0; two running timers would step twice and
		// land on 1.
		Thread.sleep(7000); // one step, 2 s after the home tab shows again
		waitFor(() -> true);
		assertEquals(0, banner.getCurrentItem());

		// The activity is closed without ever resuming; the test passes if no exception is thrown.
		Robolectric.buildActivity(MainActivity.class).create().start().stop().destroy();
	}
}
