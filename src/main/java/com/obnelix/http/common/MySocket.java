/*
 * Sends one request over a TCP socket and reads the reply into an HttpResult. connect opens the
 * socket first. sendAndGet then writes the bytes and reads 1024-byte chunks until end of stream,
 * or until the body reaches Content-Length, then splits off the header lines and closes
 * everything. socket and contentLength are instance state, so each request uses a new MySocket.
 */
package com.obnelix.http.common;

import com.obnelix.http.common.ex.HttpSocketSendDataException;
import com.obnelix.string.common.Spliter;
import com.obnelix.structures.common.ByteBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.List;

class MySocket {
	
	private Socket socket=null;
	/**
	 * Milliseconds, used only as the connect timeout; no read timeout is set.
	 */
	private int timeout=300000;
	private int contentLength=-1;
	
	public void connect(URL u) {
		int port=u.getPort();
		if(port==-1){
			// getPort returns -1 when the URL names no port, so HTTP's default port 80 is used.
			port=80;
		}
		socket=new Socket();
		InetSocketAddress addr=new InetSocketAddress(u.getHost(),port);
		try {
			socket.connect(addr, timeout);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public HttpResult sendAndGet(byte[] data) {
		HttpResult result=new HttpResult();
		InputStream input = null;
		OutputStream output = null;
		try {
			boolean check=false;

			output=this.out();
			this.write(output, data);
			input=this.in();
			byte[] arr=new byte[1024];
			ByteBuffer bf=new ByteBuffer();
			while (true) {
				// A read error ends the call through the outer catch.
				int len = input.read(arr);
				if(len==-1){
					result.setEndType("读到[-1]字节退出...");
					break;
				}else if(len>0){
					bf.append(arr,0,len);			
				}
				//填充头和检查头
				if(!check){
					// After each chunk the whole buffer is searched for the terminator until it is
					// found, because it can span two reads.
					int c=bf.indexOf("\r\n\r\n".getBytes());
					if(c!=-1){
						check=true;
						result.setFlag(c);
						byte[] h=bf.subBytes(0, c);
						List<byte[]> hList=Spliter.cutByteArray(h, "\r\n".getBytes());
						boolean findLen=false;
						for(int k=0;k<hList.size();k++){
							String temStr=new String(hList.get(k));
							result.getHead().add(temStr);//填充返回头
							//检查是否找header中的长度
							if(!findLen){
								if(temStr.indexOf("Content-Length:")!=-1){
									findLen=true;
									// The first line containing Content-Length: sets the expected
									// body size; for example, "Content-Length: 42" gives 42.
									contentLength=Integer.parseInt(temStr.substring("Content-Length:".length()).trim());
								}
							}
						}
					}
				}
				
				if(contentLength!=-1){
					// Reading stops when the buffer size equals the header offset plus 4 plus the
					// body length. For example, offset 100 and length 42 stop reading at 146
					// bytes.
					if(bf.size()==(result.getFlag()+"\r\n\r\n".getBytes().length+contentLength)){
						result.setEndType("读到足够长度退出...");
						break;
					}
				}
			}
			this.close(output, input);
			if(result.getFlag()==-1){
				result.setData(bf.getBytes());
			}else{
				// Offset plus 4 skips the blank-line terminator. When no terminator was found, the
				// whole buffer becomes the body.
				result.setData(bf.subBytes(result.getFlag()+4));
			}
		} catch (Exception ex) {
			this.close(output, input);
			throw new RuntimeException(ex);
		}
		return result;
	}

	private OutputStream out() {
		try {
			return socket.getOutputStream();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private InputStream in() {
		try {
			return socket.getInputStream();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Closes output, then input, then the socket; each failure is printed and the next close still
	 * runs. A stream that was never opened is null and skipped.
	 */
	private void close(OutputStream o, InputStream in) {
		try {
			if (o != null) o.close();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		try {
			if (in != null) in.close();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				socket.close();
			} catch (IOException e1) {}
		}
	}

	private void write(OutputStream o, byte[] bytes) {
		try {
			o.write(bytes);
			o.flush();
		} catch (IOException e) {
			throw new HttpSocketSendDataException(e);
		}

	}
}
