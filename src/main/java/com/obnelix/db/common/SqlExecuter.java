/*
 * Wraps one JDBC connection and statement for a data source, opened with auto-commit off and the
 * configured isolation level. Each operation runs its SQL, commits, can echo the SQL and results
 * to DbShowConsole, and on any failure rolls back and rethrows. The overloads that take a try
 * count catch that error, rebuild the connection with setConnAndStatement and call themselves
 * again until the count runs out, then log and wrap the last error. Callers must serialize use of
 * an instance, as Executer does by locking it.
 */
package com.obnelix.db.common;

import com.obnelix.exceptions.common.ExHandler;
import com.obnelix.exceptions.common.ExecuteSelectSqlException;
import com.obnelix.exceptions.common.ExecuteTransactionException;
import com.obnelix.exceptions.common.ExecuteUpdateSqlException;
import com.obnelix.id.common.IdCreater;
import com.obnelix.log.common.Loger;
import com.obnelix.string.common.StringByteReplacer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class SqlExecuter
{
	/**
	 * Holds the position, in the current transact batch, of the statement that was running when
	 * the batch failed; the final retry log prints that statement.
	 */
	private int transactionErrorIndex=0;
	DataSourceInfo info=null;
	public SqlExecuter(DataSourceInfo ds)
	{
		info=ds;
	}
	
	private Connection con=null;
	private Statement st=null;
	
	/**
	 * 如果初始化连接不成功,则在该连接在被使用的时候，将会产生一个NullPointerException 
	 * @return
	 */
	public SqlExecuter  setConnAndStatement()
	{
		DbShowConsole.println("[初始化数据库连接...."+info.getConnectionString()+"]");
		// Reconnecting closes the old statement and connection before opening new ones.
		if(con!=null)
		{
			this.close();
		}
		try
		{
			Class.forName(info.getDriver());
		} catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		try
		{
			con=DriverManager.getConnection(info.getConnectionString(),info.getUser(),info.getPassword());
			con.setAutoCommit(false);//手动事务
			con.setTransactionIsolation(info.getLevel());//上锁级别，级别越高越能阻止2个事务并发的行为
			st=con.createStatement();
		}catch(SQLException e)
		{
			e.printStackTrace();
			Loger.logln("连接数据库发生异常:"+e.getMessage()+"("+info.getConnectionString()+") : 这可能会导致后面发生一个空指针>NullPointerException");
		}
		return this;
	}
	
	public void close()
	{
		try
		{
			if(st!=null) st.close();
			st=null;
		} catch (SQLException e)
		{
			st=null;
			e.printStackTrace();
		}
		
		// Each field is set to null even when its close throws SQLException, so a later
		// setConnAndStatement starts from nothing.
		try
		{
			con.close();
			con=null;
		} catch (SQLException e)
		{
			con=null;
			e.printStackTrace();
		}
	}
	
	
	/**
	 * A commit failure is printed and thrown, so the caller rolls back and fails.
	 */
	private void commit() throws SQLException
	{
		try
		{
			// Commit and rollback do nothing when no connection was opened.
			if(con!=null) con.commit();
		}catch(SQLException e)
		{
			System.out.println("提交发生异常!");
			throw e;
		}
	}
	
	private void rollback()
	{
		try
		{
			if(con!=null) con.rollback();
		}catch(SQLException e)
		{
			System.out.println("回滚发生异常!");
		}
	}
	
	public DataTable query(String sql) throws Exception
	{
		if(info.isShowSql()) DbShowConsole.println("<sql>"+sql+"</sql>");
		DataTable tb=new DataTable();
		try
		{
			ResultSet set=st.executeQuery(sql);
			ResultSetMetaData head=set.getMetaData();
			int count=head.getColumnCount();
			while(set.next())
			{
				DataRow row=new DataRow(count);
				for(int i=0;i<count;i++)
				{
					if(head.getColumnType(i+1)==java.sql.Types.CLOB)
					{
						//CLOB 列按字符串读取
						row.add(i, set.getString(i+1));
						
					}else
					{
						//可以用来获取数据，但不能获得字段类型，地址等信息，返回的类型是Object型，需要使用时自己做类型转换（toString()等）
						row.add(i, set.getObject(i+1));
					}
				}
				tb.add(row);
			}
			// When show_result is on, the echo is a header of column labels followed by
			// DataTable.toString, or a no-result marker when the set is empty.
			if(info.isShowResult())
			{
				StringBuilder bf=new StringBuilder(1000);
				bf.append("result :  ");
				for(int n=0;n<count;n++)
				{
					
					bf.append("["+head.getColumnLabel(n+1)+"] \t");
				}
				bf.append("\r\n");
				if(tb.size()==0)
				{
					bf.append("<datatable>没有查询结果!</datatable>");
				}else
				{
					bf.append(tb.toString());
				}
				DbShowConsole.println(bf.toString());
			}
			set.close();
			// Even a read is committed, which closes the transaction it started under manual
			// commit.
			this.commit();
			return tb;
		}catch(Exception ex)
		{
			this.rollback();
			throw ex;
		}
	}
	
	/**
	 * tryCount counts total attempts: 2 gives a try, a reconnect and a retry, while 1 gives no
	 * retry. The last failure is logged and wrapped.
	 */
	public DataTable query(int tryCount,String sql) 
	{
		tryCount--;
		try
		{
			return query(sql);
		}catch(Exception ex)
		{
			if(tryCount>0)
			{
				setConnAndStatement();
				return query(tryCount,sql);
			}else
			{
				Loger.logln("ExecuteSelectSqlError:"+ExHandler.getEeceptionMessage(ex));
				Loger.logln("sql>> "+sql);
				throw new ExecuteSelectSqlException(ex);
			}
		}
		
	}	
	
	
	public int execute(String s) throws Exception
	{
		
        // Every @long@ marker is replaced by one fresh IdCreater.longID value; because the retry
        // overload passes the original text, each attempt gets a new value.
        String sql=new StringByteReplacer(s).replace("@long@",IdCreater.longID()+"").getReplacedString();
		if(info.isShowSql()) DbShowConsole.println("<sql>"+sql+"</sql>");
		try
		{
			
			// The row count from executeUpdate is returned after the commit, and a failed commit
			// goes to the rollback below.
			int result=st.executeUpdate(sql);
			this.commit();
			if(info.isShowResult()) DbShowConsole.println("<result>"+result+"</result>");
			return result;
		}catch(Exception ex)
		{
			this.rollback();
			throw ex;
		}
	}
	
	public int execute(int tryCount,String sql) 
	{
		tryCount--;
		try
		{
			return execute(sql);
		}catch(Exception ex)
		{
			if(tryCount>0)
			{
				setConnAndStatement();
				return execute(tryCount,sql);
			}else
			{
				Loger.logln("ExecuteUpdateSqlError:"+ExHandler.getEeceptionMessage(ex));
				Loger.logln("sql>> "+sql);
				throw new ExecuteUpdateSqlException(ex);
			}
		}
	}
	
	public int[] transact(String... sqls) throws Exception
	{
        String longId=String.valueOf(IdCreater.longID());
        for(int i=0;i<sqls.length;i++)
		{
			// The caller's array is rewritten in place with one id shared by the whole batch, so a
			// retry reuses the already-replaced statements and the same id.
			sqls[i]=new StringByteReplacer(sqls[i]).replace("@long@",longId).getReplacedString();
		}
		this.transactionErrorIndex=0;
		if(info.isShowSql())
		{
			DbShowConsole.println("<sqls>");
			for(String string:sqls)
			{
				DbShowConsole.println("<sql>"+string+"</sql>");
			}
			DbShowConsole.println("</sqls>");
		}
		
		try
		{
			int[]arr=new int[sqls.length];
			for(int i=0;i<sqls.length;i++)
			{
				// The index is recorded before each statement runs, so if the commit fails
				// afterwards it still points at the last statement.
				transactionErrorIndex=i;
				arr[i]=st.executeUpdate(sqls[i]);
			}
			this.commit();
			if(info.isShowResult()) 
			{
				DbShowConsole.println("<resultArr>");
				for(int i=0;i<arr.length;i++)
				{
					DbShowConsole.println("<result>"+arr[i]+"</result>");
				}
				DbShowConsole.println("</resultArr>");
				return arr;
			}else
			{
				return arr;
			}
			
		}catch(Exception ex)
		{
			this.rollback();
			throw ex;
		}
	}
	
	public int[] transact(int tryCount,String... sqls) 
	{
		tryCount--;
		try
		{
			return transact(sqls);
		}catch(Exception ex)
		{
			if(tryCount>0)
			{
				this.setConnAndStatement();//sql重复执行
				return transact(tryCount,sqls);
			}else
			{
				Loger.logln("ExecuteTransactionException : "+ExHandler.getEeceptionMessage(ex));
				// Here sqls[transactionErrorIndex] names the failing statement from the final
				// attempt.
				Loger.logln("sql>> "+sqls[transactionErrorIndex]);
				throw new ExecuteTransactionException(ex);
			}
		}
	}
	
	public Boolean executeOther(String sql) throws Exception
	{
		if(info.isShowSql()) DbShowConsole.println("<sql>"+sql+"</sql>");
		try
		{
			st.execute(sql);
			this.commit();
			if(info.isShowResult()) DbShowConsole.println("<result>true</result>");
		}catch(Exception ex)
		{
			this.rollback();
			throw ex;
		}
		// Returns true whenever no exception is thrown, whatever st.execute reported.
		return true;
		
	}
	public Boolean executeOther(int tryCount,String sql) 
	{
		tryCount--;
		try
		{
			return executeOther(sql);
		}catch(Exception ex)
		{
			if(tryCount>0)
			{
				setConnAndStatement();
				return executeOther(tryCount,sql);
			}else
			{
				Loger.logln("ExecuteOtherSqlException : "+ExHandler.getEeceptionMessage(ex));
				Loger.logln("sql>> "+sql);
				// Unlike the other overloads, this one wraps the last failure in a plain
				// RuntimeException.
				throw new RuntimeException(ex);
			}
		}
	}
	
}
