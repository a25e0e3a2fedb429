/*
 * Reads a whole file into bytes, and the text helpers decode those bytes with a named charset and
 * trim the result. Every path-string overload builds a File and calls its File counterpart, and
 * all text reads end in loadFile(File, String), which calls load.
 */
package com.obnelix.file.common;

import com.obnelix.exceptions.common.LoadFileException;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class Reader {
	
	
	public static String loadFile(String path, String code) {
		File f = new File(path);
		return loadFile(f, code);
	}

	public static String loadFileGbk(String path) {
		File f = new File(path);
		return loadFile(f, "GBK");
	}

	public static String loadFileUtf(String path) {
		File f = new File(path);
		return loadFile(f, "utf-8");
	}

	public static String loadFile(File f, String code) {
		ByteBuffer byteBuffer = ByteBuffer.wrap(load(f));
		// Charset.forName throws its own exception for an unknown charset name, and that exception
		// is not turned into LoadFileException.
		String content = Charset.forName(code).decode(byteBuffer).toString();
		// trim strips leading and trailing whitespace and control characters, so the returned text
		// can differ from the file at both ends.
		return content.trim();
	}

	public static String loadFileGbk(File f) {
		return loadFile(f, "GBK");
	}

	public static String loadFileUtf(File f) {
		return loadFile(f, "utf-8");
	}

	/**
	 * The array length comes from available() and is filled by one read call; any failure becomes
	 * LoadFileException naming the file, and the file is closed.
	 */
	public static byte[] load(File f){
		
		try(FileInputStream in = new FileInputStream(f)){
			int len = in.available();
			byte[] arr = new byte[len];
			in.read(arr);
			return arr;
		}catch(Exception e){
			throw new LoadFileException(e.getMessage()+"\r\n======"+f.getAbsolutePath()+"=======");
		}
		
	}
	public static byte[] load(String path){
		
		return load(new File(path));
	}
}
