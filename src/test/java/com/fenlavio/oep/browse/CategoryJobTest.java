package com.fenlavio.oep.browse;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.start;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.activity.ProductCategoryActivity;
import com.fenlavio.oep.activity.QueryProductCategoryActivity;
import com.fenlavio.oep.bean.Product;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J6, J7: the category page, and one category's products sorted by price / sales. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobTest
{
	@Test
	public void categoryPageShowsCategoriesAndNewProductsAndOpensThem()
	{
		start();
		ProductCategoryActivity a = Robolectric.buildActivity(ProductCategoryActivity.class).setup().get();
		final GridView categories = (GridView) a.findViewById(R.id.gridView1);
		final GridView recommended = (GridView) a.findViewById(R.id.gridView2);
		waitFor(() -> categories.getAdapter().getCount() == 4 && recommended.getAdapter().getCount() == 3);

		categories.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(QueryProductCategoryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("categoryId"));
		assertEquals("新鲜水果", next.getStringExtra("name"));

		recommended.performItemClick(null, 2, 0);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(AboutProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals((int) ((Product) recommended.getAdapter().getItem(2)).getProductPropertyId(),
				next.getIntExtra("productPropertyId", 0));
	}

	@Test
	public void sortChoiceReordersTheCategoryProducts()
	{
		start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryProductCategoryActivity.class)
				.putExtra("categoryId", "1").putExtra("name", "新鲜水果");
		QueryProductCategoryActivity a = Robolectric.buildActivity(QueryProductCategoryActivity.class, intent).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.list_view_productcategory);
		waitFor(() -> Browse.ids(list).equals(Arrays.asList(1, 2)));

		sort(a, R.id.spinner_price_relative, 0); // 由低到高
		waitFor(() -> Browse.ids(list).equals(Arrays.asList(2, 1)));
		sort(a, R.id.spinner_price_relative, 1);
		waitFor(() -> Browse.ids(list).equals(Arrays.asList(1, 2)));
		sort(a, R.id.spinner_salecount_relative, 1); // 由多到少
		final boolean oneSellsMore = sales(1) > sales(2);
		waitFor(() -> Browse.ids(list).equals(oneSellsMore ? Arrays.asList(1, 2) : Arrays.asList(2, 1)));
	}

	private static int sales(int productPropertyId)
	{
		return ((Number) start().product(productPropertyId).get("saleCount")).intValue();
	}

	private static void sort(QueryProductCategoryActivity a, int header, int choice)
	{
		click(a.findViewById(header));
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popuwindow_list);
		choices.performItemClick(null, choice, 0);
	}
}
