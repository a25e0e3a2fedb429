/*
 * Unchecked error that ByteClient.connect throws when the connection is not made within the
 * client's connect timeout.
 */
package com.obnelix.soa.common.remote.ex;

public class SocketConnectTimeoutError extends RuntimeException{
	
	private static final long serialVersionUID = 111156569878L;
	

	public SocketConnectTimeoutError(String msg){
		super(msg);
	}
	
	public SocketConnectTimeoutError(Exception ex){
		super(ex);
	}
	
	public Throwable getCause(){
		return super.getCause();
	}


}
