/*
 * Calls named services on a remote server over sockets, passing arguments and results as bytes.
 * The address and two ports are set by chainable setters: port is used for calls, and sPort for
 * listing services. toServer returns an inner SoaService whose callService sends the call and
 * turns an error-marked reply into a RemoteMethodException.
 */
package com.obnelix.soa.common;

import com.obnelix.soa.common.remote.RemoteClient;
import com.obnelix.soa.common.remote.ShowClient;
import com.obnelix.soa.common.remote.ex.RemoteMethodException;
import com.obnelix.xml.common.Ssp;

/**
 *SOA客户端类  面向对象类 
 * <pre>
 *用法：
 *		SOAClient a=new SOAClient();
 *		SoaService service=a.toServer("Test");
 *		byte[] reply=service.callService("buy", "5".getBytes());
 * </pre>
 * 通过socket连接远程服务器，以byte[]形式传送参数和结果
 */
public class SOAClient 
{
	private String url="localhost";//要连接的服务器的IP地址或者域名
	private int port=9999;//要连接的服务器端口
	private int sPort=10974;//查询服务列表的服务器端口
	
	/**
	 * 设置要连接的服务器地址
	 * 
	 */
	public SOAClient toUrl(String u)
	{
		url=u;
		
		return this;
	}
	/**
	 * 设置要连接的服务器地址和端口
	 * 
	 */
	public SOAClient toUrlWithPorts(String u,int p,int sP)
	{
		url=u;
		port=p;
		sPort=sP;
		return this;
	}
	/**
	 * 显示全部服务，字符串返回
	 * 
	 */
	public String showAllService()
	{
		String ss=new ShowClient(url,sPort).send();
		System.out.print(ss);
		return ss;
		
	}
	/**
	 * 选择要调用的服务器端服务
	 * 
	 */
	public SoaService toServer(String s)
	{
		// SoaService reads url and port from the enclosing client on each call, so a later toUrl
		// also changes where existing SoaService objects connect.
		SoaService tem=new SoaService();
		tem.servername=s;
		return tem;
	}
	/**
	 *服务Class
	 * 
	 */
	public class SoaService
	{
		private String servername=null;
		public byte[] callService(String service,byte[] args)
		{
			byte[] reply=new RemoteClient(url,port).send(servername, service, args);
			//比较前N位 如果是"<SOAServiceError>"开头的话，这个结果是一个错误字符串，应该抛出对应的异常
			byte[] arr="<SOAServiceError>".getBytes();
			// The marker is 17 bytes long, so any shorter reply cannot carry it and is returned
			// unchanged.
			if(reply.length<arr.length)return reply;
			boolean hasError=true;
			// Compares the reply byte by byte with the marker; one differing byte means an
			// ordinary result.
			for(int i=0;i<arr.length;i++)if(reply[i]!=arr[i])
			{
				hasError=false;
				break;
			}
			//检测那个开头，如果有错，抛出对应的异常
			if(hasError)throw new RemoteMethodException("\r\n"+new Ssp(new String(reply)).getFirst("SOAServiceError").toString());
			return reply;
		}
	}
}
