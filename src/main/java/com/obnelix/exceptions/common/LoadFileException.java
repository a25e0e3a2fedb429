/*
 * Unchecked exception that carries either a wrapped cause exception or a plain text message.
 */
package com.obnelix.exceptions.common;

public class LoadFileException extends RuntimeException{

	private static final long serialVersionUID = -4617280368202295849L;
	public LoadFileException(Exception ex){
		super(ex);
	}
	public LoadFileException(String msg){
		super(msg);
	}
}
