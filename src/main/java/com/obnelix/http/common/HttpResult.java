/*
 * Holds one HTTP response as MySocket fills it. It keeps the body bytes after the header block,
 * each raw header line in arrival order, the header terminator offset and a text tag for how
 * reading stopped. Helpers decode the body into a string.
 */
package com.obnelix.http.common;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpResult {
	
	private byte[] data=null;
	
	private List<String> head=new ArrayList<String>();//响应头
	private int flag=-1;//返回头分隔符位置
	private String endType=null;//退出方式
	
	public byte[] get(){
		return data;
	}
	public String getStrByUtf(){
		try {
			return new String(data,"utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		// If the charset is not supported, the platform default charset is used instead.
		return new String(data);
	}
	
	public String getStrByGbk(){
		try {
			return new String(data, "GBK");
		} catch (UnsupportedEncodingException e) {}
		return new String(data);
	}
	
	void setData(byte[] data){
		this.data=data;
	}
	
	public List<String> getHead(){
		return head;
	}
	
	int getFlag(){
		return this.flag;
	}
	
	void setFlag(int flag){
		this.flag=flag;
	}
	public String getEndType() {
		return endType;
	}
	
	void setEndType(String endType) {
		this.endType = endType;
	}
	
	/**
	 * code, version and ok are the parts of the status line, such as 200, HTTP/1.0 and OK.
	 */
	public Map<String,String> getHeadMap(){
		Map<String,String> map=new LinkedHashMap<String, String>();
		List<String> lines=this.head;
		
		// The status line splits into at most three parts, so a reason phrase with spaces stays
		// whole. An empty head list or a line with fewer parts throws.
		String[] status=lines.get(0).split(" ", 3);
		map.put("code", status[1]);
		map.put("version", status[0]);
		map.put("ok", status[2]);
		for(int i=1;i<lines.size();i++){
			String line=lines.get(i);
			int c=line.indexOf(":");
			if(c==-1){
				continue;
			}
			// A repeated header name keeps only its last value, in its first position.
			map.put(line.substring(0,c).trim(), line.substring(c+1).trim());
		}
		return map;
	}
	
	
	
}
