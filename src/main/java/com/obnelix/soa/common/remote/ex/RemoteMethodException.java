/*
 * Unchecked exception built with no arguments, a message or a wrapped cause; its getCause override
 * returns what RuntimeException stores.
 */
package com.obnelix.soa.common.remote.ex;

public class RemoteMethodException extends RuntimeException{
	
	private static final long serialVersionUID = 82828212309L;
	
	public RemoteMethodException(){
		super();
	};
	
	public RemoteMethodException(String msg){
		super(msg);
	}
	
	public RemoteMethodException(Exception ex){
		super(ex);
	}
	
	public Throwable getCause(){
		return super.getCause();
	}

}
