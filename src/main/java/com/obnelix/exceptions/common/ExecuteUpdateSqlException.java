/*
 * Unchecked exception built either from a message string or by wrapping a caught exception as
 * cause.
 */
package com.obnelix.exceptions.common;

public class ExecuteUpdateSqlException extends RuntimeException {

	private static final long serialVersionUID = 17908080809998900L;
	
	public ExecuteUpdateSqlException(String msg){
		super(msg);
	}
	public ExecuteUpdateSqlException(Exception e){
		super(e);
	}
	
}
