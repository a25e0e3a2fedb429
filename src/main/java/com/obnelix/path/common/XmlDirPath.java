package com.obnelix.path.common;

import java.net.URI;
import java.net.URL;

/**
 * 自动寻找XML的路径，返回本类所在的JAR包或classes目录所在的路径
 */
public class XmlDirPath 
{
	
	//配置文件所在的路径
	private static String path="";
	//是否已经初始化了，第一次初始化初始化后此值为true，以后不再初始化，直接返回path的值即可
	private static boolean isinit=false;
	//控制线程互锁
	private static Object gate=new Object();
	private static void init()
	{
		/**
		 * 为了保持同步，添加了synchronized (gate)同步块，gate=new Object,保证外界对于gate无法访问，在静态加载，只有一个实例
		 */
		synchronized (gate) 
		{
			if(isinit==true)return;//非第一次初始化直接返回，因为已经初始化完毕
			// Once set, every later call returns the stored path; all callers wait on gate until
			// the first finishes.
			isinit=true;//标记为初始化完毕
			URL url=TestPathB.class.getProtectionDomain().getCodeSource().getLocation();//获得本类代码所在的位置

			String pa=url.toString();//取得字符串表达
			// The prefix "file:" is cut, giving "/opt/app/lib/" for "file:/opt/app/lib/a.jar"; for
			// "file:/C:/app/lib/a.jar" the "/" before the drive is cut too, giving "C:/app/lib/".
			String pro=url.getProtocol()+":";//取得协议前缀
		
			int end=pa.lastIndexOf("/")+1;//取得最后一个/的位置
			if(end==-1)end=	pa.lastIndexOf("\\")+1;
	
			String realPath=pa.substring(pro.length(), end);//截取到/的末尾的下一位
			realPath=URI.create(realPath).getPath();// "%20" and other escapes of the URL become the characters they stand for
			if(realPath.indexOf(":")==2)realPath=realPath.substring(1);
			System.out.println("Config所在的路径为：<"+realPath+">");
			
			path=realPath;//记录初始化后的路径
		}		
	}
	public static String getPath()
	{
		init();
		return path;//返回最终路径供外界使用
	}
}
