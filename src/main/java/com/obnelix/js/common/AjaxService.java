/*
 * Handler contract: takes request XML text and returns the response text.
 */
package com.obnelix.js.common;

public interface AjaxService
{
	public String doWork(String xml); 

}
