/*
 * Runs a SoaStubServer exposing Calculator and DateTool on free ports. It checks SOAClient calls,
 * a remote error, a refused connection, the service listing, and IntParser's ten-byte integer
 * format.
 */
package com.obnelix.soa.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obnelix.soa.common.remote.IntParser;
import com.obnelix.soa.common.remote.ex.RemoteMethodException;
import com.obnelix.soa.common.remote.ex.SocketCanNotConnectError;
import com.obnelix.stubs.SoaStubServer;

import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SOAClientTest
{
	private static SoaStubServer server;
	private static SOAClient client;

	@BeforeClass
	public static void start() throws Exception
	{
		// Both ports are 0, so free ones are picked. Each string maps a service name to a class.
		server=new SoaStubServer(0, 0, "Calculator=com.obnelix.string.common.Calculator", "Date=com.obnelix.string.common.DateTool");
		client=new SOAClient().toUrlWithPorts("127.0.0.1", server.getPort(), server.getListingPort());
	}

	@AfterClass
	public static void stop()
	{
		server.close();
	}

	@Test(timeout=20000)
	public void callService()
	{
		// Arguments and results travel as raw bytes, and '2*(3+4)' comes back as '14.0'.
		assertEquals("14.0", new String(client.toServer("Calculator").callService("compute", "2*(3+4)".getBytes())));
		// 2023 is not a leap year, so the date is rejected.
		assertEquals("false", new String(client.toServer("Date").callService("isDateTime", "2023-02-29".getBytes())));
	}

	@Test(timeout=20000)
	public void errorsAndNoServer() throws Exception
	{
		try
		{
			client.toServer("Calculator").callService("nothing", "1".getBytes());
			fail();
		}catch(RemoteMethodException ex)
		{
			// Calling an unknown method raises RemoteMethodException, whose message names the
			// server-side NoSuchMethodException.
			assertTrue(ex.getMessage(), ex.getMessage().contains("NoSuchMethodException"));
		}
		// The test grabs a free port and closes it so that nothing listens there and the connect
		// fails.
		ServerSocket free=new ServerSocket(0);
		int port=free.getLocalPort();
		free.close();
		try
		{
			new SOAClient().toUrlWithPorts("127.0.0.1", port, port).toServer("Calculator").callService("compute", "1".getBytes());
			fail();
		}catch(SocketCanNotConnectError ex){}
	}

	@Test(timeout=20000)
	public void showAllService()
	{
		// The listing has one Service.method line per exposed method, each ending in CRLF.
		assertEquals("Calculator.compute\r\nDate.isDateTime\r\n", client.showAllService());
	}

	@Test
	public void intParser()
	{
		for(int n:new int[]{0, 305, 1000000000})
		{
			assertEquals(n, IntParser.decode(IntParser.encode(n)));
		}
		// 305 is stored as its decimal digits from least significant (5,0,3), padded with -1 to
		// ten bytes. Ten bytes also fit 1000000000.
		assertArrayEquals(new byte[]{5,0,3,-1,-1,-1,-1,-1,-1,-1}, IntParser.encode(305));
		try
		{
			// A byte of 10 is not a decimal digit, so decoding throws NumberFormatException.
			IntParser.decode(new byte[]{1,10});
			fail();
		}catch(NumberFormatException ex){}
	}
}
