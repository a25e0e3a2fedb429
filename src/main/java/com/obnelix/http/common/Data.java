package com.obnelix.http.common;

import com.obnelix.coder.common.CodeTool;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Data {

	private String url = null;
	private Map<String, Set<File>> fileMap = new HashMap<String, Set<File>>();
	private Map<String, String> dataMap = new HashMap<String, String>();
	/**
	 * Fixed when the object is built, so one Data instance always uses the same multipart
	 * boundary.
	 */
	private String boundary = new BoundaryCreater().create();

	public Data() {
	}

	public Data(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Joins name=value pairs with &, in HashMap order, each value UTF-encoded; returns null rather
	 * than an empty string when no data was added.
	 */
	public String getData() {
		StringBuilder bf = new StringBuilder();
		if (dataMap.size() > 0) {
			int c = 0;
			for (Map.Entry<String, String> e : dataMap.entrySet()) {
				bf.append(e.getKey() + "=" + CodeTool.encodeUTF(e.getValue()));
				c++;
				if (c < dataMap.size()) {
					bf.append("&");
				}
			}
		} else {
			return null;
		}
		return bf.toString();
	}

	/**
	 * A null name or value is dropped without notice; values are stored as given.
	 */
	public void addData(String name, String value) {
		if (name == null || value == null) {
			return;
		}
		dataMap.put(name, value);
	}

	String getBoundary() {
		return boundary;
	}

	/**
	 * Files are grouped per field name; adding the same File twice keeps one copy, as it is a Set.
	 */
	public void addFile(String name, File file) {
		Set<File> set = fileMap.get(name);
		if (set == null) {
			set = new HashSet<File>();
			fileMap.put(name, set);
		}
		set.add(file);
	}

	Map<String, Set<File>> getFileMap() {
		return fileMap;
	}

	Map<String, String> getDataMap() {
		return dataMap;
	}
	

}
