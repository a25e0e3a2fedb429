/*
 * Unchecked error built with no arguments, a message or a wrapped cause; getCause returns the
 * wrapped cause, or null when none was given.
 */
package com.obnelix.soa.common.remote.ex;

public class ServerCanNotBundPortError extends RuntimeException{
	
	private static final long serialVersionUID = 111122289878L;
	
	public ServerCanNotBundPortError(){
		super();
	};
	
	public ServerCanNotBundPortError(String msg){
		super(msg);
	}
	
	public ServerCanNotBundPortError(Exception ex){
		super(ex);
	}
	
	public Throwable getCause(){
		return super.getCause();
	}


}
