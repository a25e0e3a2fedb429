/*
 * Handles POST requests from the browser's Ajax client. It reads the whole body, URL-decodes it as
 * UTF-8 into XML text, passes that text to the service registered under the query's type
 * parameter, and writes the reply as UTF-8 plain text.
 */
package com.obnelix.servlet.common;

import com.obnelix.js.common.AjaxServiceMapping;
import com.obnelix.structures.common.ByteBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 实现了一个Servlet，负责JS端Ajax发送<root>数据后的服务器响应
 */
public class AjaxServlet extends HttpServlet
{

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException 
	{
		// 先读请求体，再取type，表单类型的请求体不会被getParameter读掉
		ByteBuffer bf=new ByteBuffer();
		InputStream in=request.getInputStream();
		byte[] arr=new byte[1024];
		// Reads in 1024-byte chunks until the stream ends.
		for(int len=in.read(arr);len!=-1;len=in.read(arr))bf.append(arr,0,len);
		String xml=URLDecoder.decode(new String(bf.getBytes(),"UTF-8"),"UTF-8");//js端用encodeURIComponent编码
		String type=request.getParameter("type");
		response.setContentType("text/plain");
		response.setCharacterEncoding("UTF-8");
		
		// WebTest expects a 500 response when the type has no registered service.
		response.getWriter().print(AjaxServiceMapping.get(type).doWork(xml));
		response.getWriter().flush();
		response.getWriter().close();
	}
}
