/*
 * Holds the byte separator placed between the server name, the service name and the arguments in a
 * request.
 */
package com.obnelix.soa.common.remote;

public class PublicPointers {
	//服务名、服务方法名与参数之间的分隔符
	public static final byte[] TOKEN = "<|splitTag|>".getBytes();
	

}
