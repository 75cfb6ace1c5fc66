/*
 * Checks the review flow from the comment list through the review form to the server. The list
 * waits until a ProductComment is loaded. A fresh row shows the review button, which starts the
 * form with the order number. An empty submission gets a failure toast and stores nothing. A
 * filled-in one finishes the form with result code 51. The test then checks the stored comment and
 * the product's review query, and delivers the result to the list, whose row now shows as
 * reviewed.
 */
package com.fenlavio.oep.orders;

import static com.fenlavio.oep.StubServer.click;
import static com.fenlavio.oep.StubServer.type;
import static com.fenlavio.oep.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.StubServer;
import com.fenlavio.oep.activity.MyCommentActivity;
import com.fenlavio.oep.activity.MyCommentAddActivity;
import com.fenlavio.oep.bean.ProductComment;
import com.fenlavio.oep.result.ProductCommentResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J40: my comments, and a review of a received product (an empty one is refused) that shows in the product's reviews. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentsJobTest
{
	@Test
	public void reviewOfAReceivedProductShowsInItsReviews() throws Exception
	{
		Shop shop = new Shop();
		// The product property is 3, which is the same id the review query below uses.
		String orderNo = shop.receivedOrder(3);
		MyCommentActivity list = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.list_view_mycomment);
		// The check waits for a ProductComment at position 0, not just for a non-empty adapter.
		waitFor(() -> rows.getAdapter().getCount() > 0 && rows.getAdapter().getItem(0) instanceof ProductComment);
		// Passing null as the convertView builds a new row from the adapter's current data.
		View row = rows.getAdapter().getView(0, null, rows);
		TextView button = (TextView) row.findViewById(R.id.comment_product_btn);
		assertEquals("我要评价", button.getText().toString());
		button.performClick();
		Intent form = shadowOf(list).getNextStartedActivity();
		assertEquals(MyCommentAddActivity.class.getName(), form.getComponent().getClassName());
		assertEquals(orderNo, form.getStringExtra("orderNo"));

		final MyCommentAddActivity add = Robolectric.buildActivity(MyCommentAddActivity.class, form).setup().get();
		add.findViewById(R.id.comment_submit_btn).performClick();
		waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		// The empty review leaves the server with no comments, not just with an open form.
		assertTrue(shop.list("comments").isEmpty());

		type(add, R.id.my_comment_item_commentText, "米很香");
		click(add, R.id.comment_submit_btn);
		waitFor(() -> add.isFinishing());
		// 51 is the result code the list is given back below.
		assertEquals(51, shadowOf(add).getResultCode());

		ProductCommentResult reviews = StubServer.post(shop.server, ProductCommentResult.class, "productComment/query",
				"productPropertyId", "3");
		assertEquals("米很香", shop.list("comments").get(0).get("content"));
		// The review is looked up through the server's product review query and is tied to the
		// order it came from.
		assertEquals(orderNo, reviews.getResult().getObjs().get(0).getOrderNo());

		shadowOf(list).receiveResult(form, 51, shadowOf(add).getResultIntent());
		// After the result, a freshly built row shows the reviewed label instead of the button.
		View reviewed = rows.getAdapter().getView(0, null, rows);
		assertEquals("已评价", ((TextView) reviewed.findViewById(R.id.comment_product_btn)).getText().toString());
	}
}
