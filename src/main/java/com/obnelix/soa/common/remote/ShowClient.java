/*
 * Connects a ByteClient to the given host and port, sends the fixed command showAllService, and
 * turns the reply bytes into a string using the platform charset.
 */
package com.obnelix.soa.common.remote;

/**
 * 向服务器的查询端口请求全部服务列表
 */
public class ShowClient {
	private String addr = null;
	private int port = 10974;
	public ShowClient(String url,int port){
		this.addr = url;
		this.port = port;
	}
	
	public String send(){
		ByteClient bc = new ByteClient();
		bc.connect(addr, port);
		byte[] res = bc.sendAndGet("showAllService".getBytes());
		return new String(res);
	}

}
