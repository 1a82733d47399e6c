package garrevik;

import com.ixderio.notifications.IInterceptorSdkConsumer;

import java.io.PrintWriter;
import java.util.Date;

/**
* Sample consumer implementing the IInterceptorSdkConsumer interface for receiving config info
*/
class InterceptorQASDKConsumer implements IInterceptorSdkConsumer
{
  private PrintWriter log;
  /**
   * The field is static, so every consumer instance shares one timestamp, and the last
   * notification received by any instance wins.
   */
  static public  long currTimestamp = 0L;
  
  public InterceptorQASDKConsumer(PrintWriter log)
  {
    this.log=log;
  }
   
  /**
  *  Notification from the SDK of configuration.
  *
  * @param source The source of the configuration.
  * @param currTimestamp The timestamp of the configuration in ms since epoch.
  * @param config The configuration. 
  */
 
  public void uplinkConfigRead(String source, 
                               long currTimestamp,
                               String config)
  {
    log.println(new Date(currTimestamp).toString()+" "
		      +source + " [uplink update]" 
                      + " " + config);
     // The parameter shadows the field, and "this." resolves to the static field, so this line
     // writes the shared timestamp rather than a per-instance value.
     this.currTimestamp = currTimestamp;
  }
  
  /**
   * Returns 0 until the first notification arrives.
   */
  public long getTimeStamp()
  {
    return currTimestamp;
  }
  
}
