/*
 * Holds elements in a doubly linked chain from bottom to top, so it works as queue and stack: put
 * adds at the top, take removes from the bottom in arrival order, and pop removes from the top,
 * newest first. All changes to the ends and count happen under the instance's monitor.
 */
package com.obnelix.structures.common;

/**
 * 结合栈队列的所有特点
 */
public class StackQueue<T> {
	
	private class QueueNode{
		T obj=null;
		QueueNode next=null;
		QueueNode before=null;
		QueueNode(T o){
			obj=o;
		}
	}
	private QueueNode bottom=null;
	private QueueNode top=null;
	/**
	 *  队列中元素的数目
	 */
	private int siz=0;
	/**
	 *  队列的容量 0就是无限制
	 */
	private int capacity=0;
	/**
	 * Scratch fields shared by put, take and pop; only written while holding the monitor.
	 */
	private T tem=null;
	private QueueNode temNode=null;
	
	public StackQueue(){
		
	}
	public StackQueue(int cap){
		// A cap of 0 or below means no limit, since put checks fullness only for positive
		// capacity; with cap=2 a third put before any removal throws.
		capacity=cap;
	}
	
	/**
	 * 加入队列尾
	 * @param o
	 */
	public void put(T o){
		QueueNode temm=new QueueNode(o);
		synchronized(this){
			if(siz==capacity && capacity>0){
				throw new IllegalStateException("队列已满,capacity="+capacity+",不可入队!");
			}
			if(siz==0){
				bottom =temm;
				top=bottom;
				siz=1;
			}else{
				temNode=temm;
				temNode.before=top;
				top.next=temNode;
				top=temNode;
				siz++;
			}
		}

	}
	/**
	 * 从队头取出元素，并且删除
	 * @return 取出的元素
	 */
	public synchronized T take(){
		if(siz==0){
			throw new IllegalStateException("队列已空!不能出队操作!");
		}else  if(siz==1){
			siz=0;
			tem=top.obj;
			bottom=null;
			top=null;
		}else{
			tem=bottom.obj;
			bottom=bottom.next;
			bottom.before=null;
			siz--;
		}
		return tem;
	}
	
	

	/**
	 * 从队尾取出元素，并且删除
	 */
	public synchronized T pop(){
		if(siz==0){
			throw new IllegalStateException("堆栈已空!不能出stack !");
		}else  if(siz==1){
			siz=0;
			tem=top.obj;
			bottom=null;
			top=null;
		}else{
			tem=top.obj;
			top=top.before;
			top.next=null;
			siz--;
		}
		return tem;
	}
	

	/**
	 * 返回队列中元素的数目
	 * @return  
	 */
	public synchronized int size(){
		return siz;
	}
	
	/**
	 * 返回队列是否为空
	 * @return  isEmpty
	 */
	public  synchronized boolean isEmpty(){
		if(siz==0){
			return true;
		}else{
			return false;
		}
		
	}
	/**
	 * 返回队列是否不为空
	 * @return  
	 */
	public synchronized boolean isNotEmpty(){
		if(siz==0){
			return false;
		}else{
			return true;
		}	
	}
	
	/**
	 * 返回队列的容量，0就是无限制
	 * @return capacity
	 */
	public synchronized int getCapacity(){
		return this.capacity;
	}

}
