package com.obnelix.path.common;

/**
 * 用于定位本包所在路径的标记类，封装在包com.fyf.path.common中
 */
public class TestPathB 
{
}
