/*
 * Finds agents over UDP broadcast. findAgents broadcasts this host's name to the agent port, and
 * each agent listener replies to that host on the server port with its endpoint URL. The server
 * listener records each distinct URL in a shared list that getFoundAgents reads. Both start
 * methods share one static listener slot and return early once it is filled, so these methods
 * start at most one listener of either kind per process. sendAgentURL reads the URL through that
 * slot, so an agent listener must be started first.
 */
package com.ixderio.lg;

import com.ixderio.APIThread;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.Util;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.server.IServer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

public class UdpNotifications {

	static final int SERVER_PORT = 31313;
	static final int AGENT_PORT = 31314;
	
	/**
	 * Boolean.getBoolean reads the system property once, at class load. Only findAgents and
	 * getFoundAgents check the flag; the listeners and sendAgentURL do not.
	 */
	static final boolean IS_ENABLED = Boolean.getBoolean("com.ixderio.lg.UdpNotifications");
	
	/*
	 * Returns true if UDP Notifications is enabled. This property is set 
	 * using "com.ixderio.lg.UdpNotifications=true" on the java command execution
	 */
	public static boolean isEnabled() {
		return IS_ENABLED;
	}
	
	
	abstract static class Listener extends APIThread {
		Listener(int thePort) {
			// The listener thread is a daemon, so it does not keep the JVM alive.
			super("UDP Listener");
			setDaemon(true);
			itsPort = thePort;
		}

		protected void doRun() {
			DatagramPacket apacket;
			DatagramSocket asocket;
			byte[] buf;
			try {
				// Datagrams longer than 256 bytes are truncated to the buffer size.
				buf = new byte[256];
				apacket = new DatagramPacket(buf, buf.length);
				asocket = new DatagramSocket(itsPort);
			} catch (Throwable e) {
				// If the socket cannot be created, for example because the port is taken, the
				// thread logs the problem and ends without retrying.
				Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[]{"Problem starting UDP framework."}, e);
				return;
			}

			// The flag is only checked between packets. Because receive blocks, a stop request
			// takes effect only after the next datagram arrives.
			while (itMustContinue) {
				try {
					asocket.receive(apacket);

					// Catch any problems during packet processing which would
					// cause the listener to die. If a log event is not
					// thrown now, this will result in silent failure.
					analyze(apacket);
				} catch (Throwable t) {
					Log.log(ApplicationMessages.RUNTIME_EX, t);
				}
			}
		}

		abstract void analyze(DatagramPacket thePacket) throws Exception;

		boolean itMustContinue = true;
		int itsPort;

	}

	static class AgentListener extends Listener {
		IAnalyzer itsAnalyzer;

		AgentListener(IAnalyzer theAnalyzer) {
			super(AGENT_PORT);
			itsAnalyzer = theAnalyzer;
		}

		void analyze(DatagramPacket thePacket) throws Exception {
			byte[] bytes = thePacket.getData();
			int length = thePacket.getLength();
			if (length > 0) {
				// The packet holds the host of the server to answer to
				String site = new String(bytes, 0, length);
				// Replies to the requesting host directly rather than by broadcast.
				UdpNotifications.sendAgentURL(site);
			}
		}
		
	}

	public static void startAgentListener(IAnalyzer theAnalyzer) {
		if (itsListener != null) {
			return;
		}
		itsListener = new AgentListener(theAnalyzer);
		itsListener.start();
	}

	public static void stopAgentListener() {
		// The slot is left set, so later start calls return without starting a new listener.
		itsListener.itMustContinue = false;
	}

	public static void sendAgentURL() throws Exception {
		UdpNotifications.sendAgentURL(null);
	}

	public static void sendAgentURL(String theHost) throws Exception {
		// The cast needs an agent listener in the slot. A server listener makes it throw
		// ClassCastException, and an empty slot makes it throw NullPointerException.
		String agentURL = ((AgentListener) itsListener).itsAnalyzer.getConfig().getEndpointAgentInfo().getEndPoint();

		byte[] buf = agentURL.getBytes();
		DatagramPacket apacket = new DatagramPacket(buf, buf.length);
		DatagramSocket asocket = new DatagramSocket();
		try {
			apacket.setPort(SERVER_PORT);
			// A blank host sends to the limited broadcast address, so sendAgentURL() announces the
			// URL to every server on the local network.
			apacket.setAddress(InetAddress.getByName(Util.isBlank(theHost) ? "255.255.255.255"
					: theHost));
			asocket.send(apacket);
		} finally {
			// Closing in finally frees the socket even when send fails.
			asocket.close();
		}
	}

	static class ServerListener extends Listener {
		IServer itsServer;

		ServerListener(IServer theServer) {
			super(SERVER_PORT);
			itsServer = theServer;
		}

		void analyze(DatagramPacket thePacket) throws Exception {
			String anAgent;
			int length;
			byte[] bytes;

			bytes = thePacket.getData();
			length = thePacket.getLength();

			if (length > 0) {
				anAgent = new String(bytes, 0, length);

				// Record the agent if not seen before
				boolean isNewAgent = true;
				// Locked because getFoundAgents and findAgents use the same list from other
				// threads. Duplicates are skipped, so each URL is stored once.
				synchronized (itsAgents) {
					if (itsAgents.contains(anAgent)) {
						isNewAgent = false;
					} else {
						itsAgents.add(anAgent);
					}
				}
				if (isNewAgent) {
					Log.debug(ApplicationMessages.CATALOG, new Object[]{ "Found agent ", anAgent });
				}
			}
		}
	}

	public static void startServerListener(IServer theServer) {
		if (itsListener != null) {
			return;
		}
		itsListener = new ServerListener(theServer);
		itsListener.start();
	}

	public static void stopServerListener() {
		itsListener.itMustContinue = false;
	}

	public static String[] getFoundAgents() {
		if(!isEnabled()){
			throw new RuntimeException("UDP functionality is disabled");
		}
		String[] result;
		synchronized (itsAgents) {
			result = new String[itsAgents.size()];
			itsAgents.toArray(result);
		}
		return result;
	}

	public static void findAgents() throws Exception {
		if(!isEnabled()){
			throw new RuntimeException("UDP functionality is disabled");
		}
		synchronized (itsAgents) {
			// Clearing first makes the list hold only replies to this request. Replies arrive
			// later on the server listener thread, so a getFoundAgents call made right after this
			// one returns only what has arrived so far.
			itsAgents.clear();
		}
		String host = InetAddress.getLocalHost().getHostName();

		byte[] buf = host.getBytes();
		DatagramPacket apacket = new DatagramPacket(buf, buf.length);
		DatagramSocket asocket = new DatagramSocket();
		try {
			apacket.setPort(AGENT_PORT);
			apacket.setAddress(InetAddress.getByName("255.255.255.255"));
			asocket.send(apacket);
		} finally {
			asocket.close();
		}
	}

	static ArrayList itsAgents = new ArrayList();

	static Listener itsListener;

}
