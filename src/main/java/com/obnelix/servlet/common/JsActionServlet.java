/*
 * Answers the requests made by the generated JS client: GET is passed to doPost, which reads
 * otype, sid and xmldata and converts xmldata with CodeTool.iso_utf. It then sets a UTF-8
 * text/html response and hands xmldata, sid and the response to the service that
 * JsActionServiceMapping returns for otype.
 */
package com.obnelix.servlet.common;

import com.obnelix.coder.common.CodeTool;
import com.obnelix.js.common.JsActionServiceMapping;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 实现了一个Servlet，负责JS在收集完数据后的服务器响应
 */
public class JsActionServlet extends HttpServlet
{

	public void init() throws ServletException 
	{
		
	}

	@Override
	public void destroy()
	{
		super.destroy(); 
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException 
	{	
		doPost(request, response);
	}
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException 
	{
		
		String otype=request.getParameter("otype");
		String sid=request.getParameter("sid");
		String xml=request.getParameter("xmldata");//注意这里可能拿到乱码  在js端有encode为UTF8，你取出时为ISO-8859-1，需要转一下
		xml=CodeTool.iso_utf(xml);
		//注意编码问题
		response.setContentType("text/html");
		response.setCharacterEncoding("UTF-8");
		
		// The chosen service writes the reply itself; the writer is flushed and closed only after
		// it returns.
		JsActionServiceMapping.getService(otype).execute(xml,sid,response);
		
		response.getWriter().flush();
		response.getWriter().close();
		
	}
}
