/*
 * Unchecked exception that holds only a message, with no cause attached.
 */
package com.obnelix.exceptions.common;

public class QueueIsEmptyException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public QueueIsEmptyException(String msg){
		super(msg);
	}
}
