package com.fenlavio.oep.browse;

import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fenlavio.oep.R;
import com.fenlavio.oep.StubServer;
import com.fenlavio.oep.bean.Product;
import com.fenlavio.oep.result.ProductCommentResult;

import java.util.ArrayList;
import java.util.List;

/** Test setup for the browse screens: a new customer of the shared stub server, logged in on the app. */
final class Browse extends StubServer.Customer
{
	/**
	 * Each Browse is a new customer, so favourites and orders start empty.
	 */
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
		// Buying needs a delivery address. One is added only when none exists, so repeated reviews
		// do not pile up addresses.
		if (list("addresses").isEmpty())
		{
			addAddress();
		}
		// A review needs the number of an order in which this product was received.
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

	/** The name a category grid's cell shows; the cell is the category cell, with no product row's sale count. */
	static String cellName(GridView grid, int position)
	{
		View cell = grid.getAdapter().getView(position, null, grid);
		// Category cells have no sale-count view, so a null here proves the grid shows categories
		// and not product rows.
		assertNull(cell.findViewById(R.id.item_saleCount));
		return ((TextView) cell.findViewById(R.id.category_name)).getText().toString();
	}

	/** The products a list's adapter holds (its footer left out). */
	static List<Integer> ids(AdapterView<?> list)
	{
		List<Integer> ids = new ArrayList<Integer>();
		// The adapter is null before the first load, giving an empty list. Items that are not
		// products, such as the footer, are skipped.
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
