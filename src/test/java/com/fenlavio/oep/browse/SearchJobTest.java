/*
 * Drives QueryProductActivity under Robolectric against the stub server and polls with waitFor
 * until the list's ids match the expected rows. The keyword test runs one activity through several
 * cases in turn: a search with one match, a blank keyword that is refused and leaves the list as
 * it was, a two-page search paged through the list footer, and a search with no hits. The second
 * test opens the list with objectIndex 4 and then 5. It checks the products each shows, and that
 * tapping a traceable row starts ProductTraceBackActity with that row's productPropertyId.
 */
package com.fenlavio.oep.browse;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.start;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.ProductTraceBackActity;
import com.fenlavio.oep.activity.QueryProductActivity;
import com.fenlavio.oep.widget.XListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J8: keyword search, the discount and traceable lists, and their pages: the next one appended, then no more. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest
{
	/**
	 * Index 0 leaves the objectIndex extra out entirely, so the activity starts with no such
	 * extra; positive values such as 4 and 5 are put on the intent.
	 */
	private static QueryProductActivity open(int objectIndex)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryProductActivity.class);
		if (objectIndex > 0)
		{
			intent.putExtra("objectIndex", objectIndex);
		}
		// setup() takes the activity through create, start and resume before returning; callers
		// still poll for the rows with waitFor.
		return Robolectric.buildActivity(QueryProductActivity.class, intent).setup().get();
	}

	@Test
	public void keywordSearchListsMatchesAndAnEmptyKeywordIsRefused()
	{
		start();
		final QueryProductActivity a = open(0);
		final XListView list = (XListView) a.findViewById(R.id.list_view_search);
		waitFor(() -> Browse.ids(list).equals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10))); // page 1 of 16

		EditText keyword = (EditText) a.findViewById(R.id.product_editText);
		keyword.setText("大米");
		click(a.findViewById(R.id.product_searchBtn));
		waitFor(() -> Browse.ids(list).equals(Arrays.asList(3)));
		assertEquals("为你搜索到1个商品", ((TextView) a.findViewById(R.id.tv_show_total)).getText().toString());

		// The refusal toast is checked straight after the click, with no waitFor, and the list
		// must still hold the single match from the previous search.
		keyword.setText(" ");
		click(a.findViewById(R.id.product_searchBtn));
		assertEquals("亲...请输入商品名称！", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(3), Browse.ids(list));

		a.onLoadMore(); // one page only
		assertEquals("亲.没有商品了!", ShadowToast.getTextOfLatestToast());

		keyword.setText("茶"); // 11 teas: the footer loads page 2 onto page 1, then has no more
		click(a.findViewById(R.id.product_searchBtn));
		waitFor(() -> Browse.ids(list).equals(Arrays.asList(4, 7, 8, 9, 10, 11, 12, 13, 14, 15)));
		list.footer.performClick();
		waitFor(() -> Browse.ids(list).equals(Arrays.asList(4, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16)));
		// The earlier one-page search already left the same no-more toast, so without this reset
		// the assertion below would pass even if the second footer tap showed nothing.
		ShadowToast.reset();
		list.footer.performClick();
		assertEquals("亲.没有商品了!", ShadowToast.getTextOfLatestToast());

		keyword.setText("无此商品");
		click(a.findViewById(R.id.product_searchBtn));
		// With no hits the empty-state image becomes visible and the total line reports 0
		// products.
		waitFor(() -> a.findViewById(R.id.iv_none).getVisibility() == View.VISIBLE);
		assertEquals("为你搜索到0个商品", ((TextView) a.findViewById(R.id.tv_show_total)).getText().toString());
	}

	@Test
	public void discountAndTraceableListsShowTheirProducts()
	{
		start();
		QueryProductActivity discount = open(4);
		final ListView discounted = (ListView) discount.findViewById(R.id.list_view_search);
		waitFor(() -> Browse.ids(discounted).equals(Arrays.asList(1, 3, 4)));
		// Opened with objectIndex 4, the list hides parent_layout completely (GONE, not just
		// invisible).
		assertEquals(View.GONE, discount.findViewById(R.id.parent_layout).getVisibility());

		QueryProductActivity trace = open(5);
		final ListView traceable = (ListView) trace.findViewById(R.id.list_view_search);
		waitFor(() -> Browse.ids(traceable).equals(Arrays.asList(1, 3)));
		// Position 1 is the second row, product 3, which is why the started intent must carry
		// productPropertyId 3.
		traceable.performItemClick(null, 1, 0);
		Intent next = shadowOf(trace).getNextStartedActivity();
		assertEquals(ProductTraceBackActity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("productPropertyId", 0));
	}
}
