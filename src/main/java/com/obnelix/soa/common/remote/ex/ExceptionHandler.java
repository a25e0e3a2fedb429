/*
 * Renders a throwable and its cause chain as CRLF-separated text in one shared builder. Each
 * throwable contributes its class, its message when not null, and one line per stack frame. It
 * then recurses through getCause until that returns null.
 */
package com.obnelix.soa.common.remote.ex;

public class ExceptionHandler {
	
	public static String getEeceptionMessage(Throwable ex){
		return handle(ex,new StringBuilder(320));
	}
	
	private static String handle(Throwable ex,StringBuilder bf){
		bf.append(ex.getClass()+"\r\n");
			String m = ex.getMessage();
			if(m!=null){
				bf.append(m+"\r\n");
			}
			StackTraceElement[] err = ex.getStackTrace();
			if(err!=null){
				for(StackTraceElement e:err){
					bf.append(e.toString());
					bf.append("\r\n");
				}
			}
			
			Throwable ee = ex.getCause();
			
			if(ee==null){
				return bf.toString();
			}
			return handle(ee,bf);
			
	}

}
