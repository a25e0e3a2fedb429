/*
 * An ordered list of DataRow objects, with set-like helpers and conversions to text and String
 * arrays. Rows are held by reference, so add and combine share row objects with their source, and
 * subtract relies on DataRow's value equality to find what to remove.
 */
package com.obnelix.db.common;

import com.obnelix.exceptions.common.DataTableCombineException;

import java.util.ArrayList;

public class DataTable
{
	//用于存储dataRow
	private ArrayList<DataRow> list=null;
	
	/**
	 * 创建一个dataTable
	 */
	public DataTable()
	{
		list=new ArrayList<DataRow>();
	}
	
	/**
	 * 将一个dataRow加入到dataTable中
	 * @param row
	 * @return
	 */
	public DataTable add(DataRow row)
	{
		list.add(row);
		return this;
	}
	
	/** 
	 * dataTable中减掉一个tb的内容
	 * @param tb
	 * @return
	 */
	public DataTable subtract(DataTable tb)
	{
		for(int i=0;i<tb.size();i++)
		{
			// ArrayList.remove(Object) drops only the first row that is equal by value, so if this
			// table holds a row twice and tb holds it once, one copy stays.
			list.remove(tb.get(i));//如果tb不存在 就跳过
		}
		return this;
	}
	
	
	/**
	 * 将一个table合并进dataTable,如果不符合则抛异常,合并后dataTable中有两个相同的内存
	 * @param tb
	 * @return
	 */
	public DataTable combine(DataTable tb)
	{
		if(tb.size()==0)
		{
			return this;
		}
		if(this.size()!=0)
		{//如果this是空则允许任意合并
			// Only the first rows of the two tables are compared; the column counts of later rows
			// are not checked.
			if(tb.get(0).columnCount()!=this.get(0).columnCount())
			{
				throw new DataTableCombineException("两个数据集合列数目不一致 this:"+get(0).columnCount()+"   :   other:"+tb.get(0).columnCount());
			}
		}
		for(int i=0;i<tb.size();i++)
		{
			this.add(tb.get(i));
		}
		return this;
	}
	
	
	/**
	 * 取得dataTable中的行数目
	 * @return
	 */
	public int size()
	{
		return list.size();
	}
	
	
	/**
	 * 返回dataTable的第idx行数据
	 * @param idx
	 * @return
	 */
	public DataRow get(int idx)
	{
		return list.get(idx);
	}
	
	
	public void show()
	{
		
		for(int i=0;i<list.size();i++)
		{
			list.get(i).show();
		}
		
	}
	
	@Override
	public String toString()
	{
		StringBuilder bf=new StringBuilder();
		for(int i=0;i<list.size();i++)
		{
			for(int k=0;k<this.get(i).columnCount();k++)
			{
				bf.append(this.get(i).get(k)+"    ");
			}
			bf.append("\r\n");
		}
		return bf.toString();
	}

	/**
	 * 取得dataTable的二维数组
	 * @return
	 */
	public String[][] toArray2()
	{
		// An empty table gives null, not an empty array, and null cells become null entries
		// through getStr.
		if(this.size()==0) return null;
		String[][]arr=new String[this.size()][];
		for(int i=0;i<this.size();i++)
		{
			arr[i]=new String[this.get(i).columnCount()];
			for(int k=0;k<arr[i].length;k++)
			{
				arr[i][k]=this.get(i).getStr(k);
			}
		}
		return arr;
	}
	
	/**
	 * 将一维数据转化成一维数组
	 * @return
	 */
	public String[] toArray()
	{
		if(this.size()==0) return null;
		String[]arr=new String[this.size()];
		for(int i=0;i<this.size();i++)
		{
			// Only column 0 of each row is taken.
			arr[i]=this.get(i).getStr(0);
		}
		return arr;
	} 
	
}
