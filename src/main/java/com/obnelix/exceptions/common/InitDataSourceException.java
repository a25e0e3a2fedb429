/*
 * Unchecked exception that carries either a wrapped cause exception or a plain text message.
 */
package com.obnelix.exceptions.common;

public class InitDataSourceException
		extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public InitDataSourceException(Exception ex)
	{
		super(ex);
	}
	public InitDataSourceException(String ex)
	{
		super(ex);
	}
}
