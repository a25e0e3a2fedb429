/*
 * Unchecked error that ByteClient.sendAndGet throws when its message is null; getCause returns the
 * cause that RuntimeException stores.
 */
package com.obnelix.soa.common.remote.ex;

public class ArgsIsNullError extends RuntimeException{
	
	private static final long serialVersionUID = 111122289878L;
	
	public ArgsIsNullError(){
		super();
	};
	
	public ArgsIsNullError(String msg){
		super(msg);
	}
	
	public ArgsIsNullError(Exception ex){
		super(ex);
	}
	
	public Throwable getCause(){
		return super.getCause();
	}

}
