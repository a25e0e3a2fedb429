/*
 * Starts WebExample's Tomcat on a free port once for the whole class and drives its
 * JsActionServlet and AjaxServlet over HTTP. It then checks the markup and script that DoubleCbo,
 * JsClient and Ajax generate.
 */
package com.obnelix.servlet.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnelix.example.WebExample;
import com.obnelix.html.common.DoubleCbo;
import com.obnelix.http.common.HttpClient;
import com.obnelix.js.common.Ajax;
import com.obnelix.js.common.JsClient;
import com.obnelix.path.common.XmlDirPath;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WebTest
{
	private static Tomcat tomcat;
	private static String base;

	@BeforeClass
	public static void start() throws Exception
	{
		// Port 0 picks a free port, and the bound port is read back for base.
		tomcat=WebExample.start(0);
		base="http://127.0.0.1:"+tomcat.getConnector().getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		tomcat.stop();
		// destroy after stop releases the connector and the rest of the server.
		tomcat.destroy();
	}

	@Test(timeout=30000)
	public void jsClientServlet() throws Exception
	{
		// The raw Chinese text and XML characters in the URL depend on HttpClient encoding them.
		String reply=HttpClient.newInstance().get(base+"/jsclient?sid=p1_2&otype=date&xmldata=<xml_root><date>2024-02-29 十点</date></xml_root>").getStrByUtf();
		assertTrue(reply, reply.startsWith("phinex_2008_doCallback.doEvent('")&&reply.endsWith("');"));
		// 32 is the length of "phinex_2008_doCallback.doEvent('" and 3 is the length of "');". The
		// text between them is URL-encoded, and '十点' is not a valid time, so the answer is false.
		assertEquals("2024-02-29 十点 : false", URLDecoder.decode(reply.substring(32, reply.length()-3), "UTF-8"));
	}

	private static HttpURLConnection ajax(String type) throws Exception
	{
		HttpURLConnection con=(HttpURLConnection)new URL(base+"/ajax?time=1&type="+type).openConnection();
		con.setDoOutput(true);
		con.setReadTimeout(20000);
		OutputStream out=con.getOutputStream();
		// The body is URL-encoded as UTF-8, matching the decoding AjaxServlet applies.
		out.write(URLEncoder.encode("<root><expr>2*(3+4)</expr></root>", "UTF-8").getBytes());
		out.close();
		return con;
	}

	@Test(timeout=30000)
	public void ajaxServlet() throws Exception
	{
		HttpURLConnection con=ajax("calc");
		// The \A delimiter makes the whole stream one token.
		assertEquals("2*(3+4) = 14.0", new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		// A type with no service produces a 500 response.
		assertEquals(500, ajax("nothing").getResponseCode());
	}

	@Test
	public void linkedSelectsAndScripts()
	{
		DoubleCbo cbo=DoubleCbo.loadXml(XmlDirPath.getPath()+"doubleCbo.xml");
		// The first select has id 'city' and lists the first-level options. The second, 'city_c',
		// starts with the entries under the first option, China.
		assertTrue(cbo.firstCbo().startsWith("<select id='city'  onchange="));
		assertTrue(cbo.firstCbo().endsWith("<option value='cn'>China</option><option value='us'>USA</option></select>"));
		// Entries for each first-level name are emitted as a script array, with labels under the
		// name and values under name_v.
		assertTrue(cbo.firstCbo().contains("arr['USA'][1]='Boston';arr['USA_v'][1]='bos';"));
		assertEquals("<select id='city_c'><option value='bj'>Beijing</option><option value='sh'>Shanghai</option></select>", cbo.secondCbo());
		// The generated scripts point at the same servlet URLs WebExample maps.
		assertTrue(JsClient.importHere().contains("var phinex_js_client_servlet_url=\"/jsclient\";"));
		assertTrue(Ajax.importHere().contains("var ajax_servlet_url=\"/ajax\";"));
	}
}
