/*
 * Encodes a string once in a chosen or default charset, applies token replacements to the bytes
 * through ByteBuffer, and decodes the result with the same charset. Each replace method returns
 * this, so calls can be chained before getReplacedString.
 */
package com.obnelix.string.common;

import com.obnelix.structures.common.ByteBuffer;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringByteReplacer {
	private ByteBuffer bf = null;
	private Charset set = null;
	public StringByteReplacer(String str, String code) {
		try {
			this.set = Charset.forName(code);
			bf = new ByteBuffer(str.getBytes(code));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	public StringByteReplacer(String str) {
		this.set = Charset.defaultCharset();
		bf = new ByteBuffer(str.getBytes(set));
	}
	public StringByteReplacer replace(String token, String replacement) {
		// A null token or replacement, or an empty token, makes the call a no-op.
		if (token == null || replacement == null || token.length() == 0) {
			return this;
		}
		bf.replace(token.getBytes(set), replacement.getBytes(set));
		return this;
	}
	public StringByteReplacer replaceAll(String token, String replacement) {
		if (token == null || replacement == null || token.length() == 0) {
			return this;
		}
		bf.replaceAll(token.getBytes(set), replacement.getBytes(set));
		return this;
	}
	public StringByteReplacer repalceTokens(String[] ...tr) {
		// Each inner array supplies its token at index 0 and its replacement at index 1, giving
		// one encoded pair per argument.
		byte[][][] arr = new byte[tr.length][][];
		for (int i = 0; i <arr.length; i++) {
			byte[][] tem = new byte[2][];
			tem[0] = tr[i][0].getBytes(set);
			tem[1] = tr[i][1].getBytes(set);
			arr[i] = tem;
		}
		bf.replaceTokens(arr);
		return this;
	}
	public String getReplacedString() {
		return new String(bf.getBytes(), set);
	}
}
