/*
 * Carries one SQL string, which may not be null, plus an ordered list of byte arrays that
 * Executer.executeWithBlob binds as its parameters.
 */
package com.obnelix.db.common;

import java.util.ArrayList;
import java.util.List;

public class Sql
{
	private String sql=null;
	public Sql(String sql)
	{
		if(sql==null)throw new NullPointerException("Insert sql 不能为null ！");
		this.sql=sql;
	}
	public String getSql(){return this.sql;}
	
	private List<byte[]>list=new ArrayList<byte[]>();
	public void addBlob(byte[]data){list.add(data);}
	
	public byte[] getBlob(int idx){return list.get(idx);}
	public int blobSize(){return list.size();}
}
