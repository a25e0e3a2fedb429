/*
 * Checks Calculator's expression evaluation, DateTool's date-time validation, StringTool's number
 * classification and case-free search, and the text editors StringReplacer, StringByteReplacer and
 * Str.
 */
package com.obnelix.string.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StringTest
{
	@Test
	public void calculatorComputes()
	{
		assertEquals("14.0", Calculator.compute("2*(3+4)"));
		// These cases cover implicit multiplication ('2(3)', '(2+3)(4-1)'), unary minus after an
		// operator, left-to-right evaluation (1-2-3 = -4.0, 8/2/2 = 2.0), and the words pow, sin
		// and pi. Results are formatted as doubles.
		String[][] cases={{"2+3*4","14.0"},{"2(3)","6.0"},{"(2+3)(4-1)","15.0"},{"3*-2","-6.0"},
				{"5-(1-2)","6.0"},{"1-2-3","-4.0"},{"8/2/2","2.0"},{"2pow3","8.0"},{"sin0","0.0"},{"pi",String.valueOf(Math.PI)}};
		for(String[] c:cases)
		{
			assertEquals(c[0], c[1], Calculator.compute(c[0]));
		}
	}

	@Test
	public void dateTimeCheck()
	{
		assertTrue(DateTool.isDateTime("2024-02-29"));
		// Years from 1500 to 2500 are accepted, month and day are optional, single-digit parts are
		// allowed, and the time takes hour:minute or hour:minute:second.
		String[] yes={"2000-02-29","1500","2500-12","2024-1-5","2024-01-05 23:59","2024-01-05 0:0:59"};
		// Rejected inputs include 29 February in non-leap years such as 1900, years out of range,
		// month 13, 31 April, hour 24, minute 60, extra fields, an overflowing hour, an hour
		// alone, stray dashes and null.
		String[] no={"2023-02-29","1900-02-29","1499","2501","2024-13","2024-04-31","2024-01-05 24:00","2024-01-05 23:60",
				"2024-01-05 1:2:3:4","2024-01-05 99999999999:00","2024-01-05 10","-2024-01","2024--01","2024-01-","2024-01-05-1",null};
		for(String s:yes)assertTrue(s, DateTool.isDateTime(s));
		for(String s:no)assertFalse(s, DateTool.isDateTime(s));
	}

	@Test
	public void numberKindsAndCaseFreeSearch()
	{
		// The codes are 3 for an unsigned integer, 2 for an unsigned decimal, 1 for a negative
		// integer, 0 for a negative decimal and -1 for anything else.
		assertEquals(3, StringTool.numType("305"));
		assertEquals(2, StringTool.numType("3.5"));
		assertEquals(1, StringTool.numType("-3"));
		assertEquals(0, StringTool.numType("-3.5"));
		for(String s:new String[]{"","-","-.5",".5","+5","1.2.3","12a"})
		{
			assertEquals(s, -1, StringTool.numType(s));
		}
		// isNum accepts a trailing dot as in '5.'.
		assertTrue(StringTool.isNum("5."));
		assertFalse(StringTool.isNum("x"));
		assertEquals(2, StringTool.indexIgnoreCase("abCDabcd", "cD"));
		assertEquals(6, StringTool.indexIgnoreCase("abCDabcd", "CD", 3));
		// '@' and '`' differ by the same bit as letter cases, so the -1 shows that only letters
		// are folded.
		assertEquals(-1, StringTool.indexIgnoreCase("ab@", "`"));
		assertEquals(-1, StringTool.indexIgnoreCase("a", "abc"));
		try
		{
			// A start index past the end and an empty search string both throw
			// IllegalArgumentException.
			StringTool.indexIgnoreCase("abc", "b", 5);
			fail();
		}catch(IllegalArgumentException ex){}
		try
		{
			StringTool.indexIgnoreCase("abc", "");
			fail();
		}catch(IllegalArgumentException ex){}
		try
		{
			StringTool.numType(null);
			fail();
		}catch(NullPointerException ex){}
	}

	@Test
	public void tokenReplacement()
	{
		StringReplacer first=new StringReplacer("a{0}b{0}c{1}").setReplacement("{0}", "X").setReplacement("{1}", "Y");
		// repalce changes only the first occurrence of each token, while repalceAll changes every
		// occurrence.
		assertEquals("aXb{0}cY", first.repalce());
		StringReplacer all=new StringReplacer("a{0}b{0}c{1}").setReplacement("{0}", "X").setReplacement("{1}", "Y");
		assertEquals("aXbXcY", all.repalceAll());

		// replace changes only the first '@p@' and replaceAll changes every '元', working on the
		// GBK bytes.
		StringByteReplacer gbk=new StringByteReplacer("价格:@p@元,@p@", "GBK").replace("@p@", "五").replaceAll("元", "圆");
		assertEquals("价格:五圆,@p@", gbk.getReplacedString());
		// Each pair is a search and a replacement, applied in order.
		assertEquals("1-2-3", new StringByteReplacer("a-b-c").repalceTokens(new String[]{"a","1"}, new String[]{"b","2"}, new String[]{"c","3"}).getReplacedString());

		Str s=new Str("hello world");
		// Removing 0 to 5 drops the six characters 'hello ', so both bounds are included.
		s.remove(0, 5);
		assertEquals("world", s.toString());
		// This leaves 'wor'; replacing 'wo' with 'W' and adding '!' then gives 'Wr!'.
		s.remove(2);
		s.replace("wo", "W");
		s.add('!');
		assertEquals("Wr!", s.toString());
	}
}
