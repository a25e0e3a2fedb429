package com.obnelix.structures.common;

/**
 * 字节缓冲区
 */
public class ByteBuffer {
	
	private byte[] arr=null;
	/**
	 * 对象中存储的元素数量
	 */
	private int count=0;
	/**
	 * 对象的默认容量
	 */
	private int capacity=320;

	/**
	 * 以默认容量创建ByteBuffer
	 */
	public ByteBuffer() {
		arr=new byte[capacity];
	}

	/**
	 * 以指定容量创建ByteBuffer
	 * @param cap
	 */
	public ByteBuffer(int cap) {
		if(cap>0){
			capacity=cap;
			arr=new byte[capacity];
		}else{
			throw new IllegalArgumentException("capacity must >0 !");
		}
	}

	/**
	 * 使用一个byte数组创建ByteBuffer
	 * @param bArr
	 */
	public ByteBuffer(byte[] bArr) {
		if (bArr != null) {
			// Extra 320 bytes of headroom are reserved after the copied data, so capacity ends as
			// length+320. For example, 10 input bytes give a 330-byte array with count 10.
			arr = new byte[bArr.length+capacity];
			count = bArr.length;
			capacity +=bArr.length;
			System.arraycopy(bArr, 0, arr, 0, count);
		} else {
			throw new IllegalArgumentException("ByteArray can not null !");
		}
	}


	/**
	 * 在指定的起始位置 替换一些结果，并返回开始位置
	 * @param res  被替换的byte[]
	 * @param des  用来替换的byte[]
	 * @param bg 开始替换的下标
	 * @return int 替换结果之后的下标，如果找不到就返回-1
	 */
	public int replace(byte[] res, byte[] des,int bg) {
		int c=-1;
		if (bg >= 0 && bg < count) {
			c=indexOf(res, bg);
			if(c!=-1){
			// Growth is by exactly the size difference, so the array is left full. A shorter
			// replacement never triggers growth.
			if ((count + des.length - res.length) > capacity) {
				addSizeNotCheck(des.length - res.length);
			}
			// The tail is shifted before des is written so the bytes after the match are not
			// overwritten. System.arraycopy copes with the overlapping ranges. For example,
			// replacing "X" in "abXcd" with "YY" first moves "cd" one place right.
			System.arraycopy(arr, c + res.length, arr, c + des.length,
					count - c - res.length);
			System.arraycopy(des, 0, arr, c, des.length);
			count = count + des.length - res.length;
			// This returns the index just past the inserted bytes, so replaceAll never rescans
			// them. This matters when des itself contains res.
			return c+des.length;
		}else{
			return -1;
		}
		}
		return c;
	}
	
	/**
	 * 默认从0下标开始替换
	 * @param res  被替换的byte[]
	 * @param des  用来替换的byte[]
	 * @return  替换结果之后的下标,如果找不到就返回-1
	 */
	public int replace(byte[] res, byte[] des){
	   return	replace(res, des,0);
	}

	/**
	 * 把所有满足条件的进行替换
	 * @param res  被替换的byte[]
	 * @param des  用来替换的byte[]
	 */
	public void replaceAll(byte[] res,byte[] des){
		  // The loop ends when replace returns -1. That happens both when no match is left and
		  // when bg has reached count.
		  int bg=replace(res, des, 0);
		  while(bg!=-1){
			  bg=replace(res, des, bg);
		  }
	  }
	
	/**
	 * 获取byte[] 数组的子数组
	 * @param bg  开始的下标 包括这个下标
	 * @param end 结束的下标 不包括这个下标
	 * @return byte[]
	 */
	public byte[] subBytes(int bg,int end){
		if(bg>=0 && end >= 0 && (end-bg)>=0 ){
			// An end past the data is clamped to size instead of throwing.
			if(end>size()){
				end=size();
			}
			byte[] tem=new byte[end-bg];
			System.arraycopy(arr, bg, tem, 0, end-bg);
			return tem;
		}else{
			throw new IllegalArgumentException("size:"+size()+"  bg:"+bg+"  end:"+end);
		}
	}
	
	
	/**
	 * 获取byte[] 数组的子数组
	 * @param bg 开始的下标 包括这个下标
	 * @return byte[]
	 */
	public byte[] subBytes(int bg){
		return subBytes(bg,this.size());
	}

	/**
	 * 把ByteBuffer中的二维数组元素替换
	 * @param rd  由2个元素的byte数组的可变数组
	 */
	public void replaceTokens(byte[][] ... rd){
		 /**
		  * 记录每一次替换的下标，缩短接下来的搜索范围
		  */
		  int bg=0;
		  for(int i=0;i<rd.length;i++){
			  byte[] res=rd[i][0];
			  byte[] des=rd[i][1];
				// Each pair is searched only from just after the previous successful replacement,
				// so pairs must occur in the buffer in the given order. A pair that is not found
				// leaves bg unchanged.
				int c=replace(res, des,bg);
			  if(c!=-1){
				  bg=c;
			  }	 
		  }
	}
	
