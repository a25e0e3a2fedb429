/*
 * Lazily builds one Executer per database entry in the XML configuration and hands them out by
 * index. The first call to src runs check, which under the gate lock reads the configuration into
 * DataSourceInfo objects and then wraps each one in an Executer. Later calls see the published
 * list and skip the lock.
 */
package com.obnelix.db.common;

import com.obnelix.exceptions.common.DataSourceIndexOutOfBoundsException;
import com.obnelix.exceptions.common.InitDataSourceException;
import com.obnelix.xml.common.Ssp;

import java.util.ArrayList;
import java.util.List;

public class DataSourceManager
{
	private static List<DataSourceInfo>dataSourceList=null;
	
	private static volatile List<Executer>exes=null;  //只用来有意修饰exes，以及主要是为了区分数据库连接的初始化和exes的初始化不是一个条件.
	
	private static Object gate=new Object();//由  允许多线程同时初始化exes 变成非当前线程所有，拒之门外
	
	/**
	 * Maps each database entry's driver, connection_string, user, password, connection_count and
	 * concurrent_level values onto a DataSourceInfo. The show_sql and show_result flags are
	 * switched on only by the value yes, in any letter case, and any exception while reading is
	 * wrapped in InitDataSourceException.
	 */
	private static void initDataSource()
	{
			try
			{
				XmlDatabaseConfig xml=new XmlDatabaseConfig();

				List<Ssp>list=xml.getDatabases();
				dataSourceList=new ArrayList<DataSourceInfo>(list.size());
				for(int i=0;i<list.size();i++)
				{
					DataSourceInfo info=new DataSourceInfo();
					info.setDriver(list.get(i).getFirst("driver").toString());
					info.setConnectionString(list.get(i).getFirst("connection_string").toString());
					info.setUser(list.get(i).getFirst("user").toString());
					info.setPassword(list.get(i).getFirst("password").toString());
					info.setConnectionCount(Integer.parseInt(list.get(i).getFirst("connection_count").toString()));
					info.setLevel(Integer.parseInt(list.get(i).getFirst("concurrent_level").toString()));
					
					if(list.get(i).getFirst("show_sql").toString().equalsIgnoreCase("yes")) info.setShowSql(true);
					
					if(list.get(i).getFirst("show_result").toString().equalsIgnoreCase("yes")) info.setShowResult(true);
					dataSourceList.add(info);
				}
			}catch(Exception ex)
			{
				throw new InitDataSourceException(ex);
			}
	}

	private static void initExecuters()
	{
		initDataSource();
		// Filled before it is published, so no thread sees a partial list.
		List<Executer>tem=new ArrayList<Executer>(DataSourceManager.dataSourceList.size());
		for(int i=0;i<dataSourceList.size();i++)
		{
			tem.add(new Executer(dataSourceList.get(i)));
		}
		exes=tem;
	}
	
	private static void check()
	{
		if(exes==null) 
		{//为了控制exes的初始化，加了synchronized，同时侵入一个gate对象，该对象唯一且稳定，在运行期间不会变。
			//但是，如果把gate换成了exes 就出现gate==null的问题，因为它正在用exes，但是下面却要更改exes
			synchronized(gate)
			{
				// This second test inside the lock means a thread that waited while another built
				// the list finds it set and does not build it again.
				if(exes==null)
				{
					initExecuters();
				}
			}
			//if语句也要控制，这样当初始化exes的行为执行完之后，以后就不用同步了。 
		}
	}

	
	/**
	 * 取得第idx个连接
	 * @param idx
	 * @return
	 */
	public static Executer src(int idx)
	{
										
		check();
		// Valid indexes run from 0 to the number of configured databases minus one, so with two
		// entries src(2) throws.
		if(idx>=0&&idx<exes.size())
		{
			Executer tem=null;
			synchronized(gate)
			{
				tem=exes.get(idx);
			}
			return tem;
		}else
		{
			throw new DataSourceIndexOutOfBoundsException("size:"+exes.size()+"   index:"+idx);
		}
	}
	
	/**
	 * 取得默认的第0个连接
	 * @return
	 */
	public static Executer defaultSrc()
	{
		return src(0);
	}
}
