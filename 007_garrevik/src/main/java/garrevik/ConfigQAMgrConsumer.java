package garrevik;

import com.ixderio.notifications.IConfigMgrConsumer;

import java.io.PrintWriter;
import java.util.Date;

/**
 * A configuration consumer that logs the configuration notifications
 * it receives.
 */
class ConfigQAMgrConsumer implements IConfigMgrConsumer
{
    /**
     * The logging stream.
     */
    private PrintWriter log;

    /**
     * Construct a dynamic configuration consumer with the given 
     * logging stream.
     */
    public ConfigQAMgrConsumer(PrintWriter log)
    {
        this.log = log;
    }

    /**
     * Log the details of the added object.
     */
    public void configAdded(String name, long ts, String id, String path, 
                            String kind)
    {
        configNotification("ADD", name, ts, id, path, kind);
    }
    
    /**
     * Log the details of the changed object.
     */
    public void configChanged(String name, long ts, String id, String path, 
                              String kind)
    {
        configNotification("DIF", name, ts, id, path, kind);
    }
    
    /**
     * Log the details of the deleted object.
     */
    public void configDeleted(String name, long ts, String id, String path, 
                              String kind)
    {
        configNotification("DEL", name, ts, id, path, kind);
    }
    
    /**
     * Log the initialisation and return a single dummy entry.
     */
    public String[] init(String name, long l)
    {
        // l is read as milliseconds since the epoch, as java.util.Date expects.
        log.println((new Date(l)).toString() + ' ' + name + ' ' + " init");
        return new String[] {"foo"};
    }

    private void configNotification(String type, String name, long l, 
                                    String id, String path, String kind)
    {
        log.println((new Date(l)).toString() + ' ' + name + ' ' 
                    + type + ' ' + id + ' ' + path + ' ' + kind);
    }
}
