package com.fenlavio.oep;

import com.fenlavio.oep.common.AppConfig;

import stub.server.ShopServer;

/**
 * Shared test base: one stand-in shop server (stub.server.ShopServer) per JVM on a free port of 127.0.0.1,
 * with the app pointed at it through AppConfig.serverUrl.
 */
public final class StubServer
{
	private static ShopServer server;

	private StubServer()
	{
	}

	public static synchronized ShopServer start()
	{
		if (server == null)
		{
			server = new ShopServer().start(0);
		}
		AppConfig.serverUrl = server.url();
		return server;
	}
}
