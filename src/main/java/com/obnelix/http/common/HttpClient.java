/*
 * Builds raw HTTP/1.0 request bytes by hand and sends them over a plain socket, returning an
 * HttpResult. Every public call ends in sendAndGet, which formats the URL and picks GET,
 * urlencoded POST or multipart POST from its two flags. It then hands the bytes to a new MySocket
 * for each request. A string body given to post is first split into the Data map by dataInMap, so
 * Data.getData builds the final body from it.
 */
package com.obnelix.http.common;

import com.obnelix.coder.common.CodeTool;
import com.obnelix.file.common.Reader;
import com.obnelix.id.common.IdCreater;
import com.obnelix.string.common.Spliter;
import com.obnelix.structures.common.ByteBuffer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpClient {
	
	private HttpClient(){}
	public static HttpClient newInstance(){
		return new HttpClient();
	}
	
	public HttpResult get(String url){
		return sendAndGet(new Data(url),false,false);
	}
	public HttpResult get(Data data){
		return sendAndGet(data,false,false);
	}
	public HttpResult post(String url,String data){
		Data d = new Data(url);
		dataInMap(data, d);
		return sendAndGet(d,true,false);
	}
	public HttpResult post(Data data){
		return sendAndGet(data,true,false);
	}
	public HttpResult postFormData(Data data){
		return sendAndGet(data,true,true);
	}
	/**
	 * GET when no form fields and no files were added, plain POST when there are fields but no
	 * files, multipart otherwise.
	 */
	public HttpResult interact(Data data){
		// getData returns null only when dataMap is empty, because addData drops null names and
		// values.
		if(data.getData()==null&&data.getFileMap().size()==0){
			return get(data);
		}
		if(data.getFileMap().size()==0){
			return post(data);
		}
		return postFormData(data);
	}
	private HttpResult sendAndGet(Data d,boolean ispost,boolean isformdata){
		String toUrl = formatUrl(d.getUrl());
		URL urlObj = getURL(toUrl);
		byte[] sendData = null;

		if (ispost) {
			if (!isformdata) {
				// The body is d.getData(). When no fields were added it is null, and the request
				// goes out with Content-Length 0.
				sendData = this.getPostData(toUrl, d.getData());
			} else {
				sendData = this.getPostDataWithFiles(toUrl,d.getDataMap(), d.getFileMap(), d.getBoundary());
			}
		} else {
			sendData = this.getGetData(toUrl);
		}

		MySocket socket = new MySocket();
		// connect must run before sendAndGet, since sendAndGet writes to and reads from the socket
		// opened here.
		socket.connect(urlObj);
		return socket.sendAndGet(sendData);
	}

	private byte[] getGetData(String toUrl) {
		StringBuilder bf = new StringBuilder();
		// The request line carries the whole formatted URL rather than just its path, and no Host
		// header is added.
		bf.append("GET " + toUrl + " HTTP/1.0\r\n");
		bf.append("User-Agent: Java\r\n");
		bf.append("Accept: text/html; image/gif; */*\r\n\r\n");
		return bf.toString().getBytes();
	}

	private byte[] getPostData(String url, String postData) {
		int len = 0;
		if (postData != null) {
			// getBytes uses the platform default charset, the same one used on the full request
			// below, so the declared length matches the appended body bytes.
			len = postData.getBytes().length;
		}
		StringBuilder bf = new StringBuilder();
		bf.append("POST " + url + " HTTP/1.0\r\n");
		bf.append("Content-Type: application/x-www-form-urlencoded\r\n");
		bf.append("User-Agent: Java\r\n");
		bf.append("Accept: text/html; image/gif; */*\r\n");
		bf.append("Content-Length: " + len + "\r\n");
		bf.append("Cache-Control: no-cache\r\n\r\n");
		if (postData != null) {
			bf.append(postData);
		}
		return bf.toString().getBytes();
	}

	/**
	 * The header block ends with a blank line, as in getPostData; the body from changeData begins
	 * with CRLF and the boundary, and Content-Length counts that CRLF.
	 */
	private byte[] getPostDataWithFiles(String url,
			Map<String, String> postData, Map<String, Set<File>> fileMap,
			String boundary) {
		// The body is built first because its byte length is needed for the Content-Length header.
		byte[] changedData = changeData(postData, fileMap, boundary);
		ByteBuffer bf = new ByteBuffer();
		bf.append(("POST " + url + " HTTP/1.0\r\n").getBytes());
		bf.append(("Content-Type: multipart/form-data; boundary=" + boundary + "\r\n").getBytes());
		bf.append("User-Agent: Java\r\n".getBytes());
		bf.append("Accept: text/html; image/gif; */*\r\n".getBytes());
		bf.append(("Content-Length: " + changedData.length + "\r\n").getBytes());
		bf.append("Cache-Control: no-cache\r\n\r\n".getBytes());
		bf.append(changedData);
		return bf.getBytes();
	}

	private URL getURL(String toUrl) {
		try {
			return new URL(toUrl);
		} catch (MalformedURLException e) {
			// A malformed URL is rethrown as an unchecked RuntimeException wrapping the original.
			throw new RuntimeException(e);
		}
	}

	private String formatUrl(String url) {
		return new UrlFormater().formartUrl(url);
	}

	private byte[] changeData(Map<String, String> attrs,
			Map<String, Set<File>> files, String boundary) {
		ByteBuffer bf = new ByteBuffer();
		if (files != null && files.size() > 0) {
			for (Map.Entry<String, Set<File>> entry : files.entrySet()) {
				String component = entry.getKey();
				Set<File> fileSet = entry.getValue();
				for (File f : fileSet) {
					// A file that cannot be read ends the call with its LoadFileException.
					byte[] temArr = Reader.load(f);
					addBoundary(bf, boundary);
					// The filename sent is the file's absolute local path, and the part name is
					// the map key it was added under.
					bf.append(("Content-Disposition: form-data; name=\""+ component+ "\"; filename=\""+ f.getAbsolutePath() + "\"\r\n").getBytes());
					bf.append("Content-Type: application/octet-stream\r\n\r\n".getBytes());
					bf.append(temArr);
				}
			}
		}
		// A part carries the value itself, in UTF-8.
		for (Map.Entry<String, String> entry : attrs.entrySet()) {
			String n = entry.getKey();
			String value = entry.getValue();
			addBoundary(bf, boundary);
			bf.append(("Content-Disposition: form-data; name=\"" + n + "\"\r\n\r\n").getBytes());
			bf.append(value.getBytes(StandardCharsets.UTF_8));
		}
		// Example with one field x=1 and no files: CRLF, --B, CRLF, the disposition line, a blank
		// line, 1, then CRLF, --B--, CRLF, where B is the boundary.
		addBoundaryEnd(bf, boundary);
		return bf.getBytes();
	}

	private void addBoundary(ByteBuffer bf, String boundary) {
		bf.append("\r\n".getBytes());
		bf.append("--".getBytes());
		bf.append(boundary.getBytes());
		bf.append("\r\n".getBytes());
	}

	private void addBoundaryEnd(ByteBuffer bf, String boundary) {
		bf.append("\r\n".getBytes());
		bf.append("--".getBytes());
		bf.append(boundary.getBytes());
		bf.append("--".getBytes());
		bf.append("\r\n".getBytes());
	}

	private void dataInMap(String input, Data d) {
		if (input == null || input.length() == 0) {
			return;
		}
		// For a=1&b=2, each piece splits at its first =; the name is URL-encoded here and the
		// value is trimmed.
		List<String> list = Spliter.cut(input, "&");

		for (String s : list) {
			int c = s.indexOf("=");
			if (c == -1) {
				// A piece without = is sent as a value under a generated name of n plus
				// IdCreater.longID(). getData encodes the value.
				d.addData("n" + IdCreater.longID(), s);
				continue;
			}
			String name = CodeTool.encodeUTF(s.substring(0, c));
			String value = s.substring(c + 1).trim();
			d.addData(name, value);
		}
	}
}
