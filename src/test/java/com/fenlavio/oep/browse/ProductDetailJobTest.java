/*
 * Robolectric tests of AboutProductActivity, opened through StubServer.productPage: the product's
 * fields, description and share action; the favourite button, kept on the server for a logged-in
 * Browse customer and sending a guest to login; and the reviews list, which loads 10 at a time as
 * the footer is clicked. Expected values are read from the server's records or queried from it,
 * not written into the test.
 */
package com.fenlavio.oep.browse;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.productPage;
import static com.fenlavio.oep.StubServer.start;
import static com.fenlavio.oep.StubServer.text;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.StubServer;
import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.activity.LoginActivity;
import com.fenlavio.oep.bean.ProductComment;
import com.fenlavio.oep.result.ProductCommentResult;
import com.fenlavio.oep.widget.XListView;

import java.util.Arrays;
import java.util.Collections;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.ShopServer;

/** J10, J11, J12, J50: product detail in three tabs and shared, its reviews page by page, favourite / unfavourite it. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobTest
{
	@Test
	public void detailTabsShowTheProduct()
	{
		ShopServer server = start();
		final AboutProductActivity a = productPage(1);
		assertEquals("赣南脐橙 5斤装", text(a, R.id.product_detail_name));
		assertEquals("39.80", text(a, R.id.product_detail_price));
		// The stock is compared with the server's stockCount, so the check follows whatever the
		// server holds.
		assertEquals(String.valueOf(server.product(1).get("stockCount")), text(a, R.id.product_detail_Store));
		// the service provider's name (七天无理由退换) is the coloured part
		Spanned service = (Spanned) ((TextView) a.findViewById(R.id.product_detail_server)).getText();
		// The first colour span must cover characters 0 to 7, which are the 7 characters of the
		// provider's name.
		ForegroundColorSpan span = service.getSpans(0, service.length(), ForegroundColorSpan.class)[0];
		assertEquals(0, service.getSpanStart(span));
		assertEquals(7, service.getSpanEnd(span));
		// The description is loaded into the WebView asynchronously, so the test waits for the
		// call before comparing the HTML with the server's productDescr.
		waitFor(() -> shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
		assertEquals(server.product(1).get("productDescr"),
				shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
		// completed is read before the click, so one finished share raises it by exactly 1.
		int shared = OnekeyShare.completed;
		click(a.findViewById(R.id.home_search));
		assertEquals(shared + 1, OnekeyShare.completed);
	}

	@Test
	public void favouriteIsKeptByTheServerAndLoggedOutAsksToLogIn() throws Exception
	{
		start();
		AboutProductActivity guest = productPage(2);
		click(guest.findViewById(R.id.product_detail_favourite));
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		// Browse registers a new customer and logs it in, so the favourite click below reaches the
		// server.
		final Browse b = new Browse();
		AboutProductActivity a = productPage(2);
		click(a.findViewById(R.id.product_detail_favourite));
		// The server must hold exactly product 2 as this customer's favourite.
		waitFor(() -> b.favourites().equals(Arrays.asList(2)));
		// A freshly built page of the same product shows the collected drawable, so the state
		// comes from the server and not from the old page.
		assertEquals(R.drawable.collected,
				shadowOf(productPage(2).findViewById(R.id.product_detail_favourite).getBackground()).getCreatedFromResId());

		// A second click on the same page removes the favourite again.
		click(a.findViewById(R.id.product_detail_favourite));
		waitFor(() -> b.favourites().equals(Collections.emptyList()));
	}

	@Test
	public void reviewsLoadPageByPage() throws Exception
	{
		Browse b = new Browse();
		// Reviews are added until there are at least 11, more than one page of 10; the total can
		// be higher if the product already had reviews.
		while (b.reviews(1) < 11)
		{
			b.review(1, "好吃");
		}
		final int total = b.reviews(1);
		AboutProductActivity a = productPage(1);
		final XListView reviews = (XListView) a.findViewById(R.id.list_view_comment);
		waitFor(() -> count(reviews) == 10);
		// Row 0 is compared with the first review the server returns for the same query.
		ProductComment first = StubServer.post(b.server, ProductCommentResult.class, "productComment/query",
				"productPropertyId", "1").getResult().getObjs().get(0);
		View row = reviews.getAdapter().getView(0, null, reviews);
		assertEquals(first.getContent(), ((TextView) row.findViewById(R.id.comment_content)).getText().toString());
		assertEquals(first.getCustomerName(), ((TextView) row.findViewById(R.id.comment_customer_name)).getText().toString());
		assertEquals(5, (int) ((RatingBar) row.findViewById(R.id.comment_star)).getRating());
		reviews.footer.performClick();
		// The second page brings the count to the total, or to 20 if there are more.
		waitFor(() -> count(reviews) == Math.min(total, 20));
		// Only when every review is loaded must a further click report the end of the list.
		if (total <= 20)
		{
			reviews.footer.performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().contains("到底"));
		}
	}

	private static int count(ListView list)
	{
		// The footer is not counted, and an adapter that is not set yet counts as 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}
}
