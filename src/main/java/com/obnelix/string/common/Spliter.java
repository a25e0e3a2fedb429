/*
 * Splits a string or byte array at each occurrence of a delimiter. Empty input gives an empty
 * list.
 */
package com.obnelix.string.common;

import com.obnelix.structures.common.ByteBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * 按分隔符切分字符串或字节数组，两个分隔符之间的空段保留
 */
public class Spliter {
	/**
	 * cut("a,,b", ",") gives ["a","","b"], and cut(",", ",") gives ["",""].
	 */
	public static List<String> cut(String str, String token) {
		List<String> list = new ArrayList<String>();
		if (str.length() == 0) {
			return list;
		}
		int bg = 0;
		int c = str.indexOf(token);
		while (c != -1) {
			list.add(str.substring(bg, c));
			// The search resumes after the whole token, so matches never overlap: cutting "aaa" on
			// "aa" gives ["","a"].
			bg = c + token.length();
			c = str.indexOf(token, bg);
		}
		list.add(str.substring(bg));
		return list;
	}
	
	public static List<byte[]> cutByteArray(byte[] arr, byte[] token) {
		List<byte[]> list = new ArrayList<byte[]>();
		if (arr.length == 0) {
			return list;
		}
		ByteBuffer bf = new ByteBuffer(arr);
		int bg = 0;
		int c = bf.indexOf(token, bg);
		while (c != -1) {
			list.add(bf.subBytes(bg, c));
			// Same stepping as cut, using byte indexes into the buffer.
			bg = c + token.length;
			c = bf.indexOf(token, bg);
		}
		list.add(bf.subBytes(bg));
		return list;
	}
}
