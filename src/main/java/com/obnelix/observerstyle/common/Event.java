package com.obnelix.observerstyle.common;

/**事件类的接口  从这个类能获得事件的源头，即是哪个资源的事件
 * 
 */
public interface Event 
{
	/**
	 * 得到事件的源头，即数据源，需要观察的东西
	 */
	public Subject getResource();
}
