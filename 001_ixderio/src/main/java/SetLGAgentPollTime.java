/*
 * Changes the agent poll time and rollup count in the server configuration through a SOAP config
 * task. main requires three numeric arguments, fetches the current ServerConfig by key, updates
 * two fields and writes the whole object back.
 */
import com.ixderio.lg.db.ServerConfig;
import com.ixderio.soapstation.task.IConfigTask;
import com.ixderio.soapstation.task.IConfigTaskServiceLocator;

import org.apache.axis.client.Stub;

/**
 * This class is aimed to set the LG agent poll time and rollup count through SOAP
 */
class SetLGAgentPollTime {

    private static String admin = "admin";
    private static String adminpwd = "<admin-password>";

    public static void main(String[] args)
      throws Exception {

        // 300000 milliseconds is five minutes. These defaults never reach the server, because
        // without exactly three arguments the program exits first.
        long value = 300000; // 5 min
        int roll = 4; 
        int interval = 12;
      if (args.length == 3) {
          value = Long.parseLong(args[0]);
          roll = Integer.parseInt(args[1]);
          interval = Integer.parseInt(args[2]);
      } else {
          System.out.println("Usage java SetLGAgentPollTime [agent polltime] [rollup count] [interval count]");
          System.exit(0);
      }

    IConfigTask ss =
      new IConfigTaskServiceLocator().getIConfigTask();
    ((Stub) ss).setUsername(admin);
    ((Stub) ss).setPassword(adminpwd);

    // Fields other than the poll time and rollup count are sent back with the values the server
    // returned.
    ServerConfig config =
        (ServerConfig) ss.get("ServerConfigKey");

    config.setAgentPoll( new Long(value) );
    config.setRollupCount(new Integer(roll));

    ss.set( config );
    }
}
