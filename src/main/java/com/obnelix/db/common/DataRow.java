/*
 * A fixed-width row of column values, sized once at construction. Every accessor checks the index
 * against that width and throws DataRowIndexErrorException outside 0..size-1, and rows compare by
 * value, column by column.
 */
package com.obnelix.db.common;

import com.obnelix.exceptions.common.DataRowConstructException;
import com.obnelix.exceptions.common.DataRowIndexErrorException;

public class DataRow
{
	//用于存储每一项的数据
	private Object[]arr=null;
	
	/**
	 * 创建一个dataRow，并指定它的大小 不能小于1
	 * @param size
	 */
	public DataRow(int size)
	{
		if(size<=0)
		{
			throw new DataRowConstructException("error:size="+size);
		}
		arr=new Object[size];
	}
	
	/**
	 * 取得dataRow的列个数
	 * @return
	 */
	public int columnCount()
	{
		return this.arr.length;
	}
	
	
	/**
	 * 将某一个数据填入dataRow中的某位
	 * @param idx
	 * @param obj
	 * @return
	 */
	public DataRow add(int idx,Object obj)
	{
		// For a row of size 3, indexes 0, 1 and 2 pass, while -1 or 3 throw with a message
		// carrying both the size and the index.
		if(idx<0||idx>arr.length-1)
		{
			throw new DataRowIndexErrorException("error:size="+arr.length+":::index="+(idx));
		}
		this.arr[idx]=obj;
		return this;
	}

	/**
	 * 返回dataRow中第idx位的数据
	 * @param idx
	 * @return
	 */
	public Object get(int idx)
	{
		if(idx<0||idx>arr.length-1)
		{
			throw new DataRowIndexErrorException("error:size="+arr.length+":::index="+(idx));
		}
		return this.arr[idx];
	}
	
	/**
	 * 返回第idx列数据的String类型值
	 * @param idx
	 * @return
	 */
	public String getStr(int idx)
	{
		if(idx<0||idx>arr.length-1)
		{
			throw new DataRowIndexErrorException("error:size="+arr.length+":::index="+(idx));
		}
		Object obj=arr[idx];
		// A null cell gives null rather than the string "null".
		if(obj==null) return null;
		else return obj.toString();
	}
	
	public void show()
	{
		
		for(int i=0;i<arr.length;i++)
		{
			System.out.print(arr[i]+"    ");
		}
		System.out.print("\r\n");
	}
	
	@Override
	public boolean equals(Object o)
	{
		// Two rows are equal only when their widths match and every column pair passes eq; the
		// loop stops at the first mismatch.
		if(o instanceof DataRow)
		{
			DataRow oo=(DataRow)o;
			if(oo.columnCount()!=this.columnCount()) 
			{
				return false;
			}
			boolean bool=true;
			for(int i=0;i<this.columnCount();i++)
			{
				if(!eq(oo.get(i),this.get(i)))
				{//先比较每一项
					bool=false;
					break;
				}
			}
			return bool;
		}else
		{
			return false;
		}
	}
	
	/**
	 * Null-safe comparison: two nulls are equal and one null is not; otherwise the first value's
	 * equals decides.
	 */
	private boolean eq(Object o1,Object o2)
	{
		if(o1==null&&o2==null){return true;}
		else if((o1==null&&o2!=null)||(o1!=null&&o2==null)){return false;}
		else return o1.equals(o2);
	}
	
}
