package com.fenlavio.oep.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.activity.LoginActivity;
import com.fenlavio.oep.widget.XListView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J10, J11, J12: product detail in three tabs, its reviews page by page, favourite / unfavourite it. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobTest
{
	private static AboutProductActivity open(int productPropertyId)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutProductActivity.class)
				.putExtra("productPropertyId", productPropertyId);
		final AboutProductActivity a = Robolectric.buildActivity(AboutProductActivity.class, intent).setup().get();
		final TextView name = (TextView) a.findViewById(R.id.product_detail_name);
		Browse.waitFor(() -> name.getText().length() > 0);
		return a;
	}

	private static String text(AboutProductActivity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailTabsShowTheProduct()
	{
		final Browse b = new Browse();
		final AboutProductActivity a = open(1);
		assertEquals("赣南脐橙 5斤装", text(a, R.id.product_detail_name));
		assertEquals("39.80", text(a, R.id.product_detail_price));
		assertEquals(String.valueOf(b.server.product(1).get("stockCount")), text(a, R.id.product_detail_Store));
		Browse.waitFor(() -> shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
		assertEquals(b.server.product(1).get("productDescr"),
				shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void favouriteIsKeptByTheServerAndLoggedOutAsksToLogIn() throws Exception
	{
		AboutProductActivity guest = open(2);
		Browse.click(guest.findViewById(R.id.product_detail_favourite));
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		final Browse b = new Browse().login();
		AboutProductActivity a = open(2);
		Browse.click(a.findViewById(R.id.product_detail_favourite));
		Browse.waitFor(() -> b.favourites().equals(Arrays.asList(2)));
		assertEquals(R.drawable.collected,
				shadowOf(open(2).findViewById(R.id.product_detail_favourite).getBackground()).getCreatedFromResId());

		Browse.click(a.findViewById(R.id.product_detail_favourite));
		Browse.waitFor(() -> b.favourites().equals(Collections.emptyList()));
	}

	@Test
	public void reviewsLoadPageByPage() throws Exception
	{
		Browse b = new Browse().login();
		while (b.reviews(1) < 11)
		{
			b.review(1, "好吃");
		}
		final int total = b.reviews(1);
		AboutProductActivity a = open(1);
		final XListView reviews = (XListView) a.findViewById(R.id.list_view_comment);
		Browse.waitFor(() -> count(reviews) == 10);
		reviews.footer.performClick();
		Browse.waitFor(() -> count(reviews) == Math.min(total, 20));
		if (total <= 20)
		{
			reviews.footer.performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().contains("到底"));
		}
	}

	private static int count(ListView list)
	{
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}
}
