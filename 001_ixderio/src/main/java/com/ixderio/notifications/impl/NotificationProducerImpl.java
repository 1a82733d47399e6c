package com.ixderio.notifications.impl;

import com.ixderio.notifications.IConnectionCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This is where the work occurs to send notifications. Messages are sent over a
 * socket with objects serialized in a format understood by an <code>ObjectInputStream</code>.
 * The socket is shared by all proxies and by all notification interfaces.
 * <p>
 * At the consumer end: a producer may try to connect when the consumer is not running.
 * This is not an error. A consumer may stop running, making the producer's connection
 * stale. A write or read on a stale connection throws
 * <code>java.net.SocketException</code> or <code>java.io.EOFException</code>; the
 * connection is then closed and one new attempt is made at once.
 * <p>
 * At the producer end: once connected, it stays connected until the consumer
 * reports that it is closing or an error occurs.
 */
public class NotificationProducerImpl implements InvocationHandler {
    public static final String PROPERTY = "com.ixderio.notifications";
    
    public static final boolean DEBUG_MODE = Boolean.getBoolean("com.ixderio.notifications.debug");
    
    /**
     * This runs during static initialization, before the later fields with initializers are
     * assigned. initialize() must therefore only touch fields that have no initializer.
     */
    public static final boolean itIsEnabled = initialize();

    // Minimum delay between two connection attempts
    private static final long CONNECTION_ATTEMPT_INTERVAL =
            Long.getLong("com.ixderio.producer.connectInterval", 3000).longValue();

    // Shared by everything in the producer class loader
    private static HashSet itsConnectionCallbacks = new HashSet();

    // Shared by all proxies
    private static Object itsMonitor = new Object();
    /**
     * These four fields must stay without initializers. initialize() sets them earlier in class
     * initialization, and a textual initializer here would overwrite those values.
     */
    private static String itsProcessID;
    private static String itsHostname;
    private static int itsPort;
    private static long itsNextConnectAttempt;
    private static ConsumerEndpoint itsConsumerEndpoint;

    private String itsNotificationInterfaceName;
    
    public NotificationProducerImpl(String notificationInterfaceName) {
        itsNotificationInterfaceName = notificationInterfaceName;
    }
    
    /**
     * Add a producer-side callback, notified whenever the connection to the
     * consumer is opened or closed.
     */
    public static void register(IConnectionCallback iConnectionCallback) {
        // Duplicates are kept once. Callbacks are notified in no fixed order.
        itsConnectionCallbacks.add(iConnectionCallback);
    }
   
    /**
     * Sends the invocation to the consumer. If the result type is void, the
     * return value can be assumed to have been processed. Any failure is
     * swallowed and yields <code>null</code>.
     */
    public Object invoke(Object proxy, Method method, Object[] argList) {
        if (!itIsEnabled) return null;

        Object result;
        synchronized (itsMonitor) {
            try {
                try {
                    result = sendNotification(method, argList);
                }
                catch (Exception except) {
                    // A broken connection gets exactly one retry on a fresh socket. If the retry
                    // fails, the outer catch handles it.
                    if (except instanceof EOFException || except instanceof SocketException) {
                        // Just in case the exception is not because the consumer went down:
                        // connection must be re-established
                        this.closeEndpoint();
                        // Attempt to connect immediately
                        itsNextConnectAttempt = 0;
                        result = this.sendNotification(method, argList);
                    }
                    else {
                        throw except;
                    }

                }
            }
            catch (Throwable exception) {
                // This also pushes the next connection attempt out by CONNECTION_ATTEMPT_INTERVAL.
                closeEndpoint();
                if (DEBUG_MODE) {
                    System.out.println("DEBUG: consumer is not up and running.");
                }
                // A refused connection only means no consumer is listening, so its stack trace is
                // not printed.
                if (!(exception instanceof ConnectException)) {
                    exception.printStackTrace();
                }
                result = null;
            }
        }
        return result;
    }
    
    // Also invoked by the shutdown hook
    private static void closeEndpoint() {
        if(itsConsumerEndpoint!=null) {
            itsConsumerEndpoint.close();
            itsConsumerEndpoint = null;
        }
        // Throttle
        itsNextConnectAttempt = System.currentTimeMillis() + CONNECTION_ATTEMPT_INTERVAL;
        // Notify listeners
        Iterator iterator = itsConnectionCallbacks.iterator();
        // Listeners hear onCloseConnection even when no endpoint was open.
        while(iterator.hasNext()) {
            ((IConnectionCallback)iterator.next()).onCloseConnection();
        }
    }

    private Object sendNotification(Method method, Object[] argList) throws Exception {
        // Retrieve the singleton connection; there is none while a reconnect
        // is throttled or when the host is unknown
        ConsumerEndpoint endpoint = retrieveConsumerEndpoint();
        // No connection counts as a delivered call, and the caller gets null.
        if (endpoint == null) return null;

        ObjectOutputStream oos = endpoint.getOutputStream();

        // The consumer must read the fields in this order: process id, timestamp, interface name,
        // method name, argument array.
        oos.writeUTF(itsProcessID);
        oos.writeLong(System.currentTimeMillis());
        oos.writeUTF(itsNotificationInterfaceName);
        oos.writeUTF(method.getName());
        oos.writeObject(argList);
        // reset() clears the stream's table of written objects. Later calls then send their
        // arguments in full rather than as back-references, and the table does not grow for the
        // life of the socket.
        oos.reset();
        oos.flush();
        
        boolean isVoid;
        Class returnClass = method.getReturnType();
        if(returnClass!=null)
            isVoid = returnClass.equals(Void.TYPE);
        else
            isVoid = true;
        
        if(isVoid) {
            // Read result from the consumer to ensure the call is nearly synchronous.
            // The result is 'true' if the consumer is alive and 'false' if the socket
            // is about to close.
            ObjectInputStream ois = endpoint.getInputStream();
            // false is the consumer's notice that it is closing.
            if(!ois.readBoolean()) {
                // Close our end here, to make sure the consumer's socket isn't reused
                closeEndpoint();
            }
            return null;
        }
        else {
            // consumer always sends something back for non-void methods
            ObjectInputStream ois = endpoint.getInputStream();
            return ois.readObject();
        }
    }
    

