package com.obnelix.stubs;

import com.obnelix.soa.common.remote.IntParser;
import com.obnelix.soa.common.remote.PublicPointers;
import com.obnelix.soa.common.remote.ex.ServerCanNotBundPortError;
import com.obnelix.structures.common.ByteBuffer;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN, not part of the library: a small SOA server for SOAClient, written from the client's
 * side of the protocol. Each frame is IntParser's 10-byte length header and then the payload.
 * On the service port a request is serverName TOKEN service TOKEN args; the server name picks a
 * class, the service one of its public static methods taking one String, called with the args'
 * text and answered with its result's text. Any failure answers
 * &lt;SOAServiceError&gt;reason&lt;/SOAServiceError&gt;. On the listing port any request is answered
 * with the served services, one a line. Listens on 127.0.0.1.
 * Start: SoaStubServer port listingPort name=class...
 */
public class SoaStubServer {
	private Map<String, Class<?>> classes = new LinkedHashMap<String, Class<?>>();
	private ServerSocket service = null;
	private ServerSocket listing = null;

	public SoaStubServer(int port, int listingPort, String... mappings) throws ClassNotFoundException {
		for (String m : mappings) {
			int c = m.indexOf('=');
			classes.put(m.substring(0, c), Class.forName(m.substring(c + 1)));
		}
		try {
			service = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
			listing = new ServerSocket(listingPort, 50, InetAddress.getByName("127.0.0.1"));
		} catch (Exception e) {
			close();
			throw new ServerCanNotBundPortError(e);
		}
		serve(service, false);
		serve(listing, true);
	}

	public int getPort() {
		return service.getLocalPort();
	}

	public int getListingPort() {
		return listing.getLocalPort();
	}

	public void close() {
		for (ServerSocket s : new ServerSocket[] { service, listing }) {
			try {
				if (s != null) s.close();
			} catch (Exception e) {
			}
		}
	}

	private void serve(final ServerSocket ss, final boolean isListing) {
		Thread t = new Thread() {
			public void run() {
				while (!ss.isClosed()) {
					try {
						Socket soc = ss.accept();
						try {
							DataInputStream in = new DataInputStream(soc.getInputStream());
							byte[] head = new byte[10];
							in.readFully(head);
							byte[] msg = new byte[IntParser.decode(head)];
							in.readFully(msg);
							byte[] res = (isListing ? list() : answer(msg)).getBytes();
							OutputStream out = soc.getOutputStream();
							out.write(IntParser.encode(res.length));
							out.write(res);
							out.flush();
						} finally {
							soc.close();
						}
					} catch (Exception e) {
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private String list() {
		StringBuilder bf = new StringBuilder();
		for (Map.Entry<String, Class<?>> e : classes.entrySet()) {
			for (Method m : e.getValue().getMethods()) {
				if (isService(m)) bf.append(e.getKey() + "." + m.getName() + "\r\n");
			}
		}
		return bf.toString();
	}

	private static boolean isService(Method m) {
		return Modifier.isStatic(m.getModifiers()) && m.getParameterTypes().length == 1
				&& m.getParameterTypes()[0] == String.class;
	}

	private String answer(byte[] msg) {
		try {
			ByteBuffer bf = new ByteBuffer(msg);
			int a = bf.indexOf(PublicPointers.TOKEN);
			int b = bf.indexOf(PublicPointers.TOKEN, a + PublicPointers.TOKEN.length);
			if (a == -1 || b == -1) throw new IllegalArgumentException("bad request");
			String name = new String(bf.subBytes(0, a));
			String serviceName = new String(bf.subBytes(a + PublicPointers.TOKEN.length, b));
			String args = new String(bf.subBytes(b + PublicPointers.TOKEN.length));
			Class<?> cls = classes.get(name);
			if (cls == null) throw new IllegalArgumentException("no server " + name);
			Method m = cls.getMethod(serviceName, String.class);
			if (!isService(m)) throw new IllegalArgumentException("no service " + serviceName);
			return String.valueOf(m.invoke(null, args));
		} catch (InvocationTargetException e) {
			return "<SOAServiceError>" + e.getCause() + "</SOAServiceError>";
		} catch (Exception e) {
			return "<SOAServiceError>" + e + "</SOAServiceError>";
		}
	}

	public static void main(String[] args) throws Exception {
		String[] mappings = new String[args.length - 2];
		System.arraycopy(args, 2, mappings, 0, mappings.length);
		SoaStubServer s = new SoaStubServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), mappings);
		System.out.println("SOA stub server on 127.0.0.1:" + s.getPort() + ", listing on " + s.getListingPort());
		Thread.currentThread().join();
	}
}
