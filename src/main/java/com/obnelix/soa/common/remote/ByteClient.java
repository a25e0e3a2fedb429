/*
 * Performs one request and reply exchange over TCP. A message is sent behind a 10-byte decimal
 * length header built by IntParser, and a reply framed the same way is read back in full. Callers
 * construct the client, call connect, then call sendAndGet once. sendAndGet closes the socket in
 * its finally block, so another exchange needs a new instance. Connect and receive failures are
 * split into timeout errors and other errors, and every failure surfaces as an unchecked error
 * from the ex package.
 */
package com.obnelix.soa.common.remote;

import com.obnelix.soa.common.remote.ex.ArgsIsNullError;
import com.obnelix.soa.common.remote.ex.ClientReceiveMsgError;
import com.obnelix.soa.common.remote.ex.ClientReceiveMsgTimeoutError;
import com.obnelix.soa.common.remote.ex.ClientSendMsgError;
import com.obnelix.soa.common.remote.ex.SocketCanNotConnectError;
import com.obnelix.soa.common.remote.ex.SocketConnectTimeoutError;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class ByteClient {
	private Socket soc = null;
	/**
	 * Connect timeout in milliseconds, passed to Socket.connect.
	 */
	private int timeoutNum = 60000;//1分钟
	/**
	 * Read timeout in milliseconds, set as SO_TIMEOUT in sendAndGet, so it bounds each blocking
	 * read of the reply but not the writes.
	 */
	private int sendTimeoutNum = 60000;//1分钟
	
	public ByteClient(){
		soc = new Socket();
		try {
			// A failure here is only printed, and construction continues.
			soc.setReuseAddress(true);//设置允许网络重用
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param timeout 指定超时时间
	 * @param sendTimeout 指定发送超时时间
	 */
	public ByteClient(int timeout,int sendTimeout){
		this();
		// Zero or negative arguments keep the 60000 ms defaults.
		if(timeout>0){
			this.timeoutNum = timeout;
		}
		if(sendTimeout>0){
			this.sendTimeoutNum = sendTimeout;
		}
		
	}

	/**
	 * 连接服务器的方法
	 */
	public void connect(String addr, int port){
		InetSocketAddress url = new InetSocketAddress(addr, port);
		try {
			// A SocketTimeoutException becomes SocketConnectTimeoutError; any other failure,
			// including an unresolved host, becomes SocketCanNotConnectError.
			soc.connect(url, timeoutNum);//连接超时 超时时间内没连接成功认为失败
		} catch (SocketTimeoutException e) {
			throw new SocketConnectTimeoutError(e);
		}catch (Exception ex){
			throw new SocketCanNotConnectError(ex);
		}
	}

	/**
	 * 发送并拿取信息，完成后关闭连接
	 */
	public byte[] sendAndGet(byte[] msg){
		
		try{
			OutputStream out = null;
			try {
				soc.setSoTimeout(sendTimeoutNum);//设置传送响应超时时间  超时时间内没有数据传入 认为服务器已死
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The null check sits inside the outer try, so even this error leaves the socket
			// closed.
			if(msg==null){
				throw new ArgsIsNullError("public byte[] sendAndGet(byte[] msg)");
			}
			int len = msg.length;
			// For example, a 305-byte message gets the header 5,0,3 followed by seven -1 bytes.
			byte[] lenData = IntParser.encode(len);
			
			try {
				out = soc.getOutputStream();
				out.write(lenData);
				out.write(msg);
				flush(out);
			} catch (Exception e) {
				throw new ClientSendMsgError(e);
			}

			InputStream in = null;
			try{
				in = soc.getInputStream();
				
				//先读取10字节的长度头
				byte[] numData = new byte[10];
				// Reads single bytes until all 10 header bytes arrive; a -1 means the peer closed
				// the connection early.
				for(int i=0;i<10;i++){
					int b = in.read();
					if(b<0){
						throw new EOFException("connection closed while reading length header");
					}
					numData[i] = (byte)b ;
				}
				
				int recLen = IntParser.decode(numData);
				// A negative value can only come from int overflow while decoding ten digits.
				if(recLen<0){
					throw new NumberFormatException("length out of range: "+recLen);
				}
				// Initial capacity is capped at 1024 so a large declared length does not allocate
				// memory up front.
				ByteArrayOutputStream res = new ByteArrayOutputStream(Math.min(recLen, 1024));
			
				byte[] tem = new byte[1024];
				int c=0;
				while(c<recLen){
					// Never reads past the declared length, so any extra bytes on the stream are
					// left unread.
					int k=in.read(tem, 0, Math.min(tem.length, recLen-c));
					if(k<0){
						throw new EOFException("connection closed after "+c+" of "+recLen+" bytes");
					}
					res.write(tem, 0, k);
					c+=k;
				}
				return res.toByteArray();
			}catch(SocketTimeoutException e){
				throw new ClientReceiveMsgTimeoutError(e);
			}catch(Exception ex){
				throw new ClientReceiveMsgError(ex);
			}

		}finally{
			// Runs on success and on every error, so each call ends the connection.
			closeSocket();
		}

	}
	
	private void flush(OutputStream out){
		if(out!=null){
			try {
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void closeSocket(){
		if(soc!=null){
			try {
				soc.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println("client socket closed..");
	}

}
