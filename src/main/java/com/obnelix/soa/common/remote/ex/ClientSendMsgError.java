/*
 * Unchecked error wrapping any exception raised while writing the length header and message in
 * ByteClient.sendAndGet.
 */
package com.obnelix.soa.common.remote.ex;

public class ClientSendMsgError extends RuntimeException{
	
	private static final long serialVersionUID = 111122289878L;
	
	public ClientSendMsgError(){
		super();
	};
	
	public ClientSendMsgError(String msg){
		super(msg);
	}
	
	public ClientSendMsgError(Exception ex){
		super(ex);
	}
	
	public Throwable getCause(){
		return super.getCause();
	}


}
