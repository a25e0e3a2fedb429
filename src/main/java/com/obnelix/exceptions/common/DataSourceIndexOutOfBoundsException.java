/*
 * Message-only IndexOutOfBoundsException subtype, so handlers for the standard type also catch it.
 */
package com.obnelix.exceptions.common;

public class DataSourceIndexOutOfBoundsException extends IndexOutOfBoundsException{

	private static final long serialVersionUID = 100007876886121121L;
	public DataSourceIndexOutOfBoundsException(String msg){
		super(msg);
	}
}