	/**
	 * 获取指定的byte[] 数组在ByteBuffer中的位置
	 * @param bs  byte[] 数组
	 * @return 找到的开始位置下标， 如果找不到就返回-1
	 */
	public int indexOf(byte[] bs){
		return indexOf(bs,0);
	}
	
	/**
	 * 获取指定的byte[] 数组在指定开始的ByteBuffer中的位置
	 * @param bs  byte[] 数组
	 * @param bg  开始的下标
	 * @return 找到的开始位置下标， 如果找不到就返回-1
	 */
	public int indexOf(byte[] bs,int bg){

		int c=-1;
		if(bg>=0 && bg<count){
			boolean ss=true;
			// The last start position still leaves room for the whole pattern. For example, count
			// 5 and pattern length 2 give 3 as the last start.
			int end=count-bs.length+1;
			for(int i=bg;i<end;i++){
				// 头部判断到相同
				if(arr[i]==bs[0]){
					// 从第二个数开始判断
					ss=true;
					for(int n=1;n<bs.length;n++){
						if(arr[i+n]!=bs[n]){
							ss=false;
							break;
						}
					}
					if(ss){
						c=i;
						break;
					}
				}
			}
		}
		return c;
	}
	
	
	/**
	 * 向后面添加一个byte元素
	 * @param b
	 */
	public void append(byte b){
		addSize();
		arr[count]=b;
		count++;
	}
	
	/**
	 * 删除byte数组最后面的一字节
	 */
	public void remove(){
		count--;
		delSize();
	}
	
	/**
	 * 删除末尾的指定数量元素数目
	 * @param len
	 */
	public void remove(int len){
		if(len>0 && len<=count){
			count-=len;
		}
		delSize();
	}
	
	/**
	 * 添加一个byte[],空间不够时按添加的长度扩容
	 * @param tem
	 */
	public void append(byte[] tem){
		// Growth here is exactly tem.length with no headroom, so the next single-byte append
		// doubles the array.
		if((count+tem.length)>capacity){
			addSizeNotCheck(tem.length);
		}
		   System.arraycopy(tem, 0, arr, count, tem.length);
		   count+=tem.length;
	}
	
	/**
	 * 添加一个byte[] 的剩余部分
	 * @param temArr
	 * @param idx
	 * @param len
	 */
	public void append(byte[] temArr,int idx,int len){	
		if((count+len)>capacity){
			addSizeNotCheck(len);
		}
		   System.arraycopy(temArr, idx, arr, count, len);
		   count+=len;
	}
	
	/**
	 * 替换指定下标的byte元素
	 * @param idx
	 * @param b
	 */
	public void set(int idx,byte b){
		if(idx>=0 && idx<count){
			arr[idx]=b;
		}
	}
	
	/**
	 * 获取指定位置下标的byte元素
	 * @param idx
	 * @return
	 */
	public byte get(int idx){
		if(idx>=0 && idx<count){
			return arr[idx];
		}else{
			throw new IndexOutOfBoundsException("size="+count+" : index="+idx);
		}	
	}
	
	/**
	 * 获取对象元素的数目
	 * @return
	 */
	public int size(){
		return count;
	}
	
	/**
	 * 数组满了，就扩容2倍
	 */
	private void addSize(){
		// The array grows only when completely full, doubling capacity. For example, 320 becomes
		// 640.
		if(count==capacity){
			addSizeNotCheck(capacity);
		}
	}
	
	/**
	 * 把数组扩容指定的大小
	 * @param as
	 */
	private void addSizeNotCheck(int as){
		capacity += as;
		byte[] newb=new byte[capacity];
		System.arraycopy(arr, 0, newb, 0, count);
		arr=newb;
	}
	
	/**
	 *  引用总是减半的删除，而并不是删除一个就重新分配一个！
	 *   
	 */
	private void delSize(){
		// Shrinking happens only above the default 320 and only when count lands exactly on
		// capacity/2-1. For example, capacity 640 drops to 320 when count reaches 319. This is
		// checked only on remove.
		if(capacity>320 && count==(capacity/2-1)){
			capacity=capacity/2;
			byte[] newb=new byte[capacity];
			System.arraycopy(arr, 0, newb, 0, count);
			arr=newb;
		}
	}
	
	/**
	 * 获取整个字节数组的备份，数组长度为实际长度，就是buffer对象中实际存放元素数目
	 * @return
	 */
	public byte[] getBytes(){	
		byte[] returnArr=new byte[count];
		System.arraycopy(arr, 0, returnArr, 0, count);
		return returnArr;
	}
	
	/**
	 * 测试用，显示所有元素，在实际存在的
	 */
	public void showAllElement(){	
		for(int i=0;i<count;i++){
			System.out.println(arr[i]);
		}
	}
	
	/**
	 * 往byteBuffer添加s对应的bytes
	 * @param s
	 */
	public ByteBuffer appendBytes(String s){
		 // A null or empty string appends nothing. getBytes() uses the platform default charset.
		 if(s!=null && s.length()>0){
			 append(s.getBytes());
		 }
		 return this;
	}

}
