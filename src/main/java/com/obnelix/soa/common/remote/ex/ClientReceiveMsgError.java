/*
 * Unchecked error wrapping any failure while reading a reply in ByteClient.sendAndGet other than a
 * read timeout, such as an early end of stream.
 */
package com.obnelix.soa.common.remote.ex;

public class ClientReceiveMsgError extends RuntimeException{
	
	private static final long serialVersionUID = 111122289878L;
	
	public ClientReceiveMsgError(){
		super();
	};
	
	public ClientReceiveMsgError(String msg){
		super(msg);
	}
	
	public ClientReceiveMsgError(Exception ex){
		super(ex);
	}
	
	public Throwable getCause(){
		return super.getCause();
	}


}
