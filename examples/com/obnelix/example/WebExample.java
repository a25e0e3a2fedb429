/*
 * Starts an embedded Tomcat bound to the loopback address and serves three servlets:
 * JsActionServlet and AjaxServlet at the URLs their mapping classes give, and PageServlet for
 * every other path. PageServlet writes a localized HTML page with linked selects, an input box and
 * two buttons. The page's script sends the input value through JsClient with type 'date' or
 * through Ajax with type 'calc', and writes each reply into the reply paragraph. DateService and
 * CalcService each read the field of that name from the sent XML with Ssp and return one line of
 * text.
 */
package com.obnelix.example;

import com.obnelix.html.common.DoubleCbo;
import com.obnelix.i18n.common.I18;
import com.obnelix.js.common.Ajax;
import com.obnelix.js.common.AjaxService;
import com.obnelix.js.common.AjaxServiceMapping;
import com.obnelix.js.common.JsActionService;
import com.obnelix.js.common.JsActionServiceMapping;
import com.obnelix.js.common.JsClient;
import com.obnelix.path.common.XmlDirPath;
import com.obnelix.servlet.common.AjaxServlet;
import com.obnelix.servlet.common.JsActionServlet;
import com.obnelix.string.common.Calculator;
import com.obnelix.string.common.DateTool;
import com.obnelix.xml.common.Ssp;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;

/**
 * 示例：嵌入的Tomcat运行JsActionServlet和AjaxServlet，并在/给出一个页面
 * 用法：WebExample [port]，默认8080
 */
public class WebExample
{
	public static void main(String[] args) throws Exception
	{
		// The first argument is the port and defaults to 8080; a non-numeric argument makes
		// parseInt throw. Port 0 lets start pick a free port, so the printed URL reads the port
		// that was actually bound.
		Tomcat tomcat=start(args.length>0?Integer.parseInt(args[0]):8080);
		System.out.println("http://127.0.0.1:"+tomcat.getConnector().getLocalPort()+"/");
		// await blocks the main thread until the server shuts down, which keeps the JVM alive.
		tomcat.getServer().await();
	}

	/**
	 * 在127.0.0.1上启动，port为0时任选一个空闲端口
	 */
	public static Tomcat start(int port) throws LifecycleException
	{
		Tomcat tomcat=new Tomcat();
		// Tomcat needs a base directory for its work files, and this uses a fixed folder under the
		// system temp directory.
		tomcat.setBaseDir(new File(System.getProperty("java.io.tmpdir"),"obnelix-tomcat").getPath());
		tomcat.setPort(port);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		// JsActionServlet按ISO-8859-1解码的查询串重新按UTF-8解码
		tomcat.getConnector().setURIEncoding("ISO-8859-1");
		// The empty path makes this the root context, and there is no document base because all
		// content comes from servlets.
		Context ctx=tomcat.addContext("", null);
		Tomcat.addServlet(ctx, "js", new JsActionServlet());
		ctx.addServletMappingDecoded(JsActionServiceMapping.getServletUrl(), "js");
		Tomcat.addServlet(ctx, "ajax", new AjaxServlet());
		ctx.addServletMappingDecoded(AjaxServiceMapping.getServletUrl(), "ajax");
		Tomcat.addServlet(ctx, "page", new PageServlet());
		// "/" is the default mapping, so any path the two servlet URLs above do not match goes to
		// PageServlet.
		ctx.addServletMappingDecoded("/", "page");
		// All servlets and mappings must be added before start.
		tomcat.start();
		return tomcat;
	}

	public static class PageServlet extends HttpServlet
	{
		public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
		{
			I18 i=new I18(request.getLocale());
			// The linked-select definition is reloaded from the XML file on every request.
			DoubleCbo cbo=DoubleCbo.loadXml(XmlDirPath.getPath()+"doubleCbo.xml");
			response.setContentType("text/html");
			response.setCharacterEncoding("UTF-8");
			PrintWriter out=response.getWriter();
			out.print("<html><head><title>"+i.g("title")+"</title></head><body>\r\n");
			// This emits the client scripts that define JsClient and Ajax, which byJs and byAjax
			// construct when a button is clicked.
			out.print(JsClient.importHere()+Ajax.importHere());
			out.print("<h1>"+i.g("title")+"</h1><p>"+i.g("locale", new String[]{request.getLocale().toString()})+"</p>\r\n");
			out.print("<p>"+cbo.firstCbo()+cbo.secondCbo()+"</p>\r\n");
			out.print("<p>"+i.g("input")+" <input id='v' value='2*(3+4)'> <button id='js' onclick='byJs()'>"+i.g("js_button")
					+"</button> <button id='aj' onclick='byAjax()'>"+i.g("ajax_button")+"</button></p><p id='reply'>"+i.g("reply")+"</p>\r\n");
			out.print("<script type='text/javascript'>\r\n"
					+"function show(t){document.getElementById('reply').innerHTML=t;}\r\n"
					+"function byJs(){var c=new JsClient();c.addType('date');c.add('date='+document.getElementById('v').value);c.addEvent(show);c.send();}\r\n"
					+"function byAjax(){var a=new Ajax();a.addType('calc');a.add('expr='+document.getElementById('v').value);a.addEvent(show);a.send();}\r\n"
					+"</script></body></html>");
		}
	}

	/**
	 * JsClient的date：回答所发的值是否为日期时间
	 */
	public static class DateService extends JsActionService
	{
		public String process(String xml)
		{
			// For '<xml_root><date>2024-02-29 十点</date></xml_root>' this returns '2024-02-29 十点 :
			// false'.
			String date=new Ssp(xml).getFirst("date").toString();
			return date+" : "+DateTool.isDateTime(date);
		}
	}

	/**
	 * Ajax的calc：计算所发的表达式
	 */
	public static class CalcService implements AjaxService
	{
		public String doWork(String xml)
		{
			String expr=new Ssp(xml).getFirst("expr").toString();
			// For expr '2*(3+4)' this returns '2*(3+4) = 14.0'.
			return expr+" = "+Calculator.compute(expr);
		}
	}
}
