package com.fenlavio.oep.browse;

import android.widget.AdapterView;

import com.fenlavio.oep.StubServer;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.result.ProductCommentResult;

import java.util.ArrayList;
import java.util.List;

/** Test setup for the browse screens: a new customer of the shared stub server, logged in on the app. */
final class Browse extends StubServer.Customer
{
	Browse()
	{
		super("browse");
	}

	/** Product ids the server holds as this customer's favourites. */
	List<?> favourites()
	{
		return (List<?>) get("favourites");
	}

	/** A product review through the server's order path: buys the product, receives it and reviews it. */
	void review(int productPropertyId, String content) throws Exception
	{
		if (list("addresses").isEmpty())
		{
			addAddress();
		}
		String orderNo = receivedOrder(productPropertyId);
		post("productComment/add", "orderNo", orderNo, "productPropertyId", String.valueOf(productPropertyId),
				"content", content, "star", "5");
	}

	/** How many reviews the server holds for a product. */
	int reviews(int productPropertyId) throws Exception
	{
		return StubServer.post(server, ProductCommentResult.class, "productComment/query", "productPropertyId",
				String.valueOf(productPropertyId)).getResult().getTotal();
	}

	/** The products a list's adapter holds (its footer left out). */
	static List<Integer> ids(AdapterView<?> list)
	{
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
		{
			if (list.getAdapter().getItem(i) instanceof Product)
			{
				ids.add(((Product) list.getAdapter().getItem(i)).getProductPropertyId());
			}
		}
		return ids;
	}
}
