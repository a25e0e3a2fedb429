/*
 * Reads databaseConfig.xml from the directory given by XmlDirPath and keeps every element that
 * Ssp.getAll returns for the name database.
 */
package com.obnelix.db.common;

import com.obnelix.file.common.Reader;
import com.obnelix.path.common.XmlDirPath;
import com.obnelix.xml.common.Ssp;

import java.util.ArrayList;
import java.util.List;

public class XmlDatabaseConfig
{
	private String dirPath="";
	public XmlDatabaseConfig()
	{
		database=new ArrayList<Ssp>();
		dirPath=XmlDirPath.getPath();
		init();
	}
	private void init()
	{
	    String xml=Reader.loadFileUtf(dirPath+"databaseConfig.xml");
	    Ssp s=new Ssp(xml);
	    database=s.getAll("database");
	}
	public List<Ssp> getDatabases()
	{
		return database;
	}

	/**
	 * The null initializer runs before the constructor body, whatever its position in the class,
	 * so the list that init sets is not overwritten.
	 */
	private List<Ssp> database=null;
}
