/*
 * Builds an HTML script block that defines a JavaScript Ajax constructor. It posts XML-wrapped
 * fields to the servlet URL taken from AjaxServiceMapping. In the page, callers create an Ajax
 * object, call addType and addEvent, queue fields with add, and then call send. The type goes into
 * the query string and the fields form the request body. Calling importHere triggers
 * AjaxServiceMapping's one-time config load, and exceptions from that load come out of this call.
 */
package com.obnelix.js.common;

public class Ajax
{


	public Ajax()
	{

	}

	public static String importHere()
	{
		// The capacity only presizes the builder; the output may be longer.
		StringBuilder bf = new StringBuilder(2200);

		bf.append("<script type='text/javascript'>\r\n");
		// The URL is inserted as is between double quotes in the script.
		bf.append("var ajax_servlet_url=\""+AjaxServiceMapping.getServletUrl()+"\";\r\n");
		bf.append("function Ajax()\r\n");
		bf.append("{\r\n");
		bf.append("\tthis.data=new Array();\r\n");
		bf.append("    this.size=0;\r\n");
		// createRequest uses XMLHttpRequest when present and falls back to the ActiveX object; if
		// neither exists it returns undefined.
		bf.append("    this.req=createRequest();\r\n");
		bf.append("    this.type=null;\r\n");
		bf.append("    this.theEvent=null;\r\n");
		bf.append("    \r\n");
		bf.append("\tfunction createRequest()\r\n");
		bf.append("    {\r\n");
		bf.append("    \ttry\r\n");
		bf.append("    \t{\r\n");
		bf.append("\t     \tif(window.XMLHttpRequest){ \r\n");
		bf.append("\t        \treturn new XMLHttpRequest(); \r\n");
		bf.append("\t    \t } else if(window.ActiveXObject){ \r\n");
		bf.append("\t         \treturn new ActiveXObject(\"Microsoft.XMLHTTP\"); \r\n");
		bf.append("\t     \t}\r\n");
		bf.append("     \t}catch(ex){alert(\"Ajax.createRequest > \"+ex.name+\":\"+ex.message);}\r\n");
		bf.append("    }\r\n");
		bf.append("    \r\n");
		bf.append("    this.addType=function(ty)\r\n");
		bf.append("    {\r\n");
		bf.append("    \tthis.type=ty;\r\n");
		bf.append("    }\r\n");
		bf.append("    this.addEvent=function(func)\r\n");
		bf.append("    {\r\n");
		bf.append("    \ttry\r\n");
		bf.append("    \t{\r\n");
		// The request is captured in a local variable so the handler can reach it without
		// depending on what "this" is when it fires.
		bf.append("\t    \tvar tem_httpReq=this.req;\r\n");
		// The callback receives responseText only at readyState 4 with status 200. Any other final
		// status raises an alert. The handler is bound to both events, and unbinds both at readyState
		// 4, so the callback runs once per reply.
		bf.append("\t    \tthis.theEvent=function()\r\n");
		bf.append("\t    \t{\r\n");
		bf.append("\t    \t\tif (tem_httpReq.readyState == 4)\r\n");
		bf.append("\t      \t\t{\r\n");
		bf.append("\t\t\t\ttem_httpReq.onreadystatechange=tem_httpReq.onload=null;\r\n");
		bf.append("\t\u3000\u3000\t\tif (tem_httpReq.status == 200) \r\n");
		bf.append("\t\t\t\t\t{\r\n");
		bf.append("\t\t\t\t\t\tfunc(tem_httpReq.responseText);\r\n");
		bf.append("\t\u3000\t\t\t}else{\r\n");
		bf.append("\t\t\t\t\t\talert(tem_httpReq.status+\" : \"+ajax_servlet_url+\" URL \u53d1\u751f\u9519\u8bef!\");\r\n");
		bf.append("\t\t\t\t\t}\r\n");
		bf.append("\t\t\t\t}\r\n");
		bf.append("\t\t\t}\r\n");
		bf.append("\t\t}catch(ex){alert(\"Ajax.addEvent > \"+ex.name+\":\"+ex.message);}\r\n");
		bf.append("    }\r\n");
		bf.append("    this.send=function()\r\n");
		bf.append("    {\r\n");
		bf.append("    \ttry\r\n");
		bf.append("    \t{\r\n");
		// The request is opened synchronously (third argument false), so send blocks until the
		// reply arrives. The time parameter makes each URL unique; type "login" gives
		// "?time=<ms>&type=login".
		bf.append("\t    \tthis.req.open(\"post\",ajax_servlet_url+\"?time=\"+(new Date()).getTime()+\"&type=\"+this.type,false);\r\n");
		bf.append("\t    }catch(ex){alert(\"Ajax.send open > \"+ex.name+\":\"+ex.message); return;}\r\n");
		bf.append("\t    \r\n");
		bf.append("\t    try\r\n");
		bf.append("\t    {\r\n");
		// The handlers are attached after open and before send. addEvent must run before send, or
		// theEvent is still null.
		bf.append("\t    \tthis.req.onreadystatechange=this.theEvent;\r\n");
		bf.append("\t   \t\tthis.req.onload=this.theEvent;\r\n");
		bf.append("\t   \t\t\r\n");
		bf.append("\t    \tvar sendData=\"<root>\";\r\n");
		bf.append("\t    \tfor(var co=0;co<this.size;co++)\r\n");
		bf.append("\t    \t{\r\n");
		bf.append("\t    \t\tsendData+=this.data[co];\r\n");
		bf.append("\t    \t}\r\n");
		bf.append("\t    \tsendData+=\"</root>\";\r\n");
		// The body is "<root>" + queued fields + "</root>", URI-encoded as a whole: add("a=1")
		// then send posts "<root><a>1</a></root>".
		bf.append("\t    \tthis.req.send(encodeURIComponent(sendData));\r\n");
		bf.append("\t    \t\r\n");
		bf.append("\t   }catch(ex){alert(\"Ajax.send > \"+ex.name+\":\"+ex.message);}\r\n");
		bf.append("    \t\r\n");
		bf.append("    }\r\n");
		bf.append("    \r\n");
		bf.append("    this.add=function(str)\r\n");
		bf.append("    {\r\n");
		bf.append("\t    try\r\n");
		bf.append("\t    {\r\n");
		bf.append("\t    \tvar c=str.indexOf(\"=\");\r\n");
		bf.append("\t    \tvar tag=null;\r\n");
		// A string with no "=", or with "=" at index 0 (c <= 0), is wrapped whole in <null> tags:
		// "=x" gives "<null>=x</null>".
		bf.append("\t    \tif(c<=0){\r\n");
		bf.append("\t    \t\tthis.data[this.size]=\"<null>\"+str+\"</null>\";\r\n");
		bf.append("\t    \t\tthis.size++;return;\r\n");
		bf.append("\t    \t}\r\n");
		bf.append("\t    \ttag=str.substring(0,c);\r\n");
		bf.append("\t    \tvar value=str.substring(c+1);\r\n");
		bf.append("\t    \tthis.data[this.size]=\"<\"+tag+\">\"+value+\"</\"+tag+\">\";\r\n");
		bf.append("\t    \tthis.size++;\r\n");
		bf.append("\t    }catch(ex){alert(\"Ajax.add > \"+ex.name+\":\"+ex.message);}\r\n");
		bf.append("    }\r\n");
		bf.append("    \r\n");
		bf.append("   \r\n");
		bf.append("}\r\n");
		bf.append("</script>\r\n");

		return bf.toString();
	}

}
