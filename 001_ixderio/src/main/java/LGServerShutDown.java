import com.ixderio.soapstation.task.IServer;
import com.ixderio.soapstation.task.IServerServiceLocator;

import org.apache.axis.client.Stub;

/**
 * This class is aimed to shutdown the LG.
 */
class LGServerShutDown {

    private static String admin = "admin";
    private static String adminpwd = "<admin-password>";

    public static void main(String[] args)
      throws Exception {
      IServer ss =
        new IServerServiceLocator().getIServer();
      ((Stub) ss).setUsername(admin);
      ((Stub) ss).setPassword(adminpwd);

          // Shut down the LG
          ss.shutdown(20);
    }
}
