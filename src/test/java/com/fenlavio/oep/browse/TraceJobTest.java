/*
 * Covers ProductTraceBackActity. open() starts the page for one productPropertyId and waits until
 * the photo grid has rows and the add-to-cart button is visible, so tests can tap at once. The
 * tests check several things: the photo count against the server's product record, adding to the
 * cart for a Browse customer, the login prompt when only start() was called, the toast when no
 * server answers, the share button counted through OnekeyShare.completed, and the video tap on a
 * product without a video.
 */
package com.fenlavio.oep.browse;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.start;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.LoginActivity;
import com.fenlavio.oep.activity.ProductTraceBackActity;
import com.fenlavio.oep.common.AppConfig;

import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J9, J50: the product trace page (photos, add to cart) and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class TraceJobTest
{
	private static ProductTraceBackActity open(int productPropertyId)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductTraceBackActity.class)
				.putExtra("productPropertyId", productPropertyId);
		final ProductTraceBackActity a = Robolectric.buildActivity(ProductTraceBackActity.class, intent).setup().get();
		final GridView photos = (GridView) a.findViewById(R.id.gridView_traceback);
		// Waiting on both conditions keeps a test from counting photos before the grid has them or
		// tapping the cart button before it is shown.
		waitFor(() -> photos.getAdapter().getCount() > 0
				&& a.findViewById(R.id.add_shoppingcar).getVisibility() == View.VISIBLE);
		return a;
	}

	@Test
	public void tracePageShowsPhotosAndAddsTheProductToTheCart() throws Exception
	{
		// Unlike the logged-out test below, which calls start() only, this one creates a Browse
		// first, and the cart tap then succeeds and puts product 1 on b's cart list.
		final Browse b = new Browse();
		ProductTraceBackActity a = open(1);
		assertEquals(((List<?>) b.server.product(1).get("images")).size(),
				((GridView) a.findViewById(R.id.gridView_traceback)).getAdapter().getCount());

		click(a.findViewById(R.id.add_shoppingcar));
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ((Number) b.list("cart").get(0).get("productPropertyId")).intValue());
	}

	@Test
	public void tracePageThatCannotLoadSaysSo()
	{
		start();
		AppConfig.serverUrl = "http://127.0.0.1:1"; // no server answers
		Robolectric.buildActivity(ProductTraceBackActity.class, new Intent().putExtra("productPropertyId", 1)).setup();
		// The failed load must produce exactly one toast; the count is polled because the load
		// ends after setup() returns.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		// AppConfig.serverUrl is a static field overwritten above, so start() is called again
		// before the test ends.
		start();
	}

	@Test
	public void loggedOutCartTapAsksToLogInAndShareReportsCompletion()
	{
		start();
		ProductTraceBackActity a = open(1);
		click(a.findViewById(R.id.add_shoppingcar));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		assertEquals(View.VISIBLE, a.findViewById(R.id.home_search).getVisibility());
		// The counter is read before the tap and compared after it, so shares counted by earlier
		// tests do not matter.
		int shared = OnekeyShare.completed;
		click(a.findViewById(R.id.home_search));
		assertEquals(shared + 1, OnekeyShare.completed);
	}

	@Test
	public void productWithoutAVideoShowsItsTracePage()
	{
		start();
		ProductTraceBackActity a = open(2); // 烟台红富士苹果 has no video
		click(a.findViewById(R.id.iv_video_relative));
		assertEquals("暂无视频内容", ShadowToast.getTextOfLatestToast());
	}
}
