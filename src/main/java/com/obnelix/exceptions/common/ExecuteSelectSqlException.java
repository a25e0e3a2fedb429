/*
 * Unchecked exception built either from a message string or by wrapping a caught exception as
 * cause.
 */
package com.obnelix.exceptions.common;

public class ExecuteSelectSqlException extends RuntimeException{

	private static final long serialVersionUID = 19908809890879080L;
	public ExecuteSelectSqlException(String msg){
		super(msg);
	}
	public ExecuteSelectSqlException(Exception e){
		super(e);
	}

}
