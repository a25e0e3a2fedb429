/*
 * Subclasses compute reply text in process. execute URL-encodes that text as UTF-8, turns "+" into
 * "%20", and writes it as the single-quoted argument of a JavaScript call statement to the
 * response.
 */
package com.obnelix.js.common;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

public abstract class JsActionService
{
	public abstract String process(String xml);
	
	public void execute(String xml,String id,HttpServletResponse response)
	throws IOException
	{
		String res=this.process(xml);
		
		res=URLEncoder.encode(res,"UTF-8");
			
		StringBuilder bf=new StringBuilder(res.length()+50);
			
		for(int i=0;i<res.length();i++)
		{
			// URLEncoder writes spaces as "+" and a literal "+" as "%2B", so each "+" left here is
			// a space: "a b" becomes "a+b" and then "a%20b".
			if(res.charAt(i)=='+'){
				bf.append("%20");
			}
			else{
				bf.append(res.charAt(i));
			}
		}
		
		res=bf.toString();
			
		res="phinex_2008_doCallback.doEvent('"+res+"');";
		
		response.getWriter().print(res);
	}

}
