package com.fenlavio.oep.orders;

import com.fenlavio.oep.StubServer;

import stub.server.ShopServer;

/** Test setup for the order screens: a new customer, logged in on the app, with one delivery address (张三). */
final class Shop extends StubServer.Customer
{
	/** A customer of the shared stub server. */
	Shop() throws Exception
	{
		this(StubServer.start());
	}

	/** The same on the given server, which the app is pointed at. */
	Shop(ShopServer server) throws Exception
	{
		super(server, "orders");
		// Checkout needs a delivery address, and order/add fails without one.
		addAddress();
	}
}
