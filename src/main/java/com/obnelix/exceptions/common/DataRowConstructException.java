/*
 * Unchecked exception that carries either a text message or a wrapped cause exception.
 */
package com.obnelix.exceptions.common;

public class DataRowConstructException
		extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public DataRowConstructException(String msg)
	{
		super(msg);
	}

	public DataRowConstructException(Exception ex)
	{
		super(ex);
	}
}
