/*
 * Holds the settings of one database entry: driver, connection string, user and password, a
 * connection count, a level, and flags for echoing SQL and results. It is plain getters and
 * setters with no checks.
 */
package com.obnelix.db.common;

/**
 * databaseConfig.xml中一个database元素的配置
 */
public class DataSourceInfo
{
	/**
	 * The string settings stay null until their setters are called.
	 */
	private String driver=null;
	private String connectionString=null;
	private String user=null;
	private String password=null;
	/**
	 * The numeric settings default to 0 until they are set.
	 */
	private int connectionCount=0;
	private int level=0;
	/**
	 * Both echo flags default to false.
	 */
	private boolean showSql=false;
	private boolean showResult=false;
	
	public String getDriver(){return driver;}
	public void setDriver(String driver){this.driver=driver;}
	
	public String getConnectionString(){return connectionString;}
	public void setConnectionString(String connectionString){this.connectionString=connectionString;}
	
	public String getUser(){return user;}
	public void setUser(String user){this.user=user;}
	
	public String getPassword(){return password;}
	public void setPassword(String password){this.password=password;}
	
	public int getConnectionCount(){return connectionCount;}
	public void setConnectionCount(int connectionCount){this.connectionCount=connectionCount;}
	
	public int getLevel(){return level;}
	public void setLevel(int level){this.level=level;}
	
	public boolean isShowSql(){return showSql;}
	public void setShowSql(boolean showSql){this.showSql=showSql;}
	
	public boolean isShowResult(){return showResult;}
	public void setShowResult(boolean showResult){this.showResult=showResult;}
}
