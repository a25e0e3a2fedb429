/*
 * Unchecked exception holding either a text message or a wrapped cause, so callers need not
 * declare it.
 */
package com.obnelix.http.common.ex;

public class HttpSocketSendDataException extends RuntimeException
{
    private static final long serialVersionUID = 1097563289881L;

    public HttpSocketSendDataException(String message)
    {
        super(message);
    }

    public HttpSocketSendDataException(Exception ex)
    {
        super(ex);
    }
}
