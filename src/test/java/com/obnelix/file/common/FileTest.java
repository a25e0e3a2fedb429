/*
 * Checks Writer and Reader round trips on temp files, and Changer's conversion of text lines into
 * Java append statements.
 */
package com.obnelix.file.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.obnelix.change.common.Changer;
import com.obnelix.exceptions.common.LoadFileException;

import java.io.File;

import org.junit.Test;

public class FileTest
{
	@Test
	public void coverPutAndLoad() throws Exception
	{
		File f=File.createTempFile("rwf", ".txt");
		f.deleteOnExit();
		Writer.cover("旧的".getBytes("UTF-8"), f.getPath());
		// cover replaces the whole file, so '旧的' is gone; put then appends.
		Writer.cover("中文".getBytes("UTF-8"), f.getPath());
		Writer.put(" ok ".getBytes("UTF-8"), f.getPath());
		// Although ' ok ' was appended, the loaded text ends in ' ok', so the trailing space is
		// not kept.
		assertEquals("中文 ok", Reader.loadFileUtf(f.getPath()));
		// With offset 1 and length 4, only the four GBK bytes of 中文 are written and the leading
		// 'x' is skipped.
		Writer.cover("x中文".getBytes("GBK"), f.getPath(), 1, 4);
		assertEquals("中文", Reader.loadFileGbk(f));
		assertArrayEquals("中文".getBytes("GBK"), Reader.load(f.getPath()));
		try
		{
			Reader.load(new File(f.getPath()+".missing"));
			fail();
		}catch(LoadFileException ex){}
	}

	@Test
	public void changerTurnsLinesIntoCode() throws Exception
	{
		File f=File.createTempFile("chg", ".txt");
		f.deleteOnExit();
		Writer.cover("说 \"hi\"\r\n\r\nend".getBytes("GBK"), f.getPath());
		// Each line becomes one append call with quotes escaped and "\r\n" added, including the
		// empty line and the last line 'end', which had no break of its own.
		assertEquals("bf.append(\"说 \\\"hi\\\"\\r\\n\");\r\nbf.append(\"\\r\\n\");\r\nbf.append(\"end\\r\\n\");\r\n",
				Changer.changeFileTextIntoCode(f.getPath()));
	}
}
