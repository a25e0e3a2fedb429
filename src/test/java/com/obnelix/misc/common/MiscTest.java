/*
 * Checks that IdCreater ids keep rising and that its random strings have the right shape, plus the
 * boundary format, Subject's observer registration and notification, and the exception text built
 * by both handler classes.
 */
package com.obnelix.misc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obnelix.exceptions.common.ExHandler;
import com.obnelix.http.common.BoundaryCreater;
import com.obnelix.id.common.IdCreater;
import com.obnelix.observerstyle.common.Event;
import com.obnelix.observerstyle.common.Observer;
import com.obnelix.observerstyle.common.Subject;
import com.obnelix.soa.common.remote.ex.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MiscTest
{
	@Test
	public void ids()
	{
		long last=IdCreater.longID();
		// 20000 ids taken in a tight loop each exceed the previous one, so calls within the same
		// clock tick still never repeat.
		for(int i=0;i<20000;i++)
		{
			long id=IdCreater.longID();
			assertTrue(id>last);
			last=id;
		}
		assertTrue(IdCreater.randomStr(30).matches("[0-9a-z]{30}"));
		assertTrue(IdCreater.randomStrNoNum(30).matches("[a-z]{30}"));
		// A boundary is 27 dashes, two letters, digits, then two letters.
		assertTrue(new BoundaryCreater().create().matches("-{27}[a-z]{2}[0-9]+[a-z]{2}"));
	}

	@Test
	public void observers()
	{
		final Subject s=new Subject();
		final List<Object> told=new ArrayList<Object>();
		Observer a=new Observer()
		{
			public void observedChange(Event e){told.add(e.getResource());}
		};
		Observer b=new Observer()
		{
			public void observedChange(Event e){told.add("b");}
		};
		s.registerObserver(a);
		// Observer a is registered twice, yet update adds only two entries, so a duplicate
		// registration is ignored.
		s.registerObserver(a);
		s.registerObserver(b);
		s.update();
		assertEquals(2, told.size());
		// The event's resource is the subject itself.
		assertTrue(told.get(0)==s);
		s.removeObserver(b);
		s.update();
		assertEquals(3, told.size());
		s.registerObserver(new Observer()
		{
			// This observer removes itself during update. The count of 5 shows that a and b are
			// still notified in that same round.
			public void observedChange(Event e){s.removeObserver(this);}
		});
		s.registerObserver(b);
		s.update();
		assertEquals(5, told.size());
		try
		{
			// Registering null throws NullPointerException.
			s.registerObserver(null);
			fail();
		}catch(NullPointerException ex){}
	}

	@Test
	public void exceptionText()
	{
		Exception ex=new RuntimeException("outer", new IllegalStateException("inner"));
		for(String text:new String[]{ExHandler.getEeceptionMessage(ex), ExceptionHandler.getEeceptionMessage(ex)})
		{
			// The text starts with the class line and the message, each ending in CRLF, and the
			// cause follows in the same form.
			assertTrue(text.startsWith("class java.lang.RuntimeException\r\nouter\r\n"));
			assertTrue(text.contains("class java.lang.IllegalStateException\r\ninner\r\n"));
		}
	}
}
