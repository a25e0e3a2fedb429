/*
 * Builds, as one Java string, an inline script block that lets a page send data to the servlet by
 * adding script elements whose src carries the data. In the page, a JsClient object collects
 * "key=value" strings through add, adds an otype through addType and registers a reply function
 * through addEvent. Its send method turns the strings into XML, appends them to the URL and
 * inserts the script. The reply function is kept in the single global phinex_2008_doCallback,
 * whose doEvent decodes its argument, calls the function and removes the script element.
 */
package com.obnelix.js.common;

/**
 * 一个JS客户端，可以跟服务器的jsservlet进行交互
 * 原理是不断的添加script元素
 */
public class JsClient
{
	public static String importHere()
	{
		
		StringBuilder bf=new StringBuilder(2700);
		bf.append("  <script type='text/javascript'>\r\n" +
				"var phinex_js_client_servlet_url=\""+JsActionServiceMapping.getServletUrl()+"\"; \r\n");
		bf.append("\r\n");
		bf.append("function JsClient()\r\n");
		bf.append("{\r\n");
		bf.append("this.script=document.createElement(\"script\");\r\n");
		bf.append("this.script.id=phinex_get_function_id();\r\n");
		// The script id is also sent as sid, and addEvent stores the same id so doEvent can find
		// and remove this script element.
		bf.append("this.url=phinex_js_client_servlet_url+\"?sid=\"+this.script.id;\r\n");
		bf.append("this.dataArr=new Array();\r\n");
		bf.append("this.size=0;\r\n");
		bf.append("this.add=function(str){\r\n");
		//传入的数据用key=value格式
		bf.append("this.dataArr[this.size]=str;\r\n");
		bf.append("this.size++;\r\n");
		bf.append("}\r\n");
		bf.append("this.makeXmlData=function(){\r\n");
		bf.append("var xml=\"\";\r\n");
		bf.append("for(var i=0;i<this.size;i++){\r\n");
		// Each string is split at its first "=": "name=Tom" becomes <name>Tom</name>, "a=b=c"
		// gives tag a with data "b=c", and "abc" becomes <xml_null>abc</xml_null>; only the data
		// part is encoded, not the tag.
		bf.append("var c=this.dataArr[i].indexOf(\"=\");\r\n");
		bf.append("if(c==-1){xml+=\"<xml_null>\"+encodeURIComponent(this.dataArr[i],'utf-8')+\"</xml_null>\";}\r\n");
		bf.append("else{\r\n");
		bf.append("var tag=this.dataArr[i].substring(0,c);\r\n");
		bf.append("var temdata=this.dataArr[i].substring(c+1);\r\n");
		bf.append("xml+=\"<\"+tag+\">\"+encodeURIComponent(temdata,'utf-8')+\"</\"+tag+\">\";\r\n");
		bf.append("}\r\n");
		bf.append("}\r\n");
		bf.append("xml=\"<xml_root>\"+xml+\"</xml_root>\";\r\n");
		bf.append("return xml;\r\n");
		bf.append("}\r\n");
		bf.append("this.send=function(){\r\n");
		// Calls must come in the order add, addType, addEvent, then send, because send appends
		// xmldata to the URL and uses the script id that addEvent stores.
		bf.append("this.url+=\"&xmldata=\"+this.makeXmlData();\r\n");
		// The limit covers the whole URL, including the servlet address, sid and otype. Past 2000
		// characters the error box shows the length, no script is added and send returns false.
		bf.append("if(this.url.length>2000){\r\n");
		bf.append("phinex_2008_error_console.innerHTML=\"<span style='background-color:red;color:#ffffff'><b>data so long ! must &lt;2000 ! length=\"+this.url.length+\"!</b></span>\";\r\n");
		bf.append("phinex_2008_error_show_event();\r\n");
		bf.append("return false;\r\n");
		bf.append("}\r\n");
		bf.append("this.script.setAttribute(\"src\",this.url);\r\n");
		bf.append("document.body.appendChild(this.script);\r\n");
		bf.append("return true;\r\n");
		bf.append("}\r\n");
		bf.append("this.addType=function(otype){\r\n");
		bf.append("this.url+=\"&otype=\"+otype;\r\n");
		bf.append("}\r\n");
		bf.append("this.addEvent=function(fun){\r\n");
		bf.append("\r\n");
		bf.append("phinex_2008_doCallback=new phinex_2008_callback();\r\n");
		bf.append("phinex_2008_doCallback.addEvent(fun);\r\n");
		// The stored script id lets doEvent remove the element once the reply is handled.
		bf.append("phinex_2008_doCallback.addDid(this.script.id);\r\n");
		bf.append("}\r\n");
		bf.append("\r\n");
		bf.append("}\r\n");
		bf.append("\r\n");
		//产生script元素ID的函数
		bf.append("function phinex_get_function_id(){\r\n");
		// The id is "p" plus a random number from 0 to 9999, then "_" plus the current
		// milliseconds mod 1000, for example "p4821_317".
		bf.append("return \"p\"+parseInt(Math.random()*10000)+\"_\"+((new Date().getTime())%1000);\r\n");
		bf.append("}\r\n");
		bf.append("\r\n");
		//错误提示框
		bf.append("var phinex_2008_error_console=document.createElement(\"div\");\r\n");
		bf.append("phinex_2008_error_console.style.position=\"absolute\";\r\n");
		bf.append("phinex_2008_error_console.style.top=0;\r\n");
		bf.append("phinex_2008_error_console.style.left=0;\r\n");
		bf.append("phinex_2008_error_console.style.zIndex=100;\r\n");
		bf.append("phinex_2008_error_console.style.display=\"none\";\r\n");
		bf.append("phinex_2008_error_console.innerHTML=\"<span style='background-color:red;color:#ffffff'><b>data so long ! must &lt;2000 !</b></span>\";\r\n");
		// These statements run when the block is parsed, so the block must sit where document.body
		// already exists.
		bf.append("document.body.appendChild(phinex_2008_error_console);\r\n");
		bf.append("\r\n");
		bf.append("function phinex_2008_error_show_event(){\r\n");
		bf.append("phinex_2008_error_console.style.display=\"block\";\r\n");
		// The error box hides itself 2000 ms after being shown.
		bf.append("window.setTimeout(\"phinex_2008_error_hide_event();\",2000);\r\n");
		bf.append("}\r\n");
		bf.append("function phinex_2008_error_hide_event(){\r\n");
		bf.append("phinex_2008_error_console.style.display=\"none\";\r\n");
		bf.append("}\r\n");
		bf.append("\r\n");
		bf.append("var phinex_2008_doCallback=null;\r\n");
		bf.append("\r\n");
		//回调事件，保存在全局对象中，下一次调用addEvent会覆盖这个事件
		bf.append("function phinex_2008_callback(){\r\n");
		bf.append("this.event=null;\r\n");
		bf.append("this.did=null;\r\n");
		bf.append("this.addDid=function(id){\r\n");
		bf.append("this.did=id;\r\n");
		bf.append("}\r\n");
		bf.append("this.addEvent=function(eve){\r\n");
		bf.append("this.event=eve;\r\n");
		bf.append("}\r\n");
		bf.append("this.doEvent=function(xml){\r\n");
		bf.append("var res=decodeURIComponent(xml,'utf-8');\r\n");
		bf.append("this.event(res);\r\n");
		// Removing the script keeps the page from gaining one script element per request.
		bf.append("document.body.removeChild(document.getElementById(this.did));\r\n");
		bf.append("}\r\n");
		bf.append("}\r\n</script>\r\n");	
		return bf.toString();
	}

}
