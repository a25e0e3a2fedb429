/*
 * Unchecked exception created from a message or from a wrapped exception cause.
 */
package com.obnelix.exceptions.common;

public class WriteFileException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;
	
	public WriteFileException(Exception ex){
		super(ex);
	}
	
	public WriteFileException(String ex){
		super(ex);
	}

	
}
