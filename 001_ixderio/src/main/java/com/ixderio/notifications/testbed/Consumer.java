/*
 * Command-line testbed that starts a notification consumer on a port, registers one handler per
 * notification interface and then blocks until a key is pressed.
 */
package com.ixderio.notifications.testbed;

import com.ixderio.notifications.NotificationConsumer;

public class Consumer {
    public static void main(String[] args) {
        try {
            // A port and at least one class name are needed; with fewer arguments the process
            // exits with status 404.
            if (args.length < 2) {
                System.err.println("Usage: Consumer [port] [BaseData1] [BaseData2]*");
                System.exit(404);
            }

            int port = Integer.parseInt(args[0]);
            String[] classes = new String[args.length - 1];
            System.arraycopy(args, 1, classes, 0, classes.length);

            // The printed port is the value start returns, not the raw argument.
            port = NotificationConsumer.start(port);

            System.out.println("Listening on port " + port);
            
            NotificationConsumer.register(new ConfigMgrConsumer(classes));
            
            NotificationConsumer.register(new InterceptorSdkConsumer());
            
            System.out.println("Press any key to quit.");
            System.in.read();
            System.out.println("Done.");
        }
        catch (Throwable exception) {
            exception.printStackTrace();
            System.exit(1);
        }
    }
}
