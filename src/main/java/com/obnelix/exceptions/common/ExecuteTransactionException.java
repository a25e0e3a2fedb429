/*
 * Unchecked exception built either from a message string or by wrapping a caught exception as
 * cause.
 */
package com.obnelix.exceptions.common;

public class ExecuteTransactionException extends RuntimeException {
	private static final long serialVersionUID = 112102821290129191L;

	public ExecuteTransactionException(String msg){
		super(msg);
	}
	public ExecuteTransactionException(Exception e){
		super(e);
	}
}
