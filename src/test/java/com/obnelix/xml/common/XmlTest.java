/*
 * Parses XML from strings and files, serializes the trees back, and queries tags through Ssp,
 * checking exact output and failure cases.
 */
package com.obnelix.xml.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.obnelix.file.common.Writer;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class XmlTest
{
	@Test
	public void parseAndMakeXml() throws Exception
	{
		XmlTree tree=Xml.parseXml("<a x=\"1\"><b>t1</b><b>t2</b><c/></a>");
		XmlNode root=tree.getRoot();
		assertEquals("1", root.getAttributes().get("x"));
		List<XmlNode> bs=root.getChildrenByTagName("b");
		assertEquals(2, bs.size());
		// Text content appears as a String child of its element.
		assertEquals("t2", bs.get(1).getChildren().get(0));
		// A tag with no matches gives null, not an empty list.
		assertNull(root.getChildrenByTagName("d"));
		tree.showAll();
		String made=Xml.makeXml(tree);
		// Output declares GBK, ends each element with CRLF, adds a space before '>' after
		// attributes and expands <c/>.
		assertEquals("<?xml version=\"1.0\" encoding=\"GBK\"?>\r\n<a x=\"1\" >\r\n<b>t1</b>\r\n<b>t2</b>\r\n<c></c>\r\n</a>\r\n", made);

		File f=File.createTempFile("xml", ".xml");
		f.deleteOnExit();
		// Bytes are written as GBK to match the declared encoding before the file round trip.
		Writer.cover(made.getBytes("GBK"), f.getPath());
		assertEquals(made, Xml.makeXml(Xml.parseXml(f)));
		assertNull(Xml.parseXml("<a><b></a>"));
		String escaped="<a x=\"&quot;&amp;&lt;\" >\r\n1 &amp; 2 &lt; 3</a>\r\n";
		assertEquals("<?xml version=\"1.0\" encoding=\"GBK\"?>\r\n"+escaped, Xml.makeXml(Xml.parseXml(escaped)));
	}

	@Test
	public void sspTags()
	{
		Ssp s=new Ssp(" <r><i> 1 </i><i>2</i><i>3</i></r> ");
		// Text is trimmed, and the index passed to get counts from zero.
		assertEquals("1", s.getFirst("i").toString());
		assertEquals("3", s.getLast("i").toString());
		assertEquals("2", s.get("i", 1).toString());
		List<Ssp> all=s.getFirst("r").getAll("i");
		assertEquals(3, all.size());
		assertEquals("3", all.get(2).toString());
		try
		{
			s.getFirst("x");
			fail();
		}catch(IllegalArgumentException ex){}
		try
		{
			new Ssp("<i>1</i><i>2").getAll("i");
			fail();
		}catch(IllegalStateException ex){}
		try
		{
			s.get("i", 3);
			fail();
		}catch(IllegalStateException ex){}
	}
}
