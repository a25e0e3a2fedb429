/*
 * Small string helpers. numType classifies text as a signed or unsigned integer or decimal. index
 * finds a substring from a start offset, optionally ignoring the case of ASCII letters, and
 * indexIgnoreCase uses it.
 */
package com.obnelix.string.common;

public class StringTool {
	/**
	 * 判断从res的bg开始的字符串中是否包含目标字符串
	 * */
	public static int indexIgnoreCase(String res, String des, int bg) {
		return index(res, des, bg, true);
	}
	
	
	public static int indexIgnoreCase(String res, String des) {
		return indexIgnoreCase(res, des, 0);
	}
	
	
	
	/**
	 * -1 不是数字
	 * 0 负浮点数
	 * 1 负整数
	 * 2 正浮点数
	 * 3 正整数
	 * */
	public static int numType(String str) {
		// Accepts an optional leading minus, ASCII digits and at most one dot, with a digit first
		// after any sign: "12" gives 3, "-1.5" gives 0 and "5." gives 2, while "-.5", "+5" and
		// "1.2.3" give -1.
		if (str == null) {
			throw new NullPointerException(" is null");
		}
		if (str.length() == 0) {
			return -1;
		}
		char begin = str.charAt(0);
		int count = 0;
		boolean fu = false;
		boolean point = false;
		if (begin == '-') {
			fu = true;
			if (str.length() == 1) {
				return -1;
			}
			if (str.charAt(1) == '.') {
				return -1;
			}
			for (int i = 1; i < str.length(); i++) {
				char c = str.charAt(i);
				if (isNo(c)) 
					continue;
				if (c == '.') {
					point = true;
					count = count + 1;
					if (count > 1) {
						return -1;
					}
					continue;
				}
				return -1;
			}
			
		} else {
			if (!isNo(begin)) {
				return -1;
			}
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (isNo(c)) 
					continue;
				if (c == '.') {
					point = true;
					count = count + 1;
					if (count > 1) {
						return -1;
					}
					continue;
				}
				return -1;
			}
		}
		if (fu && point) {
			return 0;
		}
		if (fu && !point) {
			return 1;
		}
		if (!fu && point) {
			return 2;
		}
		return 3;
	}
	
	
	/**
	 * True for any of the four numeric types.
	 */
	public static boolean isNum(String str) {
		if (numType(str) != -1) {
			return true;
		}
		return false;
	}
	private static boolean isNo(char c) {
		if (c >= '0' && c <= '9') {
			return true;
		}
		return false;
	}
	
	private static boolean charEqualsIgnoreCase(char c1, char c2) {
		if (c1 == c2) {
			return true;
		}
		if (isCharacter(c1) && isCharacter(c2)) {
			// Both characters are letters here, so a difference of 32 pairs a letter with its
			// other case, as with 'A' (65) and 'a' (97).
			if ((c1 - c2 == 32) || (c2 - c1 == 32)) {
				return true;
			}
		}
		return false;
	}
	
	private static boolean isCharacter(char c) {
		if (c >= 'a' && c <= 'z') {
			return true;
		}
		if (c >= 'A' && c <= 'Z') {
			return true;
		}
		return false;
	}
	
	private static boolean charEquals(char a, char b, boolean ignore) {
		if (!ignore) {
			if (a == b) {
				return true;
			}
			return false;
		} else {
			return charEqualsIgnoreCase(a, b);
		}
	}
	/***
	 * 返回-1即为不包含
	 * */
	private static int index(String res, String des, int bg, boolean ignore) {
		// Returns the first start at or after bg where every character of des matches, or -1. Null
		// text, an empty des, or a start outside 0..max(end, 0) throws IllegalArgumentException
		// rather than returning -1.
		if (res == null || des == null || des.length() == 0) {
			throw new IllegalArgumentException("所有参数不能为null ! res=" + res + "    :   des=" + des + "   :  des.length=" + (des == null ? "null" : String.valueOf(des.length())));
		}
		boolean flag = false;
		// end is one past the last start: lengths 5 and 2 give starts 0..3. If des exceeds res by
		// two or more, end is negative and bg 0 finds nothing.
		int end = res.length() - des.length() + 1;
		if (bg < 0 || bg > Math.max(end, 0)) {
			throw new IllegalArgumentException("bg=" + bg + "    :" + "    end=" + end);
		}
		for (int i = bg; i < end; i++) {
			if (charEquals(res.charAt(i), des.charAt(0), ignore)) {
				flag = true;
				for (int k = 1; k < des.length(); k++) {
					if (!charEquals(res.charAt(i + k), des.charAt(k), ignore)) {
						flag = false;
						break;
					}
				}
				if (flag) {
					return i;
				}
			}
		}
		return -1;
	}
	
	
}
