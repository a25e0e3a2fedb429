/*
 * Flattens a throwable and its cause chain into one CRLF-separated string. For each throwable it
 * adds the class, then the message when present, then one line per stack frame. Recursion shares
 * one builder, so each cause follows its wrapper.
 */
package com.obnelix.exceptions.common;

public class ExHandler
{

	public static String getEeceptionMessage(Throwable ex)
	{
		 StringBuilder bf=new StringBuilder(320);
		 return ExHandler.handle(ex, bf);
	}
	
	private static String handle(Throwable ex,StringBuilder bf){
		bf.append(ex.getClass()+"\r\n");
		String m=ex.getMessage();
		if(m!=null){
			bf.append(m+"\r\n");
		}
		StackTraceElement[] err=ex.getStackTrace();
		if(err!=null){
			
			
			for (StackTraceElement e : err)
			{
				bf.append(e.toString());
				bf.append("\r\n");
			}
		}
		
		Throwable ee=ex.getCause();
		if(ee==null){
			return bf.toString();
		}else{
			return handle(ee,bf);
		}
	}
	
}
