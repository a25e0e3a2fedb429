/*
 * Replaces byte tokens in a fixed source string. setReplacement queues token and replacement
 * pairs, findMatches scans the source for them, and applyMatches rebuilds the text from the
 * recorded matches. Text is encoded and decoded with the platform default charset. Matches never
 * overlap, since the scan resumes after each one.
 */
package com.obnelix.string.common;

import com.obnelix.structures.common.ByteBuffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringReplacer {
	private class Match implements Comparable<Match>{
		int idx = 0;
		int len = 0;
		byte[] arr = null;
		Match(int i, int l) {
			idx = i;
			len = l;
		}
		@Override
		public int compareTo(Match o) {
			if (this.idx == o.idx)
				return 0;
			return this.idx > o.idx ? 1:-1;
		}
		
		@Override
		public String toString() {
			return new StringBuilder("<").append(idx).append(":")
					.append(len)
					.append(">").toString();
		}
		
	}
	private byte[] arr = null;
	private List<Pair> pairList = null;
	private List<Match> matchList = null;
	public StringReplacer(String res) {
		arr = res.getBytes();
		pairList = new ArrayList<>();
		matchList = new ArrayList<>();
	}
	/**
	 * 将token替换为des
	 * */
	public StringReplacer setReplacement(String token, String des) {
		if (token == null || des == null) {
			return this;
		}
		if (token.length() == 0) {
			return this;
		}
		pairList.add(new Pair(des, token));
		return this;
	}
	public String repalce() {
		findMatches(false);
		return applyMatches();
	}
	
	private String applyMatches() {
		// Sorting the matches by start lets the loop copy each untouched gap and then the
		// replacement, with bg marking the first source byte not yet copied.
		Collections.sort(matchList);
		
		ByteBuffer bf = new ByteBuffer();
		int bg = 0;
		for (int i = 0; i < matchList.size(); i++) {
			int end = matchList.get(i).idx;
			int len = matchList.get(i).len;
			//[bg-end] 为无需处理区间
			bf.append(arr, bg, end - bg);
			bf.append(matchList.get(i).arr);
			
			//更改bg
			bg = end + len;
		}
		if (bg != arr.length ) {
			bf.append(arr, bg, arr.length - bg);
		}
		
		return new String(bf.getBytes());
	}
	public String repalceAll() {
		findMatches(true);
		return applyMatches();
	}
	
	
	/**
	 * At each position the pairs are tried in the order they were added, and the first match wins.
	 * With isAll false each pair is used once: for "abab" with "ab"->"x", the first match removes
	 * the pair and the scan stops, giving "xab", while repalceAll gives "xx".
	 */
	private void findMatches(boolean isAll) {
		// Each call starts afresh, so a second repalce finds the same matches and pairs again.
		matchList.clear();
		List<Pair> pairList = new ArrayList<>(this.pairList);
		for (int i = 0; i < arr.length; i++) {
			for (int n = 0; n < pairList.size(); n++) {
				byte[] tem = pairList.get(n).token;
				// A token that would run past the last byte cannot match at this position.
				if (i + tem.length - 1 >= arr.length) { //不可能是这个pair指定的token！
					continue; 
				}
				if (arr[i] != tem[0]) { //不可能是这个pair指定的token！
					continue; 
				}
				boolean isToken = true;
				for (int k = 1; k < tem.length; k++) {
					if (arr[i+k] != tem[k]) {
						isToken = false;
						break;
					}
				}
				
				if (isToken) {
					Match match = new Match(i, tem.length);
					i = i + tem.length - 1;
					match.arr = pairList.get(n).des;
					
					matchList.add(match);
					
					if (!isAll) {
						pairList.remove(n);
						if (pairList.size() == 0) {
							return;
						}
					}
					break;
				}
				
			}
			
		}
	}
	private class Pair {
		byte[] des = null;
		byte[] token = null;
		Pair(String d, String t) {
			des = d.getBytes();
			token = t.getBytes();
		}
	}
}
