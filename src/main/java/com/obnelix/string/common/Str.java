/*
 * Mutable text holder over a StringBuilder whose range methods take an inclusive end index and add
 * one before calling the builder.
 */
package com.obnelix.string.common;

public class Str {
	private StringBuilder bf = null;
	
	public Str() {
		bf = new StringBuilder();
	}
	public Str(String str) {
		bf = new StringBuilder(str);
	}
	public void add(char c) {
		bf.append(c);
	}
	public void add(String str) {
		bf.append(str);
	}
	public void insert(String str, int b) {
		bf.replace(b, b, str);
	}
	/**
	 * 删除范围内的字符
	 * */
	public void remove(int bg, int end) {
		bf.replace(bg, end+1, "");
	}
	/**
	 * 删除末尾的len个字符
	 * */
	public void remove(int len) {
		int end = bf.length() - 1;
		// Removes the last len characters: length 5 and len 2 give end 4 and remove(3, 4), which
		// clears indexes 3 and 4.
		remove(end - len + 1, end);
	}
	public void replace(int bg, int end, String str) {
		bf.replace(bg, end + 1, str);
	}
	/**
	 * 将token -> des
	 * */
	public void replace(String token, String des) {
		// Only the first occurrence is replaced; an absent token leaves the text unchanged.
		int c = bf.indexOf(token);
		if (c == -1) {
			return;
		}
		bf.replace(c, c+token.length(), des);
	}
	/**
	 * 将token -> des  更改所有
	 * */
	public void replaceAll(String token, String des) {
		// Both token and des are taken literally.
		String tem = bf.toString().replace(token, des);
		bf = new StringBuilder(tem);
	}
	public int length() {
		return bf.length();
	}
	@Override
	public String toString() {
		return bf.toString();
	}
}
