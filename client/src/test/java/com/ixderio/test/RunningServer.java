package com.ixderio.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;

/**
 * A server started as its user starts it (<code>ServerStart</code> in a new directory, its own
 * JVM with the server's class path) on free ports, for the tests of the client programs. Use it as
 * a <code>@ClassRule</code>; it points the SDK's locators at the server as the README does, with
 * <code>http.proxyHost</code>/<code>http.proxyPort</code>. The server's classes and class path are
 * taken from the system properties <code>ixderio.server.dir</code> and <code>ixderio.stubs.dir</code>
 * (the modules' target folders, set by the client's pom).
 */
public class RunningServer extends ExternalResource {

	private Process itsProcess;
	private File itsDir;
	private int itsApiPort;
	private int itsSstPort;
	private int itsDerbyPort;
	/**
	 * Appended by the reader thread and read by the test thread through output(), so it must be a
	 * synchronized buffer.
	 */
	private final StringBuffer itsOutput = new StringBuffer();
	private final String[] itsJvmArgs;

	/** A server whose JVM also takes these arguments (<code>-Djdk.net.hosts.file=...</code>, say). */
	public RunningServer(String... jvmArgs) {
		itsJvmArgs = jvmArgs;
	}

	@Override
	protected void before() throws Throwable {
		File server = new File(System.getProperty("ixderio.server.dir", "../server/target"));
		File stubs = new File(System.getProperty("ixderio.stubs.dir", "../stubs/target"));
		// The server's classes come first, then the stubs', then the list in classpath.txt. The
		// trim drops the trailing line break, which would otherwise end up in the last entry.
		String cp = new File(server, "classes") + File.pathSeparator + new File(stubs, "classes") + File.pathSeparator
			+ new String(Files.readAllBytes(new File(server, "classpath.txt").toPath()), StandardCharsets.UTF_8).trim();
		itsDir = Files.createTempDirectory("ixderio-server").toFile();
		// Each port is free when it is chosen but released again before the server binds it.
		itsApiPort = freePort();
		itsSstPort = freePort();
		itsDerbyPort = freePort();
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		cmd.add("-Dcom.ixderio.apiPort=" + itsApiPort);
		cmd.add("-Dcom.ixderio.sstPort=" + itsSstPort);
		cmd.add("-Dderby.drda.portNumber=" + itsDerbyPort);
		cmd.addAll(Arrays.asList(itsJvmArgs));
		cmd.add("-cp");
		cmd.add(cp);
		cmd.add("com.ixderio.soapstation.server.ServerStart");
		// Errors are merged into the output so that one reader drains both streams and output()
		// shows them in order.
		itsProcess = new ProcessBuilder(cmd).directory(itsDir).redirectErrorStream(true).start();
		final CountDownLatch started = new CountDownLatch(1);
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(itsProcess.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					itsOutput.append(line).append('\n');
					// This line marks the server as started and releases the wait below.
					if (line.startsWith("Intermediary:"))
						started.countDown();
				}
			} catch (Exception e) {
				// the server stopped
			}
			// Also released when the stream ends, so a server that exits early fails at once
			// rather than after 120 s. isAlive then tells the two cases apart.
			started.countDown();
		});
		// Daemon, so that the reader cannot keep the test JVM running.
		reader.setDaemon(true);
		reader.start();
		if (!started.await(120, TimeUnit.SECONDS) || !itsProcess.isAlive())
			throw new IllegalStateException("The server did not start:\n" + itsOutput);
		// These are JVM-wide and are not reset in after(), so every later HTTP connection in this
		// JVM goes to the API port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(itsApiPort));
	}

	@Override
	protected void after() {
		if (itsProcess != null) {
			itsProcess.destroy();
			try {
				// The server gets 20 s to stop by itself before it is killed.
				if (!itsProcess.waitFor(20, TimeUnit.SECONDS))
					itsProcess.destroyForcibly().waitFor();
			} catch (InterruptedException e) {
				itsProcess.destroyForcibly();
			}
		}
	}

	private static int freePort() throws Exception {
		// Port 0 lets the system pick any free port.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** The management API: <code>http://127.0.0.1:port/lgserver</code>. */
	public String apiUrl() {
		return "http://127.0.0.1:" + itsApiPort + "/lgserver";
	}

	/** The intermediary: <code>http://127.0.0.1:port/sst</code>. */
	public String sstUrl() {
		return "http://127.0.0.1:" + itsSstPort + "/sst";
	}

	public int apiPort() {
		return itsApiPort;
	}

	public int sstPort() {
		return itsSstPort;
	}

	/** The port of the Derby network server of the server's embedded database (its default logging database). */
	public int derbyPort() {
		return itsDerbyPort;
	}

	/** The server's working directory (its ./config and ./logs). */
	public File dir() {
		return itsDir;
	}

	/** What the server printed so far. */
	public String output() {
		return itsOutput.toString();
	}
}
