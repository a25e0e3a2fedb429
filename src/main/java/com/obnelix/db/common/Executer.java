/*
 * Holds a fixed set of SqlExecuter objects for one data source, each with its own connection, and
 * spreads calls across them in round-robin order. Each call picks the next executer under this
 * object's lock, then locks that executer so its connection serves one thread at a time. Every
 * pooled call asks for two attempts.
 */
package com.obnelix.db.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;

public class Executer
{
	private DataSourceInfo info=null;
	private ArrayList<SqlExecuter> exes=null;
	
	private int idx=0;
	private int max=0; 
	/**
	 * All connections are opened eagerly here, and max is the last valid position in exes.
	 */
	public Executer(DataSourceInfo ds)
	{
		info=ds;
		if(ds.getConnectionCount()>0)
		{
			max=ds.getConnectionCount()-1;
		}
		exes=new ArrayList<SqlExecuter>(info.getConnectionCount());
		for(int i=0;i<info.getConnectionCount();i++)
		{
			SqlExecuter se=new SqlExecuter(info).setConnAndStatement();//即将所有连接的状态初始化正确
			exes.add(se);
		}
	}

	private synchronized int index()//通过同步这个方法确保index能够稳定的顺序循环  其中的idx++ 很重要
	{
		// The counter is incremented before it is returned, so with three connections the picks
		// start at 1 and run 1, 2, 0, 1 and so on.
		idx++;
		if(idx>max)
		{
			idx=0;
		}
		return idx;
	}
	
	
	
	public DataTable query(String sql)
	{
		SqlExecuter exe=null;
		synchronized(this)//不要连续synchronized 下面那个synchronized(exe) 并不是很重要  但是 不想 多用一个对象而已
		{
			exe=exes.get(index());
		}
		synchronized(exe)
		{
			return exe.query(2, sql);
		}
	}
	
	
	public int execute(String sql)
	{
		SqlExecuter exe=null;
		synchronized(this)
		{
			exe=exes.get(index());
		}
		synchronized(exe)
		{
			return exe.execute(2,sql);
		}
	}
	
	/**
	 * 批量执行
	 * @param sqls
	 * @return
	 */
	public int[] transact(String... sqls)
	{
		SqlExecuter exe=null;
		synchronized(this)
		{
			exe=exes.get(index());
		}
		synchronized(exe)
		{
			return exe.transact(2,sqls);
		}
	}
	
	public Boolean executeOther(String sql)
	{
		SqlExecuter exe=null;
		synchronized(this)
		{
			exe=exes.get(index());
		}
		synchronized(exe)
		{
			return exe.executeOther(2,sql);
		}
	}
	
	/**
	 * Opens a separate connection outside the pool, using that executer's settings. Blob i binds
	 * to parameter i+1. Any failure closes the connection and returns -1.
	 */
	public int executeWithBlob(Sql sql)
	{
		SqlExecuter exe=null;
		synchronized(this)
		{
			exe=exes.get(index());
		}
		// This path takes no lock on exe and opens a new connection, which under JDBC starts in
		// auto-commit mode. The update therefore commits without the manual commit the pooled
		// connections use.
		DataSourceInfo info=exe.info;
		Connection con=null;
		try
		{
			Class.forName(info.getDriver());
			con=DriverManager.getConnection(info.getConnectionString(),info.getUser(),info.getPassword());
			PreparedStatement st=con.prepareStatement(sql.getSql());
			for(int i=0;i<sql.blobSize();i++)
			{
				st.setBytes(i+1, sql.getBlob(i));
			}
			int res=st.executeUpdate();
			try
			{
				st.close();
				con.close();
				return res;
			}catch(Exception ex)
			{
				return res;
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
			try{if(con!=null)con.close();}catch(Exception e){}//关闭连接也释放其语句
			return -1;
		}
	}
	
	
}