    private static ConsumerEndpoint retrieveConsumerEndpoint() throws Exception {
        if (itsConsumerEndpoint != null) return itsConsumerEndpoint;
        if (itsHostname == null) return null;
        
        long now = System.currentTimeMillis();
        // Example with a 3000 ms interval: if next = 12000 and now = 10000, the gap is 2000, so
        // the attempt is throttled. If the clock jumped back an hour, the gap exceeds 3000 and an
        // attempt is allowed.
        if (now < itsNextConnectAttempt && (itsNextConnectAttempt - now) < CONNECTION_ATTEMPT_INTERVAL) {
            // Throttled; the second test guards against the system clock having been set back
            return null;
        }
        // This is set before connecting, so a refused connection is throttled too.
        itsNextConnectAttempt = now + CONNECTION_ATTEMPT_INTERVAL;

        try {
            // A ConnectException from here propagates to invoke().
            itsConsumerEndpoint = new ConsumerEndpoint(new Socket(itsHostname, itsPort));
            // Notify listeners
            Iterator iterator = itsConnectionCallbacks.iterator();
            while(iterator.hasNext()) {
                ((IConnectionCallback)iterator.next()).onNewConnection();
            }
        }
        catch (UnknownHostException exception) {
            System.err.println("Could not find host " + itsHostname
                    + ". No more attempts will be made to connect.");
            itsConsumerEndpoint = null;
            // With no hostname, every later call returns null at the hostname check above.
            itsHostname = null;
        }
        return itsConsumerEndpoint;
    }

    /**
     * Parses hostname:port:processid. "h:4000:p" gives h, 4000, "p". "h:4000" gives process id
     * "<unspecified>". "h:4000:a:b" gives process id "a:b". A missing or non-numeric port disables
     * notifications.
     */
    private static boolean initialize() {
        // com.ixderio.notifications=hostname:port:processid
    	String value = System.getProperty(PROPERTY);
    	if (value == null)
    		return false;

        int firstColon = value.indexOf(':');
        if (firstColon < 0) {
            syntaxError(value);
            return false;
        }

        // Compute process id
        int secondColon = value.indexOf(':', firstColon + 1);
        if (secondColon < 0)
            itsProcessID = "<unspecified>";
        else
            itsProcessID = value.substring(secondColon + 1);

        // Compute port
        try {
            String s;
            if (secondColon < 0) {
                s = value.substring(firstColon + 1);
            }
            else {
                s = value.substring(firstColon + 1, secondColon);
            }
            itsPort = Integer.parseInt(s);
        }
        catch (NumberFormatException exception) {
            syntaxError(value);
            return false;
        }

        // Compute hostname
        itsHostname = value.substring(0, firstColon);
        
        // Set up a hook to close the connection when the process is finished
        Runtime.getRuntime().addShutdownHook(new ShutdownHook());
        return true;
    }

    private static void syntaxError(String value) {
        System.err.println("Syntax error for the system property " + PROPERTY + " (hostname:port:processid) --> " + value);
    }
  

    // Closes the connection to the consumer when the process exits
    private static class ShutdownHook extends Thread {

        public void run() {
            // Taking the monitor keeps the close from running in the middle of a send.
            synchronized (itsMonitor) {
                closeEndpoint();
            }
        }
    }

    /**
     * The streams are created lazily on first use. The ObjectInputStream constructor blocks until
     * the consumer's stream header arrives, so it is only built when a reply is expected.
     */
    static class ConsumerEndpoint {
        private Socket itsSocket;
        private ObjectInputStream itsInput;
        private ObjectOutputStream itsOutput;

        ConsumerEndpoint(Socket socket) {
            itsSocket = socket;
        }

        public synchronized Socket getSocket() {
            return itsSocket;
        }

        /**
         * After close the socket is null, so the stream getters must not be called on this
         * instance again. closeEndpoint discards it.
         */
        public synchronized void close() {
            try {
                if (itsSocket != null) {
                    itsSocket.close();
                    itsSocket = null;
                }
            }
            catch (IOException ignored) {
            }
            catch (Throwable unexpected) {
                unexpected.printStackTrace();
            }
        }

        public synchronized ObjectInputStream getInputStream() throws IOException {
            if (itsInput == null)
                itsInput = new ObjectInputStream(new BufferedInputStream(itsSocket.getInputStream()));
            return itsInput;
        }

        public synchronized ObjectOutputStream getOutputStream() throws IOException {
            if (itsOutput == null)
                itsOutput = new ObjectOutputStream(new BufferedOutputStream(itsSocket.getOutputStream()));
            return itsOutput;
        }
    }
}
