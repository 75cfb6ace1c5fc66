/*
 * Robolectric tests of ProductCategoryActivity and QueryProductCategoryActivity on data from the
 * stub server. The category page loads 4 categories and 3 new products, each cell opens its own
 * screen, and dragging to the end reports that no more pages exist. The category screen lists 11
 * teas at 10 a page; each sort choice is picked from a popup through sort() and reloads from page
 * 1, and the footer appends the next page. Other tests cover failed loads and the banner timer
 * after a pause.
 */
package com.fenlavio.oep.browse;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.pastTapGuard;
import static com.fenlavio.oep.StubServer.start;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.activity.AboutProductActivity;
import com.fenlavio.oep.activity.ProductCategoryActivity;
import com.fenlavio.oep.activity.QueryProductCategoryActivity;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.common.AppConfig;
import com.fenlavio.oep.widget.XListView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J6, J7: the category page, and one category's products sorted by price / sales / comments, page by page. */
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
		// Both grids fill asynchronously, so the wait covers both counts before any cell is read.
		waitFor(() -> categories.getAdapter().getCount() == 4 && recommended.getAdapter().getCount() == 3);
		assertEquals("新鲜水果", Browse.cellName(categories, 0));

		// The click's view may be null because the screen reads the item by its position; position
		// 0 is category 1, "新鲜水果".
		categories.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(QueryProductCategoryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("categoryId"));
		assertEquals("新鲜水果", next.getStringExtra("name"));

		recommended.performItemClick(null, 2, 0);
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(AboutProductActivity.class.getName(), next.getComponent().getClassName());
		// The product page gets the productPropertyId of the adapter's item at the clicked
		// position.
		assertEquals((int) ((Product) recommended.getAdapter().getItem(2)).getProductPropertyId(),
				next.getIntExtra("productPropertyId", 0));

		// the page dragged to its end: the one page of new products is all there is, so nothing more loads
		ScrollView scroll = (ScrollView) a.findViewById(R.id.scrollView_productCategory);
		// The scroll target is the content height minus the visible height, the lowest position
		// the view can reach; the ACTION_UP then triggers the end-of-page check.
		scroll.scrollTo(0, a.findViewById(R.id.scollview_linearLayout).getHeight() - scroll.getHeight());
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The single page of 3 new products was already loaded, so the check reports that no more
		// products exist.
		assertEquals("亲.没有商品了!", ShadowToast.getTextOfLatestToast());
		pastTapGuard();
		// Polling once lets pending posted work run, so the count below shows that nothing was
		// appended.
		waitFor(() -> true);
		assertEquals(3, recommended.getAdapter().getCount());
	}

	@Test
	public void categoriesThatCannotLoadSaySo()
	{
		start();
		// Nothing listens on port 1, so both loads the page starts fail.
		AppConfig.serverUrl = "http://127.0.0.1:1"; // no server answers
		Robolectric.buildActivity(ProductCategoryActivity.class).setup();
		// One toast for each failed load, new products and categories, makes two.
		waitFor(() -> ShadowToast.shownToastCount() == 2); // new products and categories: 没有商品 each
		assertEquals("没有商品", ShadowToast.getTextOfLatestToast());
		start();
	}

	@Test
	public void sortChoiceReordersTheCategoryProductsPageByPage() throws Exception
	{
		start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryProductCategoryActivity.class)
				.putExtra("categoryId", "3").putExtra("name", "茶叶饮品");
		QueryProductCategoryActivity a = Robolectric.buildActivity(QueryProductCategoryActivity.class, intent).setup().get();
		final XListView list = (XListView) a.findViewById(R.id.list_view_productcategory);
		// The first page shows 10 of the 11 teas in the server's default order.
		waitFor(() -> Browse.ids(list).equals(Arrays.asList(4, 7, 8, 9, 10, 11, 12, 13, 14, 15))); // 11 teas, 10 a page

		// The full price-ascending order of all 11 teas; the first page is its first 10 entries.
		final List<Integer> byPrice = Arrays.asList(7, 15, 12, 13, 11, 10, 16, 8, 4, 14, 9);
		sort(a, R.id.spinner_price_relative, 0); // 由低到高
		waitFor(() -> Browse.ids(list).equals(byPrice.subList(0, 10)));
		// The footer loads page 2, which is appended, so the list then holds all 11.
		list.footer.performClick();
		waitFor(() -> Browse.ids(list).equals(byPrice));
		// With all 11 shown, a further footer click loads nothing and shows the end toast.
		list.footer.performClick();
		assertEquals("亲.没有商品了!", ShadowToast.getTextOfLatestToast());

		sort(a, R.id.spinner_price_relative, 1); // 由高到低, from page 1 again
		// Reversing the ascending list in place gives the expected descending order, which the new
		// sort loads from page 1.
		Collections.reverse(byPrice);
		waitFor(() -> Browse.ids(list).equals(byPrice.subList(0, 10)));
		list.footer.performClick();
		waitFor(() -> Browse.ids(list).equals(byPrice));
		sort(a, R.id.spinner_salecount_relative, 1); // 由多到少
		// Only the first page of the sales order is checked: 10 of the 11 teas, with 9 left for
		// page 2.
		waitFor(() -> Browse.ids(list).equals(Arrays.asList(10, 15, 7, 12, 13, 8, 11, 14, 4, 16)));

		// Tea 9 gets one review through the server's order path, so it is the only tea with a
		// review.
		new Browse().review(9, "好茶");
		sort(a, R.id.spinner_comment_relative, 1); // 由多到少: the one reviewed tea first
		// Tea 9 comes first and the others follow in the default order.
		waitFor(() -> Browse.ids(list).equals(Arrays.asList(9, 4, 7, 8, 10, 11, 12, 13, 14, 15)));
	}

	@Test
	public void bannerStepsOnceAfterAPauseAndAnUnshownPageCloses() throws Exception
	{
		start();
		ActivityController<ProductCategoryActivity> c = Robolectric.buildActivity(ProductCategoryActivity.class).setup();
		final ViewPager banner = (ViewPager) c.get().findViewById(R.id.viewpager);
		// The banner first steps 2 s after the page shows, so item 1 proves the timer is running.
		waitFor(() -> banner.getCurrentItem() == 1); // the first step, 2 s after the page shows; then one each 6 s
		c.pause().resume(); // a dialog-style screen came and went
		// Two banners wrap around: one step from item 1 lands on 0, while a doubled timer after
		// the resume would step twice and land on 1.
		Thread.sleep(7000); // one step, 2 s after the resume
		waitFor(() -> true);
		assertEquals(0, banner.getCurrentItem());

		// The page is stopped and destroyed without ever resuming; the test passes if this
		// lifecycle throws nothing.
		Robolectric.buildActivity(ProductCategoryActivity.class).create().start().stop().destroy();
	}

	/**
	 * Clicks a sort header, takes the list from the latest popup window the application has shown,
	 * and picks the given position in it.
	 */
	private static void sort(QueryProductCategoryActivity a, int header, int choice)
	{
		click(a.findViewById(header));
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popuwindow_list);
		choices.performItemClick(null, choice, 0);
	}
}
