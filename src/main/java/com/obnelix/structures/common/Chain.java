/*
 * Keeps elements in a doubly linked list and remembers the last node visited, so each index lookup
 * walks from whichever of that node, the head or the tail is nearest. Public methods that touch
 * the links hold the instance's monitor, and the private helpers goToIndex, remove0 and indexOf0
 * rely on the caller holding it. Every relinking step also repositions scanner and now so they
 * keep naming the same position; clear resets them to null and -1.
 */
package com.obnelix.structures.common;

/** 
 * 双向链表，用一个扫描指针记录当前位置以加快按下标访问
 * @param <T> 
 */
public class Chain<T> {
	/**
	 * 链表的元素数目
	 */
	private int c = 0;
	/**
	 * 链表当前的位置
	 */
	private int now = -1;
	/**
	 * The node at position now; it is null only while the list is empty.
	 */
	private Node scanner = null;
	private Node head = null;
	private Node tail = null;
	
	public Chain(){
		
	}
	
	public Chain(Chain<T> list){
		for (int i = 0; i < list.size(); i++) {
			add(list.get(i));
		}
	}
	
	public Chain(T[] t){
		for (int i = 0; i < t.length; i++) {
			add(t[i]);
		}
	}
	

	private class Node {
		Node before = null;
		Node next = null;
		T obj = null;

		Node(T t) {
			this.obj = t;
		}

	}

	/**
	 * 移动指针到链表头
	 */

	private void goHead() {
		this.now = 0;
		this.scanner = head;
	}

	/**
	 * 移动指针到链表尾
	 */
	private void goTail() {
		this.now = c - 1;
		this.scanner = tail;
	}

	/**
	 * 指针向前移动多少个Node
	 * 
	 * @param step
	 */
	private void foreward(int step) {
		for (int i = 0; i < step; i++) {
			now++;
			scanner = scanner.next;
		}
	}

	/**
	 * 指针向后移动多少个Node
	 * 
	 * @param step
	 */
	private void back(int step) {
		for (int i = 0; i < step; i++) {
			now--;
			scanner = scanner.before;
		}
	}

	/**
	 * 移动到指定位置
	 * 
	 * @param idx
	 */
	private void goToIndex(int idx) {
		// Takes the shortest of three walks: from the cursor, from the head or from the tail.
		// Example with c=10, now=2, idx=8: step is 6, not above 8, but above c-1-idx=1, so the
		// cursor jumps to the tail and steps back once. Needs a non-empty list and 0 <= idx < c.
		boolean fu = false;
		int step = idx - now;
		if (step < 0) {
			fu = true;
			step = -step;
		}
		if (step > idx) {
			fu = false;
			step = idx;
			goHead();
		}
		if (step > c - 1 - idx) {
			fu = true;
			step = c - 1 - idx;
			goTail();
		}
		if (!fu) {
			foreward(step);
		} else {
			back(step);
		}
	}
	
	/**
	 * 清除所有的元素
	 */
	public synchronized void clear(){
		now=-1;
		c=0;
		head=null;
		tail=null;
		scanner=null;
	}

	/**
	 * 返回链表元素的数目
	 * 
	 * @return
	 */
	public int size() {
		synchronized (this) {
			return this.c;
		}

	}

	/**
	 * 添加一个新的元素到链表最后
	 * 
	 * @param obj
	 * @return
	 */
	public Chain<T> add(T obj) {
		Node tem = new Node(obj);
		synchronized (this) {
			if (c == 0) {
				this.head = tem;
				this.tail = tem;
				// The cursor was null and -1 while empty, so it is placed on the first node.
				this.goHead();
			} else {
				tem.before = tail;
				tail.next = tem;
				tail = tem;
			}
			c++;
		}

		return this;
	}

	/**
	 * 向指定位置添加一个新的元素
	 * 
	 * @param idx
	 * @param t
	 * @return
	 */
	public synchronized  Chain<T> add(int idx, T t) {
		if (idx >= 0 && idx <= c) {
			if (c == 0) {
				return add(t);
			} else if (idx == c) {
				return add(t);
			} else if (idx == 0) {
				Node tem = new Node(t);
				tem.next = head;
				head.before = tem;
				head = tem;
				// The old head shifted to index 1, so the cursor is reset to the new node at 0.
				this.goHead();
			} else {
				Node tem = new Node(t);
				// Scanner is now the node at idx; the new node is spliced in before it and becomes
				// the cursor, which still matches now because it takes position idx.
				goToIndex(idx);
				tem.next = scanner;
				tem.before = scanner.before;
				scanner.before.next = tem;
				scanner.before = tem;
				scanner = tem;
			}
			c++;
			return this;
		} else {
			throw new IndexOutOfBoundsException("idx=" + idx + " :size=" + c);
		}
	}

	/**
	 * 更新指定下标的元素，
	 * 
	 * @param idx
	 * @param t
	 * @return
	 */
	public synchronized Chain<T> set(int idx, T t) {
		if (idx >= 0 && idx < c) {
			goToIndex(idx);
			scanner.obj = t;
			return this;
		} else {
			throw new IndexOutOfBoundsException("idx=" + idx + " :size=" + c);
		}
	}

