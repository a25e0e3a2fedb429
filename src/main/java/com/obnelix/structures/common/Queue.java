/*
 * A first-in, first-out queue of linked nodes: put links at the tail, take unlinks at the head,
 * and the count and both ends change only while the instance's monitor is held.
 */
package com.obnelix.structures.common;

import com.obnelix.exceptions.common.QueueIsEmptyException;

/**
 * Queue
 */
public class Queue<T> {

	@SuppressWarnings("unused")
	private class Node {
		Node before = null;
		Node next = null;
		T obj = null;

		Node(T t) {
			this.obj = t;
		}

	}

	private Node head = null;
	private Node tail = null;
	private int c = 0;

	/**
	 * 获取队列中元素的数目
	 * 
	 * @return
	 */
	public int size() {
		synchronized (this) {
			return c;
		}
	}

	/**
	 * 把一个元素放入到队列尾
	 * 
	 * @param o
	 */
	public void put(T o) {
		Node tem = new Node(o);
		synchronized (this) {
			c++;
			if (head == null) {
				head = tem;
				tail = tem;
			} else {
				tail.next = tem;
				tem.before = tail;
				tail = tem;
			}
		}
	}

	/**
	 * 取出最先放入的元素
	 * 
	 * @return
	 */
	public T take() {
		T temm = null;
		synchronized (this) {
			if (c == 0) {
				// An empty queue raises QueueIsEmptyException rather than returning null, so
				// callers can check isEmpty or size first.
				throw new QueueIsEmptyException("队列已经空!");
			}
			temm = head.obj;

			if (c == 1) {
				c = 0;
				head = null;
				tail = null;
			} else {
				c--;
				head = head.next;
				head.before = null;
			}
		}
		return temm;
	}
	
	/**
	 * 返回是否队列是否为空，
	 * @return
	 */
	public boolean isEmpty(){
		synchronized (this) {
			if(c==0){
				return true;
			}else{
				return false;
			}
		}
	}

}
