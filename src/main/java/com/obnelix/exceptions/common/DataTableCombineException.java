/*
 * Unchecked exception that carries only a text message and has no cause constructor.
 */
package com.obnelix.exceptions.common;

public class DataTableCombineException extends RuntimeException{

	private static final long serialVersionUID = 143294873249832749L;
	public DataTableCombineException(String msg){
		super(msg);
	}
}
