/*
 * Keeps one shared ClienteREST for all subclasses. The client is built on first use from the
 * system properties lastcard.ip and lastcard.puerto, falling back to IP and PUERTO.
 */
package com.game.lastcard.ws;

import com.ws.rest.ClienteREST;

public abstract class WSPool {
	protected static final boolean TEST = false;
	protected static final boolean LOG = false;
	
	protected static final String IP = "game-server.example";
	protected static final int PUERTO = 9314;	
	
	protected static final String IP_TEST = "192.168.1.130";
	protected static final int PUERTO_TEST = 4260;
	
	private static ClienteREST cliente;
	
	protected static ClienteREST getCliente()
	{
		// The client is built only once. Changing the properties after the first call has no
		// effect on the cached client.
		if(cliente == null)
			cliente = new ClienteREST(System.getProperty("lastcard.ip", IP), Integer.getInteger("lastcard.puerto", PUERTO), "/LastCard/ws", LOG );
		return cliente;
	}
	
	
	
	/**
	 * Trata de abortar la peticion en curso
	 */
	public static void abortar()
	{
		// Before getCliente has run, there is no client, so abortar does nothing.
		if(cliente != null)
			cliente.abortar();
	}

	public static boolean loginWSPool() throws Exception
	{		
		// Delegates entirely to WS.login and passes on its result and any exception.
		return  WS.login();
	}
}
