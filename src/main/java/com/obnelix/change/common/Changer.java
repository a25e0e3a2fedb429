/*
 * Turns a text file into Java source lines. The file is split on CRLF, each line has its double
 * quotes escaped, and each is wrapped as a bf.append("...\r\n"); statement that is printed to
 * standard output and collected into the returned string.
 */
package com.obnelix.change.common;

import com.obnelix.file.common.Reader;
import com.obnelix.string.common.Spliter;

import java.util.List;

public class Changer
{
	public static String changeFileTextIntoCode(String path)
	{
		String str=Reader.loadFileGbk(path);
		List<String>list=Spliter.cut(str, "\r\n");
		StringBuilder bf=new StringBuilder(str.length()+1024);
		for(String s:list)
		{
			String tem=check(s);
			String tembf="bf.append(\""+tem+"\\r\\n\");\r\n";
			System.out.print(tembf);
			bf.append(tembf);
		}
		return bf.toString();
	}
	
	private static String check(String s)
	{
		StringBuilder bf=new StringBuilder(s.length()+20);
		for(int i=0;i<s.length();i++)
		{
			char c=s.charAt(i);
			if(c=='"')
			{
				bf.append('\\');
				bf.append('\"');
			}else
			{
				bf.append(c);
			}
		}
		return bf.toString();
	}
	
	
}
