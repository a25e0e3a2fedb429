/*
 * Converts text between encodings: URL-encodes text as UTF-8, and recovers text whose UTF-8 bytes
 * were decoded as ISO-8859-1. Both methods return null for null input.
 */
package com.obnelix.coder.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 编码转换工具
 */
public class CodeTool {
	/**
	 * 将文本按UTF-8字节做URL编码，null返回null
	 */
	public static String encodeUTF(String str) {
		if (str == null) {
			return null;
		}
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 容器按ISO-8859-1解码的UTF-8字节，重新按UTF-8解码，null返回null
	 */
	public static String iso_utf(String str) {
		if (str == null) {
			return null;
		}
		try {
			// ISO-8859-1 maps each character 0–255 back to exactly one byte, so this recovers the
			// original UTF-8 bytes.
			return new String(str.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
