package com.obnelix.observerstyle.common;

/**观察者
 * 
 */
public interface Observer 
{
	/**
	 * Called when the observed subject signals a change.
	 */
	public void observedChange(Event e);
}
