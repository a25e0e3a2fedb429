/*
 * Exercises the default data source end to end: DDL, inserts with the @long@ placeholder, ordered
 * queries read through DataTable rows, transactions that succeed or roll back as a whole, blob
 * inserts, row equality and table set operations, echoing SQL into a Swing text area, and the
 * exceptions for a bad source index or a failing query. Each test creates its own table through
 * db(). The table creation in ddlUpdateAndQuery asserts success, so that table must not already
 * exist.
 */
package com.obnelix.db.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obnelix.exceptions.common.DataSourceIndexOutOfBoundsException;
import com.obnelix.exceptions.common.DataTableCombineException;
import com.obnelix.exceptions.common.ExecuteSelectSqlException;
import com.obnelix.exceptions.common.ExecuteTransactionException;
import com.obnelix.id.common.IdCreater;

import java.sql.Blob;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DatabaseTest
{
	private static Executer db()
	{
		return DataSourceManager.defaultSrc();
	}

	@Test
	public void ddlUpdateAndQuery()
	{
		assertTrue(db().executeOther("create table people(id bigint, name varchar(20), note clob)"));
		// The ids taken before the insert and after the query bracket the stored value, which
		// shows @long@ was replaced by a fresh IdCreater.longID.
		long before=IdCreater.longID();
		assertEquals(1, db().execute("insert into people values(@long@, '张三', 'long text')"));
		assertEquals(1, db().execute("insert into people values(2, null, null)"));
		// The assertions below rely on the null name sorting first, so row 0 is the (2, null,
		// null) row.
		DataTable tb=db().query("select id, name, note from people order by name");
		assertEquals(2, tb.size());
		assertNull(tb.get(0).getStr(1));
		long id=((Number)tb.get(1).get(0)).longValue();
		assertTrue(id>before&&id<IdCreater.longID());
		assertEquals("张三", tb.get(1).getStr(1));
		// The clob column is read back as the String 'long text'.
		assertEquals("long text", tb.get(1).get(2));
	}

	@Test
	public void transactCommitsOrRollsBackTheBatch()
	{
		db().executeOther("create table batch(id int primary key)");
		assertArrayEquals(new int[]{1,1}, db().transact("insert into batch values(1)", "insert into batch values(2)"));
		try
		{
			// The second insert repeats primary key 1, so the whole batch fails. The check further
			// down sees only 1 and 2, which proves row 3 was rolled back.
			db().transact("insert into batch values(3)", "insert into batch values(1)");
			fail();
		}catch(ExecuteTransactionException ex){}
		assertArrayEquals(new String[]{"1","2"}, db().query("select id from batch order by id").toArray());
	}

	@Test
	public void blobs() throws Exception
	{
		db().executeOther("create table files(id int, data blob)");
		Sql sql=new Sql("insert into files values(1, ?)");
		byte[] bytes={0,1,2,(byte)255};
		sql.addBlob(bytes);
		assertEquals(1, db().executeWithBlob(sql));
		Blob blob=(Blob)db().query("select data from files").get(0).get(0);
		assertArrayEquals(bytes, blob.getBytes(1, (int)blob.length()));
		// The session count is taken before and after a failing blob insert. Equal counts show
		// that the failed call leaves no extra session open.
		String sessions="select count(*) from information_schema.sessions";
		Object open=db().query(sessions).get(0).get(0);
		// A failing blob insert returns -1 instead of throwing.
		assertEquals(-1, db().executeWithBlob(new Sql("insert into no_such_table values(?)")));
		assertEquals(open, db().query(sessions).get(0).get(0));
	}

	@Test
	public void tables()
	{
		db().executeOther("create table tb(a int, b varchar(5))");
		db().transact("insert into tb values(1, 'x')", "insert into tb values(2, 'y')", "insert into tb values(3, null)");
		DataTable all=db().query("select a, b from tb order by a");
		DataTable two=db().query("select a, b from tb where a>1 order by a");
		// Rows compare by value: the (2,'y') row from each query is equal.
		assertEquals(all.get(1), two.get(0));
		assertFalse(all.get(0).equals(two.get(0)));
		// The (3,null) rows are equal, so null cells compare equal too.
		assertTrue(all.get(2).equals(two.get(1)));
		// subtract removes the rows equal to those in the other table: three rows minus (2,'y')
		// leaves [[1,x],[3,null]].
		assertEquals("[[1, x], [3, null]]", java.util.Arrays.deepToString(all.subtract(db().query("select a, b from tb where a=2")).toArray2()));
		assertEquals(4, all.combine(two).size());
		try
		{
			// Tables with different column counts cannot be combined.
			all.combine(db().query("select a from tb"));
			fail();
		}catch(DataTableCombineException ex){}
		// An empty DataTable gives null from toArray, not an empty array.
		assertNull(new DataTable().toArray());
	}

	@Test
	public void consoleEchoesIntoTextArea() throws Exception
	{
		JTextArea area=new JTextArea();
		DbShowConsole.setConsole(area);
		try
		{
			db().query("select 1 from dual");
			// Running an empty task with invokeAndWait drains events already queued on the Swing
			// thread, so text the console posted there is present before the check.
			SwingUtilities.invokeAndWait(new Runnable(){public void run(){}});
			assertTrue(area.getText(), area.getText().contains("<sql>select 1 from dual</sql>"));
		}finally
		{
			// Clearing the console in finally keeps later queries from writing into this area.
			DbShowConsole.setConsole(null);
		}
	}

	@Test
	public void errorPaths()
	{
		try
		{
			DataSourceManager.src(5);
			fail();
		}catch(DataSourceIndexOutOfBoundsException ex){}
		try
		{
			db().query("select * from no_such_table");
			fail();
		}catch(ExecuteSelectSqlException ex){}
	}
}
