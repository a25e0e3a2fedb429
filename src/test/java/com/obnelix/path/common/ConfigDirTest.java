/*
 * Checks where XmlDirPath locates the shipped configuration folder, text lookup in I18n and I18 by
 * suffix, locale, session and parameters, and that Loger appends to a dated file under that
 * folder.
 */
package com.obnelix.path.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obnelix.file.common.Reader;
import com.obnelix.i18n.common.I18;
import com.obnelix.i18n.common.I18n;
import com.obnelix.id.common.IdCreater;
import com.obnelix.log.common.Loger;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Locale;

import javax.servlet.http.HttpSession;

import org.junit.Test;

public class ConfigDirTest
{
	@Test
	public void pathIsTheAbsoluteFolderOfTheShippedFiles()
	{
		String path=XmlDirPath.getPath();
		// The path is absolute and ends in '/', so callers append file names directly.
		assertTrue(path, new File(path).isAbsolute()&&path.endsWith("/"));
		assertTrue(new File(path+"i18n_example_en_US.properties").isFile());
	}

	@Test
	public void pathOfAFolderWithASpace() throws Exception
	{
		// The space in the folder name checks that the path derived from the class location comes
		// back decoded.
		File root=Files.createTempDirectory("config dir").toFile();
		File dir=new File(root, "com/obnelix/path/common");
		dir.mkdirs();
		for(Class<?> c:new Class[]{XmlDirPath.class, TestPathB.class})
		{
			Files.copy(c.getResourceAsStream(c.getSimpleName()+".class"), new File(dir, c.getSimpleName()+".class").toPath());
		}
		// A null parent stops the loader from delegating to the test's class path, so getPath runs
		// against the copied class and reports the temp root.
		URLClassLoader loader=new URLClassLoader(new URL[]{root.toURI().toURL()}, null);
		// The class comes from another loader, so it has to be called through reflection; the
		// result is the root folder plus '/'.
		assertEquals(root.getPath()+"/", loader.loadClass(XmlDirPath.class.getName()).getMethod("getPath").invoke(null));
	}

	@Test
	public void textsBySuffixLocaleAndParameter()
	{
		assertEquals("Obnelix example", I18n.getText("title", "_en_US"));
		// The parameter array fills the placeholder, giving 'Texts for en_US'.
		assertEquals("Texts for en_US", I18n.getText("locale", Locale.US, new String[]{"en_US"}));
		// A missing key and an unknown suffix both return the key itself, and an empty value
		// returns "".
		assertEquals("nokey", I18n.getText("nokey", "_en_US"));
		assertEquals("title", I18n.getText("title", "_xx_YY"));
		assertEquals("", I18n.getText("reply", "_en_US"));
		assertEquals("Send by Ajax", new I18(Locale.US).g("ajax_button"));
		assertEquals("zh_CN 的文字", new I18("_zh_CN").g("locale", new String[]{"zh_CN"}));
		assertEquals("用Ajax发送", new I18().g("ajax_button"));
		// This proxy session returns '_en_US' for the attribute session_i18n and null for anything
		// else, so the title comes out in English.
		HttpSession session=(HttpSession)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{HttpSession.class},
				(proxy, method, args)->"session_i18n".equals(args[0])?"_en_US":null);
		assertEquals("Obnelix example", new I18(session).g("title"));
		// A null session, and a session without that attribute, both fall back to the Chinese
		// texts.
		assertEquals("Obnelix 示例", new I18((HttpSession)null).g("title"));
		HttpSession fresh=(HttpSession)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{HttpSession.class}, (proxy, method, args)->null);
		assertEquals("Obnelix 示例", new I18(fresh).g("title"));
	}

	@Test
	public void logAppendsToTodaysFile()
	{
		String line="log-"+IdCreater.randomStr(12);
		Loger.logln(line);
		Calendar c=Calendar.getInstance();
		// The file name is year_month_day with no zero padding; Calendar months start at 0, hence
		// the +1.
		String name=XmlDirPath.getPath()+"thelogdir/"+c.get(Calendar.YEAR)+"_"+(c.get(Calendar.MONTH)+1)+"_"+c.get(Calendar.DATE)+".txt";
		// The file is read in the platform default encoding.
		assertTrue(Reader.loadFile(name, System.getProperty("file.encoding")).endsWith(line));
	}
}