	/**
	 * 获取指定位置的元素
	 * 
	 * @param idx
	 * @return 指定位置的元素
	 */
	public synchronized T get(int idx) {
		if (idx >= 0 && idx < c) {
			goToIndex(idx);
			return scanner.obj;
		} else {
			throw new IndexOutOfBoundsException("idx=" + idx + " :size=" + c);
		}
	}

	/**
	 * 删除指定位置的元素
	 * 
	 * @param idx
	 * @return 返回删除的元素是什么
	 */
	private T remove0(int idx) {
		if (idx >= 0 && idx < c) {
			if (c == 1) {
				T t=head.obj;
				clear();
				return t;
			} else if (idx == c - 1) {
				T t=tail.obj;
				tail = tail.before;
				tail.next = null;
				this.c--;
				// Called after the count drops, because the cursor may have pointed at the removed
				// tail.
				goTail();
				return t;
			} else if (idx == 0) {
				T t=head.obj;
				head.next.before = null;
				head = head.next;
				this.goHead();
				this.c--;
				return t;
			} else {
				goToIndex(idx);
				T t=scanner.obj;
				scanner.before.next = scanner.next;
				scanner.next.before = scanner.before;
				// The successor slides into position idx, so the cursor moves to it without
				// changing now.
				scanner = scanner.next;
				this.c--;
				return t;
			}
		} else {
			throw new IndexOutOfBoundsException("idx=" + idx + " :size=" + c);
		}
	}
	
	/**
	 * 删除为指定下标的Node并返回Node中的obj
	 * @param idx  为指定下标
	 * @return  返回原来这个下标中的 obj
	 */
	public synchronized T remove(int idx){
		return remove0(idx);
	}

	/**
	 * 获取一个元素在链表中的位置，如果找不到就返回-1
	 * 
	 * @param t
	 * @return
	 */
	private int indexOf0(T t) {
		if (c == 0) {
			return -1;
		} else {
			// Counts positions from the head and shadows the size field; a null argument matches a
			// null element, others compare with equals.
			int c = -1;
			for (Node i = head; i != null; i = i.next) {
				c++;
				if ((i.obj == null && t == null) || (i.obj != null && i.obj.equals(t))) {
					return c;
				}
			}
		}
		return -1;
	}
	
	/**
	 * 返回一个元素在链表中的位置
	 * @param t
	 * @return 如果这个链表中含有这个元素，就返回这个元素的位置，如果没有就返回-1
	 */
	public  int indexOf(T t) {
		synchronized (this) {
			return indexOf0(t);
		}

	}
	
	/**
	 * 判断是否含有这个元素
	 * @param t
	 * @return  如果含有返回true,no 返回false
	 */
	public boolean contains(T t) {
		if (indexOf(t) != -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除这个元素（就算有多个重复元素，如果给出的是同一个对象，那么只会删除第一个。）
	 * 
	 * @param t
	 * @return
	 */
	public synchronized boolean remove(T t) {
		int c = indexOf0(t);
		if (c != -1) {
			remove0(c);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 整合两个链表
	 * 
	 * @param t
	 */
	public void addAll(Chain<T> t) {
		// The size is read once, so adding a list to itself ends.
		for (int i = 0, n = t.size(); i < n; i++) {
			add(t.get(i));
		}
	}

	/**
	 * 删除同另一个链表中重复的元素
	 * 
	 * @param t
	 */
	public void removeAll(Chain<T> t) {
		// Each element of t removes at most one equal element here, so duplicates in this list can
		// remain.
		for (int i = 0; i < t.size(); i++) {
			remove(t.get(i));
		}
	}

	/**
	 * 取两链表交集
	 * 
	 * @param arr
	 */
	public synchronized void  retainAll(Chain<T> arr) {
		for (int i = 0; i < size(); i++) {
			T tem = get(i);
			if (!arr.contains(tem)) {
				// Removal shifts later elements left, so i steps back to recheck the same
				// position.
				remove(i);
				i--;
			}
		}
	}

	/**
	 * 返回一个重新的链表， 从bg位置到end位置
	 * @param bg
	 * @param end
	 * @return
	 */
	public synchronized Chain<T> subList(int bg, int end) {
		// Both bounds are inclusive: bg=1, end=3 copies three elements.
		if (bg <= end && bg >= 0 && end < c) {
			Chain<T> chain = new Chain<T>();
			for (int i = bg; i <= end; i++) {
				chain.add(this.get(i));
			}
			return chain;
		} else {
			throw new IndexOutOfBoundsException("bg=" + bg + ":end=" + end
					+ ":size=" + c);
		}
	}

	/**
	 * 格式化显示链表所有元素
	 */
	@Override
	public  String toString() {
		StringBuilder bf = new StringBuilder("[");
		// Follows the links directly, so the cursor is left untouched.
		for (Node scan = head; scan != null; scan = scan.next) {
			bf.append(scan.obj + "");
			if(scan!=tail){
				bf.append(",");
			}	
		}
		bf.append("]");
		return bf.toString();
	}
	
	/**
	 * 测试用，显示所有元素
	 */
	public void showAllElement(){	
		System.out.println(toString());
	}

}
