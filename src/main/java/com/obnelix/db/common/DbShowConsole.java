/*
 * Routes log text to standard output, or, once setConsole has been given a text area, to that area
 * through the Swing event queue.
 */
package com.obnelix.db.common;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class DbShowConsole
{
	
	private static JTextArea area=null;
	private static int max=20000;
	
	public static void setConsole(JTextArea are)
	{
		area=are;
	}
	public static void setMax(int num)
	{
		max=num;
	}

	static class AppendTask implements Runnable
	{
		private String msg=null;
		AppendTask(String msg)
		{
			this.msg=msg;
		}
		@Override
		public void run()
		{
			
			String s=area.getText();
			// Trims the area before appending: with max 20000 and 25000 characters shown, only the
			// last 10000 are kept.
			if(s.length()>max)
			{
				s=s.substring(s.length()-max/2);
			}
			area.setText(s);
			area.append(msg+"\r\n");
		}
	}
	
	public static void println(String msg)
	{
		
		if(msg==null) msg="null";
		if(area==null)
		{
			System.out.println(msg);
		}else
		{
			try
			{
				SwingUtilities.invokeLater(
					new AppendTask(msg)
				);
			}catch(Exception ex)
				
			{
				
			}
		}
	}
}
