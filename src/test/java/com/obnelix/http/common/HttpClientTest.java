package com.obnelix.http.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obnelix.file.common.Writer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Against a local server that answers "METHOD query" on a line, then the raw body it received.
 * /missing answers 404, /nolen answers without Content-Length.
 */
public class HttpClientTest
{
	private static HttpServer server;
	private static String base;

	@BeforeClass
	public static void start() throws IOException
	{
		server=HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange ex) throws IOException
			{
				ByteArrayOutputStream out=new ByteArrayOutputStream();
				// getRawQuery is null when no query was sent, which is where the 'null' in the
				// expected POST replies comes from.
				out.write((ex.getRequestMethod()+" "+ex.getRequestURI().getRawQuery()+"\n").getBytes("UTF-8"));
				InputStream in=ex.getRequestBody();
				byte[] arr=new byte[1024];
				for(int n=in.read(arr);n!=-1;n=in.read(arr))out.write(arr, 0, n);
				String path=ex.getRequestURI().getPath();
				// A length of 0 makes HttpServer send the body chunked without Content-Length, and
				// /nolen uses this.
				ex.sendResponseHeaders(path.equals("/missing")?404:200, path.equals("/nolen")?0:out.size());
				ex.getResponseBody().write(out.toByteArray());
				ex.close();
			}
		});
		// A cached pool gives each request its own thread.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		// Port 0 above lets the OS choose a port, and the bound port is read back here.
		base="127.0.0.1:"+server.getAddress().getPort();
	}

	@AfterClass
	public static void stop()
	{
		server.stop(0);
	}

	private static String decoded(HttpResult res) throws IOException
	{
		// The server echoes the still-encoded query, and decoding turns it back into the sent text
		// for comparison.
		return URLDecoder.decode(res.getStrByUtf(), "UTF-8");
	}

	@Test(timeout=20000)
	public void getEncodesQueryValues() throws IOException
	{
		HttpResult res=HttpClient.newInstance().get(base+"/echo?q=a bé&r=1");
		assertEquals("GET q=a bé&r=1\n", decoded(res));
		Map<String,String> head=res.getHeadMap();
		assertEquals("200", head.get("code"));
		assertEquals("HTTP/1.1", head.get("version"));
		assertEquals("OK", head.get("ok"));
		// The client sends 'GET q=a+b%C3%A9&r=1\n', which is 20 bytes: the space becomes '+' and é
		// becomes its UTF-8 escape. The header name keeps the case HttpServer uses.
		assertEquals("20", head.get("Content-length"));

		HttpResult missing=HttpClient.newInstance().get("http://"+base+"/missing");
		assertEquals("404", missing.getHeadMap().get("code"));
		assertEquals("Not Found", missing.getHeadMap().get("ok"));
		// Without Content-Length, the body is still read to the end.
		assertEquals("GET null\n", HttpClient.newInstance().get(base+"/nolen").getStrByUtf());
	}

	@Test(timeout=20000)
	public void postFormValuesOnce() throws IOException
	{
		String body=HttpClient.newInstance().post(base+"/echo", "a=hello world&b= 2").getStrByUtf();
		// Both field orders are accepted. The space in 'hello world' becomes '+', and ' 2' arrives
		// as '2', so the value is trimmed.
		assertTrue(body, body.equals("POST null\na=hello+world&b=2")||body.equals("POST null\nb=2&a=hello+world"));
		Data d=new Data(base+"/echo");
		d.addData("k", "v&é");
		assertEquals("POST null\nk=v&é", decoded(HttpClient.newInstance().interact(d)));
		// post(Data) sends the same field, and the raw bytes show & as %26 and é as %C3%A9.
		assertEquals("POST null\nk=v%26%C3%A9", HttpClient.newInstance().post(d).getStrByUtf());
	}

	@Test(timeout=20000)
	public void multipartUpload() throws IOException
	{
		File f=File.createTempFile("upl", ".bin");
		f.deleteOnExit();
		byte[] bytes=new byte[600];
		for(int i=0;i<bytes.length;i++)bytes[i]=(byte)i;
		Writer.cover(bytes, f.getPath());
		Data d=new Data(base+"/up");
		d.addFile("file", f);
		d.addData("field", "v 1é");
		// ISO-8859-1 maps each byte to one character, so the binary file content survives the
		// comparison.
		String body=new String(HttpClient.newInstance().interact(d).get(), "ISO-8859-1");
		String b="--"+d.getBoundary();
		// The multipart body starts with CRLF before the first boundary line.
		assertTrue(body.startsWith("POST null\n\r\n"+b+"\r\nContent-Disposition: form-data; name=\"file\""));
		assertTrue(body.contains("application/octet-stream\r\n\r\n"+new String(bytes, "ISO-8859-1")+"\r\n"+b+"\r\n"));
		// The text field is sent as UTF-8 bytes, and the body ends with the closing boundary plus
		// '--'.
		assertTrue(body.endsWith("name=\"field\"\r\n\r\n"+new String("v 1é".getBytes("UTF-8"), "ISO-8859-1")+"\r\n"+b+"--\r\n"));
		Data only=new Data(base+"/up");
		only.addFile("file", f);
		// A Data holding only a file is still sent as multipart.
		assertTrue(new String(HttpClient.newInstance().interact(only).get(), "ISO-8859-1").startsWith("POST null\n\r\n--"+only.getBoundary()));
	}

	@Test(timeout=20000)
	public void connectionResetEndsTheCall() throws IOException
	{
		final ServerSocket ss=new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		new Thread()
		{
			public void run()
			{
				try
				{
					Socket s=ss.accept();
					s.getInputStream().read(new byte[4096]);
					// The response promises 100 bytes but sends 2. Linger 0 then makes close send
					// a reset, and the client must raise a RuntimeException rather than wait for
					// the rest.
					s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 100\r\n\r\nab".getBytes());
					s.setSoLinger(true, 0);
					s.close();
					ss.close();
				}catch(IOException ex){}
			}
		}.start();
		try
		{
			HttpClient.newInstance().get("127.0.0.1:"+ss.getLocalPort()+"/");
			fail();
		}catch(RuntimeException ex){}
	}

	@Test
	public void urlFormat()
	{
		assertEquals("http://example.com/", new UrlFormater().formartUrl("example.com"));
		// Scheme case is kept, the backslash becomes '/', the space is dropped and 中 is
		// percent-encoded as UTF-8.
		assertEquals("HTTP://a.com/x/y?n=%E4%B8%AD", new UrlFormater().formartUrl("HTTP://a.com\\x/y?n= 中"));
		// Both null and a scheme with no host are rejected with IllegalArgumentException.
		for(String bad:new String[]{null, "http://"})
		{
			try
			{
				new UrlFormater().formartUrl(bad);
				fail();
			}catch(IllegalArgumentException ex){}
		}
	}
}
