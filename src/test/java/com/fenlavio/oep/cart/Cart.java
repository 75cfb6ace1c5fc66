package com.fenlavio.oep.cart;

import com.fenlavio.oep.StubServer;

import java.util.Map;

/** Test setup for the cart and checkout screens: a new customer of the shared stub server, logged in on the app. */
final class Cart extends StubServer.Customer
{
	Cart()
	{
		super("cart");
	}

	/** Puts a product into the cart through the server; returns the cart line id. */
	int addToCart(int productPropertyId, int quantity) throws Exception
	{
		// The server's answer is not read; the line id is found by listing the cart and taking the
		// first line for this product.
		post("shoppingCart/addProduct", "productPropertyId", String.valueOf(productPropertyId), "quantity",
				String.valueOf(quantity), "type", "0");
		for (Map<String, Object> line : list("cart"))
		{
			if (((Number) line.get("productPropertyId")).intValue() == productPropertyId)
			{
				return ((Number) line.get("id")).intValue();
			}
		}
		throw new AssertionError("not in the cart");
	}

	/** Gives the customer a delivery address in 浙江省杭州市西湖区 (region 111). */
	Cart withAddress() throws Exception
	{
		// isDefault "1" makes this the default address; the second address sends no such field.
		post("customerDelivery/saveOrUpdate", "receivePerson", "李四", "phoneNo", "13800000002", "regionId", "111",
				"address", "文一路2号", "zipcode", "310000", "isDefault", "1");
		return this;
	}

	/** Gives the customer a second delivery address, in 浙江省宁波市 (region 12). */
	Cart withSecondAddress() throws Exception
	{
		post("customerDelivery/saveOrUpdate", "receivePerson", "王五", "phoneNo", "13800000003", "regionId", "12",
				"address", "中山路3号", "zipcode", "315000");
		return this;
	}

	/** Quantity of a cart line on the server, 0 when the line is gone. */
	int quantity(int lineId)
	{
		for (Map<String, Object> line : list("cart"))
		{
			if (((Number) line.get("id")).intValue() == lineId)
			{
				return ((Number) line.get("quantity")).intValue();
			}
		}
		// 0 also stands for a missing line, so a quantity of 0 cannot be told apart from a deleted
		// line.
		return 0;
	}
}
