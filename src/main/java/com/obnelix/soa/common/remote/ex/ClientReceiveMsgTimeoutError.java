/*
 * Unchecked error wrapping the SocketTimeoutException thrown when a reply read in
 * ByteClient.sendAndGet exceeds its read timeout.
 */
package com.obnelix.soa.common.remote.ex;

public class ClientReceiveMsgTimeoutError extends RuntimeException{
	
	private static final long serialVersionUID = 111122289878L;

	public ClientReceiveMsgTimeoutError(String msg){
		super(msg);
	}
	
	public ClientReceiveMsgTimeoutError(Exception ex){
		super(ex);
	}
	
	public Throwable getCause(){
		return super.getCause();
	}

}
