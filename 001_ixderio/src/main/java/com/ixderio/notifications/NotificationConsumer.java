package com.ixderio.notifications;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

/**
 * Consumer end of the notifications: listens on a port for producers (see
 * <code>NotificationProducerImpl</code> for what a producer writes) and hands each
 * notification to the registered consumers. A call on the producer interface
 * <code>IXxxProducer</code> goes to every registered consumer implementing
 * <code>IXxxConsumer</code>, with the producer's process id and the time of the call in front
 * of the arguments. The reply is <code>true</code> for a void method, else the consumers'
 * result.
 */
public class NotificationConsumer {
    private static final String PRODUCER_SUFFIX = "Producer";
    private static final String CONSUMER_SUFFIX = "Consumer";

    private static final ObjectInputFilter ARGUMENT_FILTER = ObjectInputFilter.Config.createFilter("java.lang.*;!*");

    private static ArrayList itsConsumers = new ArrayList();
    private static ServerSocket itsServerSocket;

    private NotificationConsumer() {
    }

    /**
     * Starts listening on the given port (0 for any free port) and returns the port listened
     * on. Once started, further calls return the same port.
     */
    public static synchronized int start(int port) throws IOException {
        if (itsServerSocket == null) {
            itsServerSocket = new ServerSocket(port);
            Thread listener = new Thread(new Listener(itsServerSocket), "NotificationConsumer");
            listener.setDaemon(true);
            listener.start();
        }
        return itsServerSocket.getLocalPort();
    }

    /**
     * Adds a consumer; it receives the notifications of each consumer interface it implements.
     */
    public static void register(Object consumer) {
        synchronized (itsConsumers) {
            itsConsumers.add(consumer);
        }
    }

    private static Object dispatch(Method method, String processID, long millisUTC, Object[] argList) {
        Object[] consumerArgs = new Object[argList.length + 2];
        consumerArgs[0] = processID;
        consumerArgs[1] = Long.valueOf(millisUTC);
        System.arraycopy(argList, 0, consumerArgs, 2, argList.length);

        Object[] consumers;
        synchronized (itsConsumers) {
            consumers = itsConsumers.toArray();
        }
        Object result = null;
        for (int i = 0; i < consumers.length; i++) {
            if (!method.getDeclaringClass().isInstance(consumers[i])) continue;
            try {
                result = merge(result, method.invoke(consumers[i], consumerArgs));
            }
            catch (InvocationTargetException exception) {
                exception.getTargetException().printStackTrace();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return result;
    }

    // Several consumers answering with arrays (init): the producer gets all their entries
    private static Object merge(Object result, Object next) {
        if (result == null) return next;
        if (next == null || !result.getClass().isArray() || !result.getClass().equals(next.getClass())) return result;
        int length = Array.getLength(result);
        Object merged = Array.newInstance(result.getClass().getComponentType(), length + Array.getLength(next));
        System.arraycopy(result, 0, merged, 0, length);
        System.arraycopy(next, 0, merged, length, Array.getLength(next));
        return merged;
    }

    // The consumer interface method matching a producer interface method
    private static Method findMethod(String producerInterfaceName, String methodName, int argCount) {
        if (!producerInterfaceName.endsWith(PRODUCER_SUFFIX)) return null;
        String consumerInterfaceName = producerInterfaceName.substring(0,
                producerInterfaceName.length() - PRODUCER_SUFFIX.length()) + CONSUMER_SUFFIX;
        try {
            Method[] methods = Class.forName(consumerInterfaceName).getMethods();
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().equals(methodName)
                        && methods[i].getParameterTypes().length == argCount + 2) {
                    return methods[i];
                }
            }
        }
        catch (ClassNotFoundException ignored) {
        }
        return null;
    }

    // Accepts producers, one thread each
    private static class Listener implements Runnable {
        private ServerSocket itsSocket;

        Listener(ServerSocket socket) {
            itsSocket = socket;
        }

        public void run() {
            while (true) {
                try {
                    Thread connection = new Thread(new Connection(itsSocket.accept()), "NotificationConsumer connection");
                    connection.setDaemon(true);
                    connection.start();
                }
                catch (IOException exception) {
                    exception.printStackTrace();
                    return;
                }
            }
        }
    }

    // Reads the notifications of one producer until it closes the connection
    private static class Connection implements Runnable {
        private Socket itsSocket;

        Connection(Socket socket) {
            itsSocket = socket;
        }

        public void run() {
            try {
                ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(itsSocket.getInputStream()));
                // The arguments of the notification interfaces are strings: no other class is read
                ois.setObjectInputFilter(ARGUMENT_FILTER);
                ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(itsSocket.getOutputStream()));
                while (true) {
                    String processID = ois.readUTF();
                    long millisUTC = ois.readLong();
                    String interfaceName = ois.readUTF();
                    String methodName = ois.readUTF();
                    Object[] argList = (Object[])ois.readObject();
                    if (argList == null) argList = new Object[0];

                    Method method = findMethod(interfaceName, methodName, argList.length);
                    if (method == null) {
                        System.err.println("Unknown notification " + interfaceName + '.' + methodName);
                    }
                    Object result = method == null ? null : dispatch(method, processID, millisUTC, argList);
                    if (method == null || method.getReturnType().equals(Void.TYPE)) {
                        oos.writeBoolean(true);
                    }
                    else {
                        oos.writeObject(result);
                    }
                    oos.flush();
                }
            }
            catch (EOFException closed) {
            }
            catch (SocketException closed) {
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            finally {
                try {
                    itsSocket.close();
                }
                catch (IOException ignored) {
                }
            }
        }
    }
}
