/*
 * Writes a byte range to a path. cover replaces the file and put appends to it. The two-argument
 * forms write the whole array from offset 0.
 */
package com.obnelix.file.common;

import com.obnelix.exceptions.common.WriteFileException;

import java.io.FileOutputStream;

public class Writer {

	public static void writeFile(byte[] bytes, String path, boolean isAdd, int offset, int len) {
		try (FileOutputStream out = new FileOutputStream(path, isAdd)) {
			out.write(bytes, offset, len);
		} catch (Exception e) {
			// Any open, write or range failure becomes WriteFileException carrying just the
			// original message. Try-with-resources closes the stream.
			throw new WriteFileException(e.getMessage());
		}
	}

	public static void cover(byte[] bytes, String path, int offset, int len) {
		writeFile(bytes, path, false, offset, len);
	}

	public static void put(byte[] bytes, String path, int offset, int len) {
		writeFile(bytes, path, true, offset, len);
	}

	public static void cover(byte[] bytes, String path) {
		writeFile(bytes, path, false, 0, bytes.length);
	}

	public static void put(byte[] bytes, String path) {
		writeFile(bytes, path, true, 0, bytes.length);
	}
}
