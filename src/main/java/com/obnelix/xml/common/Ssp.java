/*
 * Extracts element content from an XML string by plain text search for literal tags, without a
 * parser, and wraps each result in a new Ssp so calls can be chained, as in
 * getFirst("a").getFirst("b"). Only the exact form <b> matches, so a tag written with attributes
 * or extra spaces is not found.
 */
package com.obnelix.xml.common;

import java.util.ArrayList;
import java.util.List;

/**
 * <li>功能描述：操作xml文件中字符串的类
 *
 */
public class Ssp {

	private String thexml = null;

	public Ssp(String xml){
		this.thexml = xml.trim();
	}

	@Override
	public String toString() {
		return this.thexml;
	}

	public Ssp getFirst(String tag){
		String t = "<" + tag + ">";
		int bg = thexml.indexOf(t);
		if(bg == -1)throw new IllegalArgumentException("<"+tag+"> not found!");
		bg = bg + t.length();
		// The closing tag is searched from the start of the string, not after the opening tag. For
		// "<a><b> x </b></a>" and tag b, bg is 3+3=6 and end is 9, giving "x".
		int end = thexml.indexOf("</"+tag+">");
		if(end == -1)throw new IllegalStateException("</"+tag+"> not found!");
		return new Ssp(this.thexml.substring(bg, end).trim());
	}

	public Ssp getLast(String tag){
		String t = "<" + tag + ">";
		int bg = this.thexml.lastIndexOf(t);
		if(bg == -1)throw new IllegalArgumentException("<"+tag+"> not found!");
		bg = bg + t.length();
		// The last opening tag is paired with the last closing tag, so the result runs from after
		// the final <tag> to the final </tag>.
		int end = this.thexml.lastIndexOf("</"+tag+">");
		if(end == -1)throw new IllegalStateException("</"+tag+"> not found!");
		return new Ssp(this.thexml.substring(bg, end).trim());
	}

	public List<Ssp> getAll(String tag){
		String bTag = "<" + tag + ">";
		int len = bTag.length();
		String eTag = "</"+tag+">";
		List<Integer> bgs = this.allIndex(bTag);
		List<Integer> eds = this.allIndex(eTag);
		// The i-th opening tag is paired with the i-th closing tag by position, and finding no
		// opening tag at all also throws.
		if(bgs.size() == 0 || bgs.size() != eds.size())
			throw new IllegalStateException("Number of "+bTag+" not equals Number of "+eTag);
		List<Ssp> list = new ArrayList<Ssp>(bgs.size());
		for(int i=0;i<bgs.size();i++){
			list.add(new Ssp(this.thexml.substring(bgs.get(i)+len, eds.get(i)).trim()));
		}
		return list;
	}

	private List<Integer> allIndex(String tag){
		int len = tag.length();
		List<Integer> list = new ArrayList<Integer>();
		boolean flag=false;
		for(int i = 0;i <= this.thexml.length()-len ; i++){
			if(this.thexml.charAt(i) == '<'){
				flag = true;
				for(int k = 1; k< len; k++){
					if(this.thexml.charAt(i+k) != tag.charAt(k)){
						flag = false;
						break;
					}
				}
				if(flag){
					list.add(i);
					i = i + len - 1;
				}
			}
		}
		return list;
	}

	public Ssp get(String tag, int index){
		int count = -1;
		String bt = "<" + tag + ">";
		String et = "</" + tag + ">";
		boolean flag=false;
		for(int i = 0;i <= this.thexml.length()-bt.length() ; i++){
			if(this.thexml.charAt(i) == '<'){
				flag = true;
				for(int k = 1; k< bt.length(); k++){
					if(this.thexml.charAt(i+k) != bt.charAt(k)){
						flag = false;
						break;
					}
				}
				if(flag){
					count++;
					// index is zero-based, and the end is the first closing tag after this opening
					// tag.
					if(count == index){
						int bg = i+bt.length();
						int end = this.thexml.indexOf(et, bg);
						return new Ssp(this.thexml.substring(bg, end).trim());
					}
				}
			}
		}
		throw new IllegalStateException("没有这样的节点!");
	}

}
