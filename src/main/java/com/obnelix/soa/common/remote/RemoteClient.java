/*
 * Sends a named service call. The request is the server name, TOKEN, the service name, TOKEN again
 * and then the raw argument bytes. It goes through a new ByteClient that connects, exchanges once
 * and closes. Names are encoded with the platform default charset.
 */
package com.obnelix.soa.common.remote;

import com.obnelix.structures.common.ByteBuffer;

public class RemoteClient {
	private String addr = null;
	private int port = 9999;
	public RemoteClient(String url,int port){
		this.addr = url;
		this.port = port;
	}
	
	public byte[] send(String serverName,String service,byte[] args){
		ByteClient bc = new ByteClient();
		bc.connect(addr, port);
		ByteBuffer bf = new ByteBuffer();
		bf.append(serverName.getBytes());
		bf.append(PublicPointers.TOKEN);
		bf.append(service.getBytes());
		bf.append(PublicPointers.TOKEN);

		bf.append(args);
		
		return bc.sendAndGet(bf.getBytes());
	}

}
