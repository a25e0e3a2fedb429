/*
 * Unchecked exception built from a message string or by wrapping another exception as cause.
 */
package com.obnelix.exceptions.common;

public class DataRowIndexErrorException
extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public DataRowIndexErrorException(String msg){
		super(msg);
	}
	public DataRowIndexErrorException(Exception e){
		super(e);
	}
}
