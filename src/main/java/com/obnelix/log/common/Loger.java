/*
 * Appends text to a log file for the current day, kept in a thelogdir folder under the path from
 * XmlDirPath; the folder and the file are created when missing. logln adds CRLF before logging.
 */
package com.obnelix.log.common;

import com.obnelix.file.common.Writer;
import com.obnelix.path.common.XmlDirPath;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * 记录日志的class 
 */
public class Loger
{
	//记录日志，追加写入当天的日志文件
	public static void log(String str)
	{

		String path=XmlDirPath.getPath();
		if(str==null)return;
		str=new Date().toLocaleString()+"  :  "+str;
		File f1=new File(path+"thelogdir");
		if(!f1.exists())
		{
			f1.mkdir();
		}
		//构造日志文件名
		Calendar c=Calendar.getInstance();

		int year=c.get(Calendar.YEAR);
		int month=c.get(Calendar.MONTH);
		int day=c.get(Calendar.DATE);
		// Calendar.MONTH counts from 0, so it is raised by one. The name has no zero padding, for
		// example year_3_5.txt.
		month++;
		String thelogname="thelogdir/"+year+"_"+month+"_"+day+".txt";

		File target=new File(path+thelogname);
		if(!target.exists())
		{
			try {
				target.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		//写入该文件
		byte arr[]=str.getBytes();
		// getBytes uses the platform default charset.
		Writer.writeFile(arr, path+thelogname, true, 0, arr.length);
	}
	//记录日志，自动换行
	public static void logln(String str)
	{
		// A null argument becomes "null\r\n" here, so the null check in log does not catch it.
		str=str+"\r\n";
		Loger.log(str);
	}
}
