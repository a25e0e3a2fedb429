/*
 * Unchecked error that ByteClient.connect throws for any connect failure other than a timeout,
 * wrapping the original exception.
 */
package com.obnelix.soa.common.remote.ex;

public class SocketCanNotConnectError extends RuntimeException{
	
	private static final long serialVersionUID = 111122289878L;
	

	public SocketCanNotConnectError(String msg){
		super(msg);
	}
	
	public SocketCanNotConnectError(Exception ex){
		super(ex);
	}
	
	public Throwable getCause(){
		return super.getCause();
	}


}
