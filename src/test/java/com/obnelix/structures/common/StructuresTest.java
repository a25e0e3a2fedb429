/*
 * Exercises ByteBuffer, Chain, Queue and StackQueue, pinning exact results and the exceptions
 * thrown on bad input.
 */
package com.obnelix.structures.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obnelix.exceptions.common.QueueIsEmptyException;

import org.junit.Test;

public class StructuresTest
{
	private static String s(ByteBuffer bf)
	{
		return new String(bf.getBytes());
	}

	@Test
	public void byteBuffer()
	{
		ByteBuffer bf=new ByteBuffer();
		// Bytes cycle a, b, c, and 399 % 3 is 0, so the last one is 'a' at index 399, just before
		// XYZ, which gives the indexOf result.
		for(int i=0;i<400;i++)bf.append((byte)('a'+i%3));
		bf.append("XYZ".getBytes());
		assertEquals(403, bf.size());
		assertEquals(399, bf.indexOf("aXYZ".getBytes()));
		// An end past the size of 403 is clamped rather than rejected, yielding the last two
		// bytes.
		assertArrayEquals("YZ".getBytes(), bf.subBytes(401, 500));
		bf.remove(3);
		assertEquals(400, bf.size());

		ByteBuffer r=new ByteBuffer("abXcdXe".getBytes());
		assertEquals(4, r.replace("X".getBytes(), "YY".getBytes()));
		assertEquals("abYYcdXe", s(r));
		r.replace("YY".getBytes(), "-".getBytes());
		assertEquals("ab-cdXe", s(r));
		// Growing replacements finish without looping, so inserted text is not searched again.
		r.replaceAll("-".getBytes(), "--".getBytes());
		assertEquals("ab--cdXe", s(r));
		r.replaceAll("d".getBytes(), "dd".getBytes());
		assertEquals("ab--cddXe", s(r));
		assertEquals(-1, r.replace("Q".getBytes(), "q".getBytes()));

		ByteBuffer t=new ByteBuffer("a1b2a1".getBytes());
		// The expected output keeps the leading 'a' and changes only the 'a' after 'B'.
		t.replaceTokens(new byte[][]{"b".getBytes(),"B".getBytes()}, new byte[][]{"a".getBytes(),"A".getBytes()});
		assertEquals("a1B2A1", s(t));
		try
		{
			t.subBytes(3, 2);
			fail();
		}catch(IllegalArgumentException ex){}
	}

	/**
	 * The timeout turns a traversal that never ends, such as appending a list to itself, into a
	 * failure.
	 */
	@Test(timeout=10000)
	public void chain()
	{
		Chain<String> c=new Chain<String>(new String[]{"b","d"});
		c.add(0, "a");
		c.add(2, "c");
		// Index 4 equals the size, so it appends; index 5 on a three-element list is rejected
		// below.
		c.add(4, "e");
		assertEquals("[a,b,c,d,e]", c.toString());
		assertEquals("d", c.get(3));
		assertEquals("b", c.get(1));
		assertEquals("e", c.get(4));
		assertEquals("c", c.remove(2));
		assertTrue(c.remove("e"));
		assertEquals("[a,b,d]", c.toString());
		assertEquals("d", c.get(2));
		c.addAll(new Chain<String>(new String[]{"x","b"}));
		c.retainAll(new Chain<String>(new String[]{"b","x"}));
		assertEquals("[b,x,b]", c.toString());
		// Two elements come back, so the second argument is not an exclusive end as in
		// java.util.List.
		assertEquals("[x,b]", c.subList(1, 2).toString());
		assertEquals(1, c.indexOf("x"));
		try
		{
			c.get(3);
			fail();
		}catch(IndexOutOfBoundsException ex){}
		try
		{
			c.add(5, "z");
			fail();
		}catch(IndexOutOfBoundsException ex){}
		c.addAll(c);
		assertEquals("[b,x,b,b,x,b]", c.toString());
	}

	@Test
	public void queues()
	{
		Queue<Integer> q=new Queue<Integer>();
		q.put(1);
		q.put(2);
		assertEquals(Integer.valueOf(1), q.take());
		assertEquals(Integer.valueOf(2), q.take());
		assertTrue(q.isEmpty());
		try
		{
			q.take();
			fail();
		}catch(QueueIsEmptyException ex){}

		// With capacity 3, pop returns the newest element and take the oldest, and an empty take
		// throws IllegalStateException.
		StackQueue<Integer> sq=new StackQueue<Integer>(3);
		sq.put(1);
		sq.put(2);
		sq.put(3);
		try
		{
			sq.put(4);
			fail();
		}catch(IllegalStateException ex){}
		assertEquals(Integer.valueOf(3), sq.pop());
		assertEquals(Integer.valueOf(1), sq.take());
		assertEquals(Integer.valueOf(2), sq.pop());
		try
		{
			sq.take();
			fail();
		}catch(IllegalStateException ex){}
	}
}
