/*
 * Validates text as a date with an optional time. isDateTime trims the input and splits it at the
 * first space. checkDate reads the left part as year, year-month or year-month-day, using hyphen
 * positions from check(String), and tests each field with check(str, t, year, month), taking day
 * limits from getDateNum. checkTime reads the right part as hours and minutes with optional
 * seconds. Bad input yields false rather than an exception.
 */
package com.obnelix.string.common;

public class DateTool {
	
	/**
	 * The hyphen count picks the layout: none means the whole text is a year, one means
	 * year-month, and two means year-month-day. For "2001-02-29", positions 4 and 7 give "2001",
	 * "02" and "29"; 2001 allows only 28 days, so the result is false.
	 */
	private static boolean checkDate(String  date) {
		if (date == null) {
			return false;
		}
		int[] ix = check(date);
		if (ix == null) { //都无效了
			return false;
		}
		String year = null;
		if (ix.length == 0) { 
			/*
			 * 2000
			 * */
			year = date;
			return check(year, 'y', null, null);
		}
		if (ix.length == 1) { 
			/* 
			 * 2000-10
			 * */
			year   = date.substring(0, ix[0]);
			String m      = date.substring(ix[0] + 1);
			if (check(year, 'y', null, null) && check(m, 'm', null, null)) {
				return true;
			}
			return false;
		}
		if (ix.length == 2) { 
			/* 
			 * 2001-02-06
			 * */
			year   = date.substring(0, ix[0]);
			String m   = date.substring(ix[0] + 1, ix[1]);
			String d   = date.substring(ix[1] + 1);
			if (check(year, 'y', null, null) && check(m, 'm', null, null) && check(d, 'd', year, m)) {
				return true;
			}
			return false;
		}
		
		return false;
	}
	/**
	 * 如果t是y
	 * 		表示年,格式为 4 位整数
	 * 如果t是m
	 * 		表示月,格式为 1 或 2 位整数
	 * 如果t是d
	 * 		表示日,格式为 1 或 2 位整数
	 * */
	private static boolean check(String str, char t, String year, String month) {
		// Fields longer than four characters fail before parsing, and numType 3 admits only plain
		// digits, so no sign, dot or empty field reaches parseInt. Years must lie in 1500..2500,
		// months in 1..12, and days in 1..the month length.
		if (str.length() > 4) {
			return false;
		}
		int p = StringTool.numType(str);
		if (p != 3) {
			return false;
		}
		int num = Integer.parseInt(str);
		if (t == 'y') {
			if (num >= 1500 && num <= 2500) {
				return true;
			}
			return false;
		}
		if (t == 'm') {
			if (num < 13 && num > 0) {
				return true;
			}
			return false;
		}
		if (t == 'd') {
			int y = Integer.parseInt(year);
			int mm = Integer.parseInt(month);
			int dN = getDateNum(mm, y);
			if (num > 0 && num <= dN) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	
	/**
	 * 应该为2001-02-03型
	 * */
	private static int[] check(String date) { 
		if (date.length() == 0) {
			return null;
		}
		int c = 0;
		int[] arr = new int[3];
		for (int i = 0; i < date.length(); i++) {
			if (date.charAt(i) == '-') {
				if (c < 3) {
					arr[c] = i;
				}
				c ++;
			}
		}
		if (c == 0) {
			return new int[0];
		} 
		if (c == 1) {
			if (arr[0] == 0 || arr[0] == date.length()-1) { //-不能在首尾
				return null;
			}
			int[] tem = new int[1];
			tem[0] = arr[0];
			return tem;
		}
		if (c == 2) {
			if (arr[0] == 0 || arr[1] == date.length()-1) { //-不能在首尾
				return null;
			}
			if ((arr[0] + 1) == arr[1]) { //-标签不能挨在一起
				return null;
			} 
			
			int[] tem = new int[2];
			tem[0] = arr[0];
			tem[1] = arr[1];
			return tem;
		}
		
		return null;
	}
	
	/**
	 * Returns the number of days in month num of year y, using the Gregorian leap rule for
	 * February: 2000 and 2024 give 29, 1900 and 2023 give 28.
	 */
	private static int getDateNum(int num, int y) {
		if (num == 2) {
			if ( ((y % 4 == 0) && (y % 100 != 0)) || y % 400 == 0) {
				return 29;
			} else {
				return 28;
			}
		}
		if (num == 1 || num == 3 || num == 5 || num == 7 || num == 8 || num== 10 || num == 12) {
			return 31;
		}
		return 30;
	}
	
	public static boolean isDateTime(String date) {
		String[] t = splitTo2(date);
		if (t == null) {
			return false;
		}
		if (t.length == 1) {
			return checkDate(t[0]);
		}
		if (checkDate(t[0]) && checkTime(t[1])) {
			return true;
		} 
		return false;
	}
	private static String[] splitTo2(String date) {
		if (date == null) {
			return null;
		}
		// Only the first space splits. Everything after it, including further spaces, becomes the
		// time part, and any space there fails the digit checks.
		date = date.trim();
		int c = -1;
		int count = 0;
		for (int i = 0; i < date.length(); i++) {
			if (date.charAt(i) == ' ') {
				if (c == -1) {
					c = i;
				}
				count = count + 1;
			}
		}
		if (c == -1) {
			return new String[] {date};
		}
		return new String[]{date.substring(0, c), date.substring(c + 1)};
	}
	
	private static boolean checkTime(String time) {
		int[] ix = new int[2];
		int c = 0;
		for (int i = 0; i < time.length(); i++) {
			if (time.charAt(i) == ':') {
				if (c < 2) {
					ix[c] = i;
				}
				c ++;
			}
		}
		// One colon means hours and minutes, and two add seconds. Hours go up to 23, minutes and
		// seconds up to 59, and an empty field such as the one in "12:" fails.
		if (c > 2 || c == 0) 
			return false;
		if (c == 1) {
			String h = time.substring(0, ix[0]);
			String ms = time.substring(ix[0] + 1);
			if (checkHMS(h, 23) && checkHMS(ms, 59))
				return true;
			return false;
		}
		if (c == 2) {
			String h = time.substring(0, ix[0]);
			String ms = time.substring(ix[0] + 1, ix[1]);
			String sec = time.substring(ix[1] + 1);
			if (checkHMS(h, 23) && checkHMS(ms, 59) && checkHMS(sec, 59))
				return true;
			return false;
		}
		return false;
	}
	
	private static boolean checkHMS(String str, int max) {
		// Nine characters at most keeps parseInt in int range.
		if (str.length() > 9) {
			return false;
		}
		int p = StringTool.numType(str);
		if (p != 3) {
			return false;
		}
		int num = Integer.parseInt(str);
		if (num >= 0 && num <= max) {
			return true;
		}
		return false;
	}
}
