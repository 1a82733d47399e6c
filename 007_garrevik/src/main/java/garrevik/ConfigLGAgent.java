/*
 * Configures a monitoring server through the tool objects inherited from ConfigLG and reads back
 * its statistics. It registers and provisions agents with their nodes, walks the node, group,
 * service and operation hierarchy by name, and totals calls or faults over time windows. It also
 * manages trust zones, alerts, registry governance, business processes, KPIs, JMS transports, SMTP
 * and contact settings. Most methods catch their exceptions, write them to the log writer, and
 * return null, false, zero or nothing. The constructors start a notification consumer whose
 * interceptor listener timestamp the provisioning methods poll, to detect that a new notification
 * arrived after provisioning.
 */
package garrevik;

import com.ixderio.config.BaseData;
import com.ixderio.config.BranchObject;
import com.ixderio.config.Credential;
import com.ixderio.config.EncryptedString;
import com.ixderio.config.IDObject;
import com.ixderio.contact.task.ContactSettingsTO;
import com.ixderio.db.PluginProperty;
import com.ixderio.governance.GovernanceSettings;
import com.ixderio.governance.UDDIGovernancePluginInstance;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.AgentInfo;
import com.ixderio.lg.db.CallData;
import com.ixderio.lg.db.Checkpoint;
import com.ixderio.lg.db.KPI;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGGroup;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.LGOperation;
import com.ixderio.lg.db.LGService;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.db.TrustZone;
import com.ixderio.lg.server.busdel.filter.QueryFilter;
import com.ixderio.lg.server.db.BusinessProcess;
import com.ixderio.lg.server.db.CustomMetric;
import com.ixderio.lg.server.db.CustomMetricEntry;
import com.ixderio.lg.server.db.LGStatType;
import com.ixderio.lg.server.db.NetworkComponentHandle;
import com.ixderio.lg.server.db.NetworkOverviewLayout;
import com.ixderio.lg.server.db.NetworkOverviewLayoutHandle;
import com.ixderio.lg.server.db.NetworkOverviewNode;
import com.ixderio.lg.server.task.AddAgentOptionsTO;
import com.ixderio.lg.server.task.ResourceFilterTO;
import com.ixderio.lg.server.task.query.AgentConnectQuery;
import com.ixderio.lg.server.task.query.CustomMetricPortletQuery;
import com.ixderio.lg.server.task.query.NetworkAlertStateQuery;
import com.ixderio.lg.server.task.query.NetworkPathStatsQuery;
import com.ixderio.lg.server.task.query.PortalStatsQuery;
import com.ixderio.lg.server.task.query.PortletQuery;
import com.ixderio.lg.server.task.query.ProcessMetricPortletQuery;
import com.ixderio.lg.server.task.query.SiteStatsQuery;
import com.ixderio.lg.server.task.query.TimeRangeQuery;
import com.ixderio.lg.server.task.to.BusinessProcessStatesTO;
import com.ixderio.lg.server.task.to.BusinessProcessTO;
import com.ixderio.lg.server.task.to.ElapsedTimeMappingTO;
import com.ixderio.lg.server.task.to.EntryStateTO;
import com.ixderio.lg.server.task.to.EntryTransitionTO;
import com.ixderio.lg.server.task.to.ExitStateTO;
import com.ixderio.lg.server.task.to.ExitTransitionTO;
import com.ixderio.lg.server.task.to.FailureStateTO;
import com.ixderio.lg.server.task.to.FailureTransitionTO;
import com.ixderio.lg.server.task.to.LGAlertGroupTO;
import com.ixderio.lg.server.task.to.MetricValueTO;
import com.ixderio.lg.server.task.to.NetworkLinkTO;
import com.ixderio.lg.server.task.to.NetworkPathRootStatsTO;
import com.ixderio.lg.server.task.to.PendingActionTO;
import com.ixderio.lg.server.task.to.ProcessPortletTO;
import com.ixderio.lg.server.task.to.SiteStatsTO;
import com.ixderio.lg.server.task.to.SummaryEntryTO;
import com.ixderio.lg.server.task.to.SummaryPortletTO;
import com.ixderio.lg.server.task.to.UpdateCallSiteTO;
import com.ixderio.lg.server.task.to.UserDefinedStateTO;
import com.ixderio.lg.server.task.to.UserDefinedTransitionTO;
import com.ixderio.license.management.ManagedLicense;
import com.ixderio.mail.SmtpServer;
import com.ixderio.notifications.NotificationConsumer;
import com.ixderio.soapstation.db.AlertActionConfig;
import com.ixderio.soapstation.db.AlertPluginConfigLC;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.JavaPluginInstance;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.JmsConnectionFactory;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsDestination;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.Jndi;
import com.ixderio.soapstation.db.LDAPUser;
import com.ixderio.soapstation.db.SqlField;
import com.ixderio.soapstation.db.SqlOperation;
import com.ixderio.soapstation.db.SqlOperator;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.task.DirectoryFilterType;
import com.ixderio.soapstation.task.KPIDef;
import com.ixderio.soapstation.task.UpdateDimensionDef;
import com.ixderio.uddi.UDDIPluginLC;
import com.ixderio.uddi.plugin.Systinetv3UDDISettings;
import com.ixderio.uddi.plugin.UDDISettings;
import com.ixderio.wsdl.task.LocateWsdlSettingsTO;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

/**
 * Extends ConfigLG, which supplies what this class uses but does not declare: log, load, isBlank,
 * setAsPublished, setAsLeaf, getBaseData, BD_PUBLISHED, the tool objects, and the startTime and
 * endTime fields that serve as the time window for the call-site checks.
 */
public class ConfigLGAgent extends ConfigLG
{
  /**
   * Port requested from NotificationConsumer.start; the port that start returns is the one logged,
   * and it may differ from this value.
   */
  private static final int NOTIFIERFRAMEWORKPORT = 56225;

  /**
   * Audit record column names for callers. Inside this class the filter builders use the literals
   * l2_name, l3_name and l4_name, which equal SERVICE_GROUP, ACCESS_POINT and OPERATION_NAME.
   */
  public static final String UNIQUEKEY         = "interaction";
  public static final String TIME_STAMP        = "reception_datetime";
  public static final String CLUSTER_NODE_ID   = "endpoint";
  public static final String SERVICE_GROUP     = "l2_name";
  public static final String SG_REVISION       = "sg_revision";
  public static final String ACCESS_POINT      = "l3_name";
  public static final String OPERATION_NAME    = "l4_name";
  public static final String REQUEST_ID        = "request_id";
  public static final String REQUEST_SIZE      = "req_msg_size";
  public static final String REQUEST_DATA      = "req_data";
  public static final String REQUEST_STATUS    = "status";
  public static final String FAILURE_REASON    = "fail_reason";
  public static final String REPLY_SIZE        = "rep_msg_size";
  public static final String REPLY_DATA        = "rep_data";
  public static final String USER_NAME         = "security_id";
  public static final String FULL_SECURITY_ID  = "full_sec_id";
  public static final String ROLE_USED         = "role";
  public static final String FLOW              = "flow";
  public static final String CHAIN             = "chain";

  /**
   * Registered with NotificationConsumer. Its timestamp is read before provisioning and polled
   * afterwards, so a larger value means a notification arrived in between. It stays null if
   * initNotifierFramework failed before creating it.
   */
  InterceptorQASDKConsumer interceptorListener;
  /**
   * Registered alongside the interceptor listener; this class only keeps the reference and never
   * reads it.
   */
  ConfigQAMgrConsumer configMgrListener;

  /**
   * Connects to the server at the given host and port, then starts the notification listener.
   * Startup errors are printed, not thrown.
   */
  public ConfigLGAgent(String host, String port, PrintWriter l)
  {
     // super receives host and port as strings, so any connection setup it does happens before the
     // notification listener starts.
     super(host, port);
     // log must be assigned before initNotifierFramework, which writes to it and hands it to both
     // listeners.
     log = l;
     initNotifierFramework();
  }

  /**
   * Builds the object without a host or port; it only sets the log and starts the
   * notification listener.
   */
  public ConfigLGAgent(PrintWriter l)
  {
    // initNotifierFramework already catches its own exceptions, so this try only guards the log
    // assignment.
    try
    {
      log = l;
      initNotifierFramework();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

   /**
    * Starts the consumer, then creates and registers the two listeners in that order. A failure at
    * any step prints the stack trace and leaves the later fields unset; for example, if start
    * throws, both listener fields stay null.
    */
   private void initNotifierFramework()
   {
      try
      {
         int notifierPort = NotificationConsumer.start(NOTIFIERFRAMEWORKPORT);
         log.println("NotifierCallack Listening on port "+notifierPort);
         interceptorListener = new InterceptorQASDKConsumer(log);
         configMgrListener = new ConfigQAMgrConsumer(log);
         NotificationConsumer.register(configMgrListener);
         NotificationConsumer.register(interceptorListener);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public String extractHostFromUrl(String url)
   {
      String[] tokenized = url.split(":");
      String endpoint = null;

      for(int i=0; i<tokenized.length; i++)
      {
         if(tokenized.length==3 && tokenized[1]!=null )
         {
            String [] endpointarray = tokenized[1].split("//");
            if(endpointarray.length==2 && endpointarray[0]!=null)
               endpoint = endpointarray[1];
            else
               endpoint = null;
            break;
         }
      }
      return endpoint;
   }

   /**
    * The first two overloads use the built-in default account. All overloads funnel into the
    * five-argument form.
    */
   public String configureLGNode(String urlAgent)
   {
      return configureLGNode(urlAgent, "admin", "security");
   }

   public String configureLGNode(String urlAgent, long timeout)
   {
      return configureLGNode(urlAgent, "admin", "security", timeout);
   }

   public String configureLGNode(String urlAgent, String username, String password)
   {
      return configureLGNode(urlAgent, username, password, 60000);
   }

   /**
    * Forwards 60000 as the fourth argument and null for the extra sites.
    */
   public String configureLGNode(String urlAgent, String username, String password, long additionalTime)
   {
      return configureLGNode(urlAgent, username, password, 60000, null);
   }

   /**
    * Adds an agent and its node to the server and provisions it, returning the new agent key or
    * null. The server resolves urlAgent to admin URLs and endpoints. The node gets those endpoints
    * followed by additionalSites and is named after the URL host. An AgentConfig pointing at
    * urlAgent is added, then the agent is provisioned and the method waits for the interceptor
    * listener. If the outer block fails after addAgent returned a key, the agent and node are
    * deleted and null is returned.
    */
   public String configureLGNode(String urlAgent, String username, String password, long additionalTime, String[] additionalSites)
   {
      String keyID = null;
      boolean isSstQAMach = false;
      try
      {
         String[] urlAgents = new String[1];
         urlAgents[0] = urlAgent;
         String user = username;
         // The same credential serves both the endpoint lookup and the stored AgentConfig.
         Credential cred = new Credential();
         cred.setUsername(user);
         EncryptedString encrypted = new EncryptedString();
         encrypted.setValue(password);
         cred.setPassword(encrypted);

         AgentConnectQuery query = new AgentConnectQuery();
         query.setCredential(cred);
         query.setUrl(urlAgents[0]);
         // Two server round trips: the agent URL becomes its admin URLs, and those become endpoint
         // names, using the credential.
         String[] allAdminURLs = agentConfigTool.getURLsForAgent(query);
               String [] endPoints = agentConfigTool.getEndPointsForURLs(allAdminURLs, cred);

         // Returns before anything is added, so a bad URL leaves nothing to clean up.
         if(isBlank(endPoints))
         {
            log.println("urlAgent = "+urlAgent+" is invalid");
            return null;
         }

         // Only a URL containing :4400/sst after its first character skips the uplink wait.
         // lastIndexOf gives -1 when the text is absent and 0 when the URL starts with it, and the
         // > 0 test rejects both.
         if(urlAgent.lastIndexOf(":4400/sst") > 0)
            isSstQAMach = true;

         LGNode lgnode = new LGNode();
         int fromNEndPointLength = endPoints.length;
         String[] endpointsArray;
         // The array holds the discovered endpoints first, then the extra sites. Example: 2
         // endpoints and 1 extra site give length 3, with the site at index 2.
         if(additionalSites!=null)
            endpointsArray = new String[fromNEndPointLength+additionalSites.length];
         else
            endpointsArray = new String[fromNEndPointLength];
         int i=0;
         for (; i<fromNEndPointLength; i++){
            log.println("urlAgent Endpoints= "+endPoints[i]);
            endpointsArray[i] = endPoints[i];
         }
         if(additionalSites!=null)
         {
            // After the copy loop, i equals the discovered count, so this test is false only when
            // additionalSites is empty. From there i keeps counting into the extra slots.
            if(i!=endpointsArray.length)
            {
               int k=0;
               while(k<additionalSites.length)
               {
                  endpointsArray[i++] = additionalSites[k++];
               }
            }
         }
         lgnode.setEndpoints(endpointsArray);
         lgnode.setDisplayType(new Integer(6));
         String host = extractHostFromUrl(urlAgent);
         int endpointLength = endpointsArray.length;
         // When no host can be parsed, the key name is read from endPoints at index
         // endpointLength-1. endpointLength is the combined array length, so with no extra sites
         // this is the last discovered endpoint.
         if (host == null)
         {
            log.println("unable to extract the host from the defined urlAgent "+urlAgent);
            log.println("setting name to endpoint[0]");
            lgnode.setKeyName(endPoints[--endpointLength]);
         }
         else
         {
            lgnode.setKeyName(host);
         }
         lgnode.setAdminURL(urlAgent);

         // Both the agent info list and the endpoint agent info point at the admin URL, with
         // operational-visibility-only turned off.
         AgentInfo[] info = new AgentInfo[1];
         info[0] = new AgentInfo();
         info[0].setEndPoint(lgnode.getAdminURL());
         info[0].setOperationalVisibilityOnly(Boolean.FALSE);
         AgentConfig agentConfig = new AgentConfig();
         agentConfig.setAgentInfos(info);
         AgentInfo endpointAgentInfo = new AgentInfo();
         endpointAgentInfo.setEndPoint(lgnode.getAdminURL());
         endpointAgentInfo.setOperationalVisibilityOnly(Boolean.FALSE);
         agentConfig.setEndpointAgentInfo(endpointAgentInfo);
         agentConfig.setCredential(cred);

         AddAgentOptionsTO addAgentOptions = new AddAgentOptionsTO();
         addAgentOptions.setLGNode(lgnode);
         addAgentOptions.setAgentConfig(agentConfig);
         addAgentOptions.setResourceFilters(new ResourceFilterTO[0]);
         // From here on keyID is non-null, which is what lets the outer catch delete the
         // half-configured agent.
         keyID=agentConfigTool.addAgent(addAgentOptions);

         try
         {
            // Captured before provisioning, so any notification that arrives afterwards shows up
            // as a larger value.
            long currentTimestamp = interceptorListener.getTimeStamp();
            log.println("current timestamp = "+new Date(currentTimestamp).toString());
            // provisionAgentEx pushes the configuration and then runs a config check; either step
            // may throw into the inner catch.
            provisionAgentEx(keyID);
            // SST machines skip waiting for the interceptor uplink.cfg update
            if(!isSstQAMach)
            {
               // Polls up to 6 times with 10 s sleeps, so about 60 s at most. Running out of polls
               // is not treated as an error, and the key is still returned.
               for(int j=0;j<6;j++)
               {
                  log.println("interceptor listener timestamp = "+interceptorListener.getTimeStamp());
                  if (interceptorListener.getTimeStamp()>currentTimestamp)
                  {
                     log.println("notifier framework: uplink file was updated exit loop");
                     break;
                  }
                  log.println("sleep 10sec for the interceptor to read updated uplink.cfg file");
                  Thread.sleep(10000);
               }
            }
         }
         catch(Exception e)
         {
            // Any failure while provisioning or waiting is retried once with provisionNow, with a
            // 60 s pause before and after. This includes a null interceptor listener left by a
            // failed startup. If the retry itself throws, the outer catch deletes the agent.
            log.println(e.toString());
            // provision again after a failed first attempt
            Thread.sleep(60000);
            log.println("first attempt provisioning failed, reprovision again");
            agentConfigTool.provisionNow(keyID);
            Thread.sleep(60000);
         }
      }
      catch (Exception e)
      {
         // Cleanup runs only when an agent was added. A successful delete returns null; a failing
         // delete falls through to the logging below, and keyID is still returned.
         if(keyID!=null)
         {
            try
            {
               log.println("provisioning of lgagent failed");
               log.println("deleting invalid lgnode/agentconfig");
               agentConfigTool.deleteAgentAndNode(keyID);
               return null;
            }
            catch(Exception unable2delete)
            {
               log.println("exception in op configureLGNode. Trying to deleteAgentAndNode");
               log.println("urlAgent = "+urlAgent);
               log.println(e.toString());
            }
         }
         log.println("exception in op configureLGNode");
         log.println("urlAgent = "+urlAgent);
         log.println(e.toString());
      }
      return keyID;
   }

   public String configureLGNodeJMS(String displayName,
                                    String jmsConnectionName,
                                    String message,
                                    boolean isSstQAMach,
                                    long additionalTime)
   {
      String keyID = null;
      String urlAgent = null;
      try
      {
         String jmsKey = findTransport(jmsConnectionName);
         urlAgent = "jms://keyid-"+jmsKey+"/mid-"+message;
         String[] urlAgents = new String[1];
         urlAgents[0] = urlAgent;
         // No credential is passed for JMS URLs; the AgentConfig later receives an empty
         // Credential.
         String [] endPoints = agentConfigTool.getEndPointsForURLs(urlAgents, null);

         if(isBlank(endPoints))
         {
            log.println("adminUrl = "+urlAgent+" is invalid");
            return null;
         }

         LGNode lgnode = new LGNode();
         int endpointLength = endPoints.length;
         String[] endpointsArray = new String[endpointLength];
         int i=0;
         for (; i<endpointLength; i++)
         {
            log.println("urlAgent Endpoints= "+endPoints[i]);
            endpointsArray[i] = endPoints[i];
         }
         lgnode.setEndpoints(endpointsArray);
         lgnode.setDisplayType(new Integer(201));

         lgnode.setKeyName(displayName);
         lgnode.setAdminURL(urlAgent);

         AgentInfo[] info = new AgentInfo[1];
         info[0] = new AgentInfo();
         info[0].setEndPoint(lgnode.getAdminURL());
         AgentConfig agentConfig = new AgentConfig();
         agentConfig.setAgentInfos(info);
         AgentInfo endpointAgentInfo = new AgentInfo();
         endpointAgentInfo.setEndPoint(lgnode.getAdminURL());
         agentConfig.setEndpointAgentInfo(endpointAgentInfo);

         agentConfig.setCredential(new Credential());
         AddAgentOptionsTO addAgentOptions = new AddAgentOptionsTO();
         addAgentOptions.setLGNode(lgnode);
         addAgentOptions.setAgentConfig(agentConfig);
         addAgentOptions.setResourceFilters(new ResourceFilterTO[0]);
         keyID=agentConfigTool.addAgent(addAgentOptions);

         try
         {
            long currentTimestamp = interceptorListener.getTimeStamp();
            log.println("current timestamp = "+new Date(currentTimestamp).toString());
            // Unlike configureLGNode, only provisionNow runs here, with no checkConfigNow
            // afterwards.
            agentConfigTool.provisionNow(keyID);
            // The uplink wait runs only when isSstQAMach is false.
            if(!isSstQAMach)
            {
               for(int ii=0;ii<6;ii++)
               {
                  log.println("interceptor listener timestamp = "+interceptorListener.getTimeStamp());
                  if (interceptorListener.getTimeStamp()>currentTimestamp)
                  {
                     log.println("notifier framework: uplink file was updated exit loop");
                     break;
                  }
                  log.println("sleep 10sec for the interceptor to read updated uplink.cfg file");
                  Thread.sleep(10000);
               }
            }
         }
         catch(Exception e)
         {
            log.println(e.toString());
            // provision again after a failed first attempt
            Thread.sleep(60000);
            log.println("first attempt provisioning failed, reprovision again");
            agentConfigTool.provisionNow(keyID);
            Thread.sleep(60000);
         }
      }
      catch (Exception e)
      {
         // Same cleanup rule as configureLGNode: delete when an agent was added, and return null
         // only if that delete succeeds.
         if(keyID!=null)
         {
            try
            {
               log.println("provisioning of lgagent failed");
               log.println("deleting invalid lgnode/agentconfig");
               agentConfigTool.deleteAgentAndNode(keyID);
               return null;
            }
            catch(Exception unable2delete)
            {
               log.println("exception in op configureLGNode. Trying to deleteAgentAndNode");
               log.println("urlAgent = "+urlAgent);
               log.println(e.toString());
            }
         }
         log.println("exception in op configureLGNode");
         log.println("urlAgent = "+urlAgent);
         log.println(e.toString());
      }
      return keyID;
   }

   /**
    * Provisions one agent, then polls the interceptor timestamp up to 10 times, 4 s apart, for
    * about 40 s in all. Once the timestamp passes the value read before provisioning, it sleeps
    * another 5 s and returns. A timeout and an exception are both only logged.
    */
   public void provisionAgentWait(String keyID)
   {
     try
     {
        long currentTimestamp = interceptorListener.getTimeStamp();
        log.println("current timestamp = "+new Date(currentTimestamp).toString());
        log.println("Provision agent with keyid = "+keyID);
        agentConfigTool.provisionNow(keyID);
        long updatedTimeStamp;

        for(int i=0;i<10;i++)
        {
           if (interceptorListener.getTimeStamp()>currentTimestamp)
           {
              log.println("notifier framework: uplink file was updated exit loop");
              log.println("interceptor timestamp = "+new Date(interceptorListener.getTimeStamp()).toString());
              updatedTimeStamp=interceptorListener.getTimeStamp();
              log.println("updated currentTimeStamp timestamp = "+new Date(updatedTimeStamp).toString());
              // Extra pause after the change is seen, before returning to the caller.
              Thread.sleep(5000);
              return;
           }
           log.println("sleep 4sec for the interceptor to read updated uplink.cfg file");
           Thread.sleep(4000);
        }
     }
     catch (Exception e)
     {
        log.println("exception in op provisionAgent");
        log.println(e.toString());
     }
   }
   /**
    * Batch form: provisions the keys in order, then waits a flat 40 s instead of polling. Input
    * that isBlank rejects returns at once, and a failure on one key skips the keys after it.
    */
   public void provisionAgentWait(String keyID[])
   {
     try
     {
        if(isBlank(keyID))
           return;

        for (int i = 0; i<keyID.length; i++)
        {
          agentConfigTool.provisionNow(keyID[i]);
          log.println("Provision agent with keyid = "+keyID[i]);
        }
        log.println("sleep 40sec for the interceptor to read updated uplink.cfg file");
        Thread.sleep(40000);
     }
     catch (Exception e)
     {
        log.println("exception in op provisionAgent");
        log.println(e.toString());
     }
   }

   /**
    * Provisions and then forces a config check. Unlike provisionAgentEx, it logs failures instead
    * of throwing them and also logs the provisioning time.
    */
   public void provisionAgent(String keyID)
   {
     try
     {
        agentConfigTool.provisionNow(keyID);
        log.println("Provision agent with keyid = "+keyID);
        Date pdate = new Date();
        log.println("Agent was provisioned at time = "+pdate.toString());
        agentConfigTool.checkConfigNow(keyID,true);
     }
     catch (Exception e)
     {
        log.println("exception in op provisionAgent");
        log.println(e.toString());
     }
   }

   /**
    * Queries site statistics for the five minutes ending now and returns the dormant date in epoch
    * milliseconds. If the statistics carry no dormant date, the call on the missing calendar
    * throws into the catch and 0 is returned.
    */
   public long getLastActivityTimeStamp(String key, int timeDiff)
   {
     long dormantTime = 0;
     try
     {
       SiteStatsQuery query = new SiteStatsQuery();

       long timeNow=System.currentTimeMillis();
       NetworkComponentHandle handle = new NetworkComponentHandle();
       handle.setKey(key);
       query.setHandle(handle);

       TimeRangeQuery timeRangeQuery = new TimeRangeQuery();
       Date endTime = new Date(timeNow);
       GregorianCalendar endCal = new GregorianCalendar();
       endCal.setTime(endTime);
       timeRangeQuery.setEndTime(endCal);
       // 5*1000*60 = 300000 ms, so the window is [now - 5 min, now].
       Date startTime = new Date(timeNow-5*1000*60);
       GregorianCalendar startCal = new GregorianCalendar();
       startCal.setTime(startTime);
       timeRangeQuery.setStartTime(startCal);
       query.setTimeRange(timeRangeQuery);
       SiteStatsTO site = lgNetworkTool.computeSiteStats(query);
       Calendar calendar = site.getDormantDate();
       dormantTime=calendar.getTimeInMillis();
       Date dt = calendar.getTime();
       log.println("date value = "+dt.toString());
       log.println("calendar value = "+calendar.toString());
     }
     catch (Exception e)
     {
       log.println("exception in op getTotalCalls");
       log.println(e.toString());
     }
     return  dormantTime;
   }

   /**
    * Unmanages the agent, then searches all nodes for the one with this agent's node key and
    * deletes that call site. Returns true only when it was found and deleted. A null key or a
    * missing node is only logged; the later n1.getKeyID() then throws, and the catch returns
    * false.
    */
   public boolean unmanageAndDeleteLGNode(String keyID)
   {
      if(keyID == null)
      {
         log.println("Trying to unmanageAndDeleteLGNode: agentId is null!");
      }
      try
      {
         // The node is read from the agent config before unmanageNode runs.
         LGNode n1 = getLGNodeObject(keyID);
         if(n1 == null)
            log.println("Trying to unmanageAndDeleteLGNode: Could not get the LG node for agent with ID: "+keyID);
         agentConfigTool.unmanageNode(keyID, true);
         int i;
         LGNode[] allNodes = lgcallsiteTool.getAllLGNodes();
         if(isBlank(allNodes))
            return false;
         for(i=0; i<allNodes.length; i++)
         {
            // Matching is by key ID, not by name.
            if(allNodes[i].getKeyID().equals(n1.getKeyID()) )
            {
               lgcallsiteTool.deleteLGCallSite(allNodes[i].getKeyID());
               return true;
            }
         }
         return false;
      }
      catch(Exception e)
      {
         log.println(" Could not delete agent and node");
         log.println(e.toString());
      }
      return false;
   }

  /**
   * Deletes the call site directly, with no unmanage step, unlike unmanageAndDeleteLGNode.
   */
  public void deleteLGNode(String lgNodeKey)
  {
    try
    {
      lgcallsiteTool.deleteLGCallSite(lgNodeKey);
    }
    catch (Exception e)
    {
      log.println("exception in op deleteLGNode");
      log.println(e.toString());
    }
  }

   /**
    * Stops at the first delete that throws, leaving later nodes in place.
    */
   public void deleteAllLGNodes()
   {
      try
      {
         int i;
         LGNode[] allNodes = lgcallsiteTool.getAllLGNodes();
         if(isBlank(allNodes))
            return;
         for(i=0; i<allNodes.length; i++)
            lgcallsiteTool.deleteLGCallSite(allNodes[i].getKeyID());
      }
      catch(Exception e)
      {
        log.println("exception in op deleteAllAgents");
        log.println(e.toString());
      }
   }

  /**
   * Returns the key of the first node in the agent config. An agent with no nodes, or a key that
   * is not an AgentConfig, lands in the catch and returns null.
   */
  public String getLGNode(String agentKey)
  {
    String keyID = null;
    try
    {
      // load loads the full stored object for the key.
      AgentConfig ac = (AgentConfig)load(agentKey);
      keyID = ac.getLGNodes()[0].getKeyID();
    }
    catch (Exception e)
    {
      log.println("exception in op getLGNode");
      log.println("keyID = "+keyID);
      log.println(e.toString());
    }
    return keyID;
  }

  /**
   * Two loads: the agent config gives the first node key, then the node itself is loaded to read
   * its real name.
   */
  public String getLGNodeRealName(String agentKey)
  {
     String name = null;
     try
     {
        String keyID = ((AgentConfig)load(agentKey)).getLGNodes()[0].getKeyID();
        name = ((LGNode)load(keyID)).getRealName();
     }
     catch (Exception e)
     {
        log.println("exception in op getLGNodeRealName");
        log.println("keyID = "+agentKey);
        log.println(e.toString());
     }
     return name;
  }

  /**
   * Null-safe: when getAgentConfig fails and returns null, this returns null instead of throwing.
   */
  public LGNode getLGNodeObject(String agentKey)
  {
    AgentConfig ac = getAgentConfig(agentKey);
    return (ac == null)?null:ac.getLGNode();
  }

  /**
   * A key that loads as another type throws ClassCastException, which is caught too, so the result
   * is null.
   */
  public AgentConfig getAgentConfig(String agentKey)
  {
    AgentConfig ac = null;
    try
    {
      ac = (AgentConfig)load(agentKey);
    }
    catch (Exception e)
    {
      log.println("exception in op getLGNodeObject");
      log.println("agentId = "+agentKey);
      log.println(e.toString());
    }
    return ac;
  }

  public void reestablishTrust(String trustZoneKey)
  {
    try
    {
      trustzoneTool.reestablishTrust(trustZoneKey);
    }
    catch (Exception e)
    {
      log.println("exception in op reestablishTrust");
      log.println("trustZoneID = "+trustZoneKey);
      log.println(e.toString());
    }
  }

  /**
   * Moves every agent of the zone to no zone by passing null. updateAgentTrustZone catches errors
   * per agent, so one failure does not stop the rest.
   */
  public void removeAllAgentsFromTrustZone(String trustZoneKey)
  {
    try
    {
      AgentConfig[] allAc = trustzoneTool.getTrustZoneAgents(trustZoneKey);
      if(isBlank(allAc))
        return;
      for(int i=0; i<allAc.length; i++)
      {
        updateAgentTrustZone(allAc[i].getKeyID(), null);
      }
    }
    catch(Exception e)
    {
      log.println("exception in op removeAllAgentsFromTrustZone");
      log.println("trustZoneID = "+trustZoneKey);
      log.println(e.toString());
    }
  }

  public void updateAgentTrustZone(String agentKey, String trustZoneKey)
  {
    try
    {
      agentConfigTool.updateAgentTrustZone(agentKey, trustZoneKey);
      log.println("add managed node with keyID = "+agentKey+"to trustzoneID = "+trustZoneKey);
    }
    catch (Exception e)
    {
      log.println("exception in op addAgentToTrustZone");
      log.println("agentKeyID = "+agentKey);
      log.println("trustZoneID = "+trustZoneKey);
      log.println(e.toString());
    }
  }

  public void deleteTrustZone(String trustZoneKey)
  {
    try
    {
      trustzoneTool.deleteTrustZone(trustZoneKey);
    }
    catch (Exception e)
    {
      log.println("exception in op deleteTrustZone");
      log.println("trustzoneKeyID = "+trustZoneKey);
      log.println(e.toString());
    }
  }

  /**
   * Returns the new zone key, or null on failure. Both flags are boxed into Boolean for the
   * TrustZone setters.
   */
  public String createTrustZone(String name, boolean assertTrust, boolean checkCaller)
  {
    String keyID = null;
    try
    {
      TrustZone newTrustZone = new TrustZone();
      newTrustZone.setKeyName(name);
      newTrustZone.setMustAssertTrust(new Boolean(assertTrust));
      newTrustZone.setMustCheckCallerAddress(new Boolean(checkCaller));
      keyID = trustzoneTool.addTrustZone(newTrustZone);
    }
    catch (Exception e)
    {
      log.println("exception in op createTrustZone");
      log.println("name = "+name);
      log.println("mustAssertTrust = "+assertTrust);
      log.println("mustCheckCallerAddress = "+checkCaller);
      log.println(e.toString());
    }
    return keyID;
  }

  /**
   * There is no null check on the zone list; a null result or a failing delete ends in the catch
   * and stops the loop.
   */
  public void deleteAllTrustZones()
  {
    try
    {
      TrustZone[] allTz = trustzoneTool.getAllTrustZones();
      for(int i=0; i<allTz.length; i++)
      {
        trustzoneTool.deleteTrustZone(allTz[i].getKeyID());
      }
    }
    catch (Exception e)
    {
      log.println("exception in op deleteAllTrustZones");
      log.println(e.toString());
    }
  }

  /**
   * Linear scan comparing keys; a missing key or a null keyID matches nothing and returns null.
   */
  public TrustZone findTrustZone(String keyID)
  {
    try
    {
      TrustZone[] allTz = trustzoneTool.getAllTrustZones();
      for(int i=0; i<allTz.length; i++)
      {
        if(allTz[i].getKeyID().equals(keyID))
          return allTz[i];
      }
      return null;
    }
    catch (Exception e)
    {
      log.println("exception in op findTrustZone");
      log.println("trustzoneKeyID = "+keyID);
      log.println(e.toString());
      return null;
    }
  }

  /**
   * Looks the zone up by key and writes it back unchanged; false when the key is not found.
   */
  public boolean updateTrustZone(String key)
  {
    return updateTrustZone(findTrustZone(key));
  }

  public boolean updateTrustZone(TrustZone tz)
  {
    if(tz == null)
      return false;
    try
    {
      trustzoneTool.updateTrustZone(tz);
      return true;
    }
    catch (Exception e)
    {
      log.println("exception in op updateTrustZone");
      log.println("trustzoneKeyName = "+tz.getKeyName());
      log.println(e.toString());
      return false;
    }
  }

  public void unmanageAgent(String agentKey)
  {
    try
    {
      agentConfigTool.unmanageNode(agentKey, true);
    }
    catch (Exception e)
    {
      log.println("exception in op unmanageAgent");
      log.println("keyID = "+agentKey);
      log.println(e.toString());
    }
  }

  /**
   * A blank LGNode serves as the query template, so find returns every stored node; only the key
   * names are logged.
   */
  public void listOfLGNode()
  {
    try
    {
      String keyName = "";
      log.println("List of LGNodes");
      BaseData[] ids = configTool.find(new LGNode());
      for(int i=0; i<ids.length; i++)
      {
        keyName = ids[i].getKeyName();
        log.println("  "+keyName);
      }
    }
    catch (Exception e)
    {
      log.println("exception in op listOfLGNode");
      log.println(e.toString());
    }
  }

  public LGNode findLGNode(String keyName)
  {
    return findLGNode(keyName, null);
  }

  /**
   * Looks up a node by key name through a template query. Without ltid, the template limits
   * results to non-flow-map nodes; with ltid, it filters on that id instead. If the query does not
   * give exactly one LGNode, the name is resolved to its canonical host name and the search is
   * repeated under that name. Example: short name h resolving to h.d is retried as h.d. Recursion
   * stops when resolution returns null or the same name, ignoring case.
   */
  public LGNode findLGNode(String keyName, String ltid)
  {
    LGNode lgn = null;
    if(keyName == null)
      return lgn;
    try
    {
      LGNode tLgn = new LGNode();
      tLgn.setKeyName(keyName);
      if (ltid == null)
         tLgn.setIsFlowMap(Boolean.FALSE);
      else
         tLgn.setLTID(ltid);

      BaseData[] ids = configTool.find(tLgn);
      // Zero matches and several matches both take the DNS fallback.
      if(ids.length == 1 && ids[0] instanceof LGNode)
      {
        lgn = (LGNode)load(ids[0]);
      }
      else
      {
        log.println("Resolve full FQDN name for host:\t\t"+keyName);
        String fqdnHostName = nsLookUp(keyName);
        log.println("Full FQDN name resolved to:\t\t\t"+fqdnHostName);
        if (fqdnHostName != null && !keyName.equalsIgnoreCase(fqdnHostName))
        {
            lgn = findLGNode(fqdnHostName, ltid);
        }
      }
    }
    catch (Exception e)
    {
      log.println("exception in op findLGNode");
      log.println(e.toString());
    }
    return lgn;
  }
  /**
   * Scans all nodes and loads the first whose key name equals keyName with case counted. It has no
   * DNS fallback and no flow-map filter, unlike findLGNode. A null keyName throws in compareTo and
   * returns null.
   */
  public LGNode findLGNodeExactName(String keyName)
  {
    LGNode lgn = null;
    try
    {
      BaseData[] ids = configTool.find(new LGNode());
      for(int i=0;i<ids.length;i++)
      {
        BaseData lgnode = ids[i];
        if( lgnode.getKeyName().compareTo(keyName) == 0)
        {
          return (LGNode)load(lgnode);
        }
      }
    }
    catch (Exception e)
    {
      log.println("exception in op findLGNode");
      log.println(e.toString());
    }
    return lgn;
  }

  /**
   * Substring match on key names; for example, svc matches svc1 and mysvc. Returns null rather
   * than an empty array when nothing matches. If an exception occurs partway, the nodes found
   * before it are still returned.
   */
  public LGNode[] findLGNodes(String keyName)
  {
    LGNode lgn = null;
    LGNode[] lgns = null;
    Vector found = new Vector();
    try
    {
      BaseData[] ids = configTool.find(new LGNode());
      for(int i=0;i<ids.length;i++)
      {
        BaseData lgnode = ids[i];
        if( lgnode.getKeyName().indexOf(keyName) != -1)
        {
          lgn = (LGNode)load(lgnode);
          found.addElement(lgn);
        }
      }
    }
    catch (Exception e)
    {
      log.println("exception in op findLGNodes");
      log.println(e.toString());
    }
    if(!found.isEmpty())
    {
      int size = found.size();
      lgns = new LGNode[size];
      for(int i=0; i<size; i++)
        lgns[i] = (LGNode)found.elementAt(i);
    }
    return lgns;
  }

  /**
   * Logs the group names of a node; a null node throws into the catch.
   */
  public void listOfLGGroup(LGNode lgn)
  {
    try
    {
      String keyName = "";
      log.println("List of LGGroup");
      BranchObject[] groups = lgn.getChildren();
      if(groups == null)
        return;
      for(int i=0;i<groups.length;i++)
      {
        keyName = ((BaseData)groups[i]).getKeyName();
        log.println("  "+keyName);
      }
    }
    catch (Exception e)
    {
      log.println("exception in op listOfLGGroup");
      log.println(e.toString());
    }
  }

  public LGGroup findLGGroup(LGNode lgn, String keyName)
  {
     return findLGGroup(lgn, keyName, null);
  }

  /**
   * Loads each child of the node in order and returns the first whose name equals keyName ignoring
   * case and whose LTID is either null or equal to ltid. With ltid null, only groups without an
   * LTID match. Because the scan returns on the first hit, an earlier group with a null LTID wins
   * over a later group with the exact LTID.
   */
  public LGGroup findLGGroup(LGNode lgn, String keyName, String ltid)
  {
    LGGroup lgg = null;
    LGGroup tLgg = null;
    try
    {
      BranchObject[] groups = lgn.getChildren();
      if(groups == null)
      {
        return null;
      }
      for(int i=0; i<groups.length;i++)
      {
        tLgg = (LGGroup)load(groups[i]);
        if((tLgg.getKeyName().equalsIgnoreCase(keyName))&&(tLgg.getLTID() == null))
        {
           return tLgg;
        }
        else if((tLgg.getKeyName().equalsIgnoreCase(keyName))&&(tLgg.getLTID() != null)&&(tLgg.getLTID().equals(ltid)))
        {
            return tLgg;
        }
      }
    }
    catch (Exception e)
    {
      log.println("exception in op findLGGroup");
      log.println(e.toString());
    }
    return lgg;
  }
  /**
   * Matches on the unloaded children with case counted and loads only the hit; LTID plays no part.
   */
  public LGGroup findLGGroupExactName(LGNode lgn, String keyName)
  {
    LGGroup lgg = null;
    BranchObject[] groups = null;
    try
    {
      groups = lgn.getChildren();
      if(groups == null)
      {
        return null;
      }
      for(int i=0; i<groups.length;i++)
      {
        BaseData group = (BaseData)groups[i];
        if(group.getKeyName().compareTo(keyName) == 0)
        {
          return (LGGroup)load(group);
        }
      }
    }
    catch (Exception e)
    {
      log.println("exception in op findLGGroup");
      log.println(e.toString());
    }
    return lgg;
  }

  /**
   * Logs the service names of a group; a null group throws into the catch.
   */
  public void listOfLGService(LGGroup lgg)
  {
    try
    {
      String keyName = "";
      log.println("List of LGService");
      BranchObject[] services = lgg.getChildren();
      if(services == null)
        return;
      for(int i=0;i<services.length;i++)
      {
        keyName = ((BaseData)services[i]).getKeyName();
        log.println("  "+keyName);
      }
    }
    catch (Exception e)
    {
      log.println("exception in op listOfLGService");
      log.println(e.toString());
    }
  }

  public LGService findLGService(LGGroup lgg, String keyName)
  {
     return findLGService( lgg, keyName, null);
  }

  /**
   * Same matching rule as findLGGroup, one level down: name ignoring case, and an LTID that is
   * null or equal to ltid.
   */
  public LGService findLGService(LGGroup lgg, String keyName, String ltid)
  {
    LGService lgs = null;
    LGService tLgs = null;
    try
    {
      BranchObject[] services = lgg.getChildren();
      if(services == null)
      {
        return null;
      }
      for(int i=0; i<services.length;i++)
      {
        tLgs = (LGService)load(services[i]);
        if((tLgs.getKeyName().equalsIgnoreCase(keyName))&&(tLgs.getLTID() == null))
        {
            return tLgs;
        }
        else if((tLgs.getKeyName().equalsIgnoreCase(keyName))&&(tLgs.getLTID() != null)&&(tLgs.getLTID().equals(ltid)))
        {
            return tLgs;
        }
      }
    }
    catch (Exception e)
    {
      log.println("exception in op findLGService");
      log.println(e.toString());
    }
    return lgs;
  }

  public void listOfLGOperation(LGService lgs)
  {
    try
    {
      String keyName = "";
      log.println("List of Operation");
      BranchObject[] operations = lgs.getChildren();
      if(operations == null)
        return;
      for(int i=0;i<operations.length;i++)
      {
        keyName = ((BaseData)operations[i]).getKeyName();
        log.println("  "+keyName);
      }
    }
    catch (Exception e)
    {
      log.println("exception in op listOfLGOperation");
      log.println(e.toString());
    }
  }

  public LGOperation findLGOperation(LGService lgs, String keyName)
  {
     return findLGOperation(lgs, keyName, null);
  }


  /**
   * Same rule again at the operation level.
   */
  public LGOperation findLGOperation(LGService lgs, String keyName, String ltid)
  {
    LGOperation lgo = null;
    LGOperation tLgo = null;
    try
    {
       BranchObject[] operations = lgs.getChildren();

       if(operations == null)
       {
          return null;
       }
       
       for(int i=0; i<operations.length;i++)
       {
          tLgo = (LGOperation)load(operations[i]);
          if((tLgo.getKeyName().equalsIgnoreCase(keyName))&&(tLgo.getLTID() == null))
          {
              return tLgo;
          }
          else if((tLgo.getKeyName().equalsIgnoreCase(keyName))&&(tLgo.getLTID() != null)&&(tLgo.getLTID().equals(ltid)))
          {
              return tLgo;
          }
       }
    }
    catch (Exception e)
    {
       log.println("exception in op findLGOperation");
       log.println(e.toString());
    }
    return lgo;
  }


  /**
   * Passes statType 4 to the five-argument form.
   */
  public long getTotalCalls(String keyID, long startTime, long endTime, boolean faults)
  {
    return getTotalCalls(keyID, startTime, endTime, 4, faults);
  }

  /**
   * Compares the in-plus-out total of calls or faults for the service over [startTime, endTime]
   * with nbCalls. getTotalCalls returns 0 after a failed query, so an error reads as zero calls
   * and passes when 0 is expected.
   */
  public boolean checkServiceCalls(LGService lgs, long nbCalls, boolean faults, long startTime, long endTime)
  {
    try
    {
      log.println("Check number of calls for "+lgs.getKeyName());
      long nbCallG = getTotalCalls(lgs.getKeyID(), startTime, endTime, 4, faults);

      if(faults)
      {
        log.println("  Expected "+nbCalls+" faults");
        log.println("  Got "+nbCallG+" faults");
      }
      else
      {
        log.println("  Expected "+nbCalls+" calls");
        log.println("  Got "+nbCallG+" calls");
      }

      if(nbCallG!=nbCalls)
      {
        log.println("  number of calls is wrong");
        return false;
      }
      else
        log.println("  number of calls is correct");

      return true;
    }
    catch(Exception e)
    {
      log.println("unexpected exceptions: "+e.getMessage());
    }
    return false;
  }

  /**
   * Sums the inbound and outbound history buckets of the site statistics for the window. Example:
   * inbound buckets 3 and 2 plus an outbound bucket of 4 give 9. On error, 0 is logged and
   * returned.
   */
  public long getTotalCalls(String keyID, long startTime, long endTime, int statType, boolean faults)
  {
    long nbCalls = 0;
    try
    {
      SiteStatsQuery query = new SiteStatsQuery();
      NetworkComponentHandle handle = new NetworkComponentHandle();
      handle.setKey(keyID);
      query.setHandle(handle);

      TimeRangeQuery timeRangeQuery = new TimeRangeQuery();
      Date endTime1 = new Date(endTime);
      GregorianCalendar endCal = new GregorianCalendar();
      endCal.setTime(endTime1);
      timeRangeQuery.setEndTime(endCal);
      Date startTime1 = new Date(startTime);
      GregorianCalendar startCal = new GregorianCalendar();
      startCal.setTime(startTime1);
      timeRangeQuery.setStartTime(startCal);

      query.setTimeRange(timeRangeQuery);

      SiteStatsTO site = lgNetworkTool.computeSiteStats(query);
      // The bucket helper counts faults instead of calls when faults is true.
      long inTotal = getTotalCalls(site.getInHistory(), faults);
      log.println("Total number of inCalls "+inTotal);
      long outTotal = getTotalCalls(site.getOutHistory(), faults);
      log.println("Total number of outCalls "+outTotal);
      nbCalls = inTotal+outTotal;
    }
    catch(Exception e)
    {
      log.println("exception in op getTotalCalls");
      log.println(e.toString());
    }

    return nbCalls;
  }

  public long getTotalCalls(LGOperation lgo, long startTime, long endTime, int statType, boolean faults)
  {
    return getTotalCalls(lgo.getKeyID(), startTime, endTime, statType, faults);
  }

  public long getTotalCalls(LGOperation lgo, long startTime, long endTime, boolean faults)
  {
    return getTotalCalls(lgo.getKeyID(), startTime, endTime, faults);
  }

  /**
   * Adds getTotalFaults or getTotalCalls of each bucket, depending on faults; null or empty input
   * returns 0. Example: buckets with 5 and 7 calls give 12.
   */
  public long getTotalCalls(CallData[] data, boolean faults)
  {
    long nbCall = 0;
    try
    {
      if(data == null || data.length == 0)
        return 0;
      for(int i=0; i<data.length; i++)
      {
        log.println("\t\tcall data time stamp start interval:\t\t"+new Date(data[i].getIntervalStart()).toString());
        log.println("\t\tcall data time stamp end interval:\t\t"+new Date(data[i].getIntervalEnd()).toString());
        if( faults )
        {
          nbCall = nbCall+data[i].getTotalFaults();
          log.println("\t\ttotal calls for interval:\t\t\t"+data[i].getTotalFaults());
        }
        else
        {
          nbCall = nbCall+data[i].getTotalCalls();
          log.println("\t\ttotal calls for interval:\t\t\t"+data[i].getTotalCalls());
        }
      }
    }
    catch(Exception e)
    {
      log.println("exception in op getTotalCalls");
      log.println(e.toString());
    }
    return nbCall;
  }
 /***************************
  *tmpLevel0 is the LGGroup level
  *tmpLevel1 is the LGService level
  *tmpLevel2 is the LGOperation level
  ****************************/
  public String getLGNodeOp(String lgNodeKey, String lgGroup, String lgService, String lgOp)
  {
    String keyID = null;
    String tmpLevel0 = null;
    String tmpLevel1 = null;
    String tmpLevel2 = null;

    try
    {
      // Descends from the node to the group, service and operation by name through getLGNodeChild,
      // stopping at the first level with no match, so null means some level was missing.
      tmpLevel0 = getLGNodeChild(lgNodeKey, lgGroup);
      if(tmpLevel0 != null)
        tmpLevel1 = getLGNodeChild(tmpLevel0, lgService);
      if(tmpLevel1 != null)
        tmpLevel2 = getLGNodeChild(tmpLevel1, lgOp);
      keyID =  tmpLevel2;
    }
    catch (Exception e)
    {
      log.println("exception in op getLGNodeOp");
      log.println(e.toString());
    }
    return keyID;
  }

   /**
    * Finds a child key by name. It first tries a full match ignoring case; only if none exists
    * does it take the first child whose lower-case name contains childObjName in lower case.
    * Example: children Orders and OrderService with name order have no full match, so Orders, the
    * first containing it, is returned. Load failures propagate to the caller.
    */
   public String getLGNodeChild(String parentObjKey, String childObjName) throws Exception
   {
      String childObjKey = null;
      BranchObject bo = (BranchObject)load(parentObjKey);
      BranchObject[] boAr = bo.getChildren();

      if(isBlank(boAr))
      {
        return childObjKey;
      }
      for(int i=0; i<boAr.length; i++)
      {
         if((boAr[i].getKeyName().toLowerCase()).equalsIgnoreCase(childObjName))
         {
            childObjKey = boAr[i].getKeyID();
            return childObjKey;
         }
      }
      // perform partial name match
      for(int i=0; i<boAr.length; i++)
      {
         // The partial pass runs only after the full pass finds nothing, so an exact name is never
         // shadowed by an earlier partial match.
         if(((boAr[i].getKeyName().toLowerCase()).indexOf(childObjName.toLowerCase()))>-1)
         {
            childObjKey = boAr[i].getKeyID();
            return childObjKey;
         }
      }
      return childObjKey;
   }


  /**
   * Checks the call site's combined in-plus-out call total over the given window; a null site
   * returns false after a log line.
   */
  public boolean checkCall(LGCallSite callSite, String nsgoKey, long numberCalls, long startTime, long endTime)
  {
    if(callSite == null)
    {
      log.println("unable to find LGCallSite for NGSO path "+nsgoKey);
      return false;
    }
    long calls = getTotalCalls(callSite.getKeyID(), startTime, endTime, false);
    log.println("total calls for LGCallSite "+nsgoKey+" = "+calls);
    if(calls != numberCalls)
    {
      log.println("total calls expected " + numberCalls + " is not equal to generated ");
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Forwards to the overload without callCount.
   */
  public boolean validateLGCallSiteCalls(LGCallSite lgcs, String callCount, long nbinCall, long nboutCall, boolean inFaults, boolean outFaults)
  {
     return validateLGCallSiteCalls(lgcs, nbinCall, nboutCall, inFaults, outFaults);
  }

  public boolean validateLGCallSiteCalls(LGCallSite lgcs, long nbinCall, long nboutCall, boolean inFaults, boolean outFaults)
  {
     return validateLGCallSiteCalls(lgcs, nbinCall, nboutCall, inFaults, outFaults, null);
  }

  /**
   * Compares the inbound and outbound totals separately, each counting calls or faults by its own
   * flag. The window comes from the inherited startTime and endTime fields, not from arguments.
   * Passes only when both totals match.
   */
  public boolean validateLGCallSiteCalls(LGCallSite lgcs, long nbinCall, long nboutCall, boolean inFaults, boolean outFaults, String statDomainId)
  {
    if(lgcs == null)
    {
      log.println("Call to op validateLGCallSiteCalls(..) returned false variable LGCallSite is set to null");
      return false;
    }
    try
    {
      String lgoPath = lgcallsiteTool.computeDisplayPath(lgcs);
      log.println("================================================================");
      log.println("Validate total in/out operation calls for LGCallSite: "+lgoPath);

      long lgcsincall = getLGCallSiteInCalls(lgcs.getKeyID(), inFaults, statDomainId);
      log.println("\nTotal number of inCalls:\t\t"+lgcsincall+"\n");
      log.println("Expected number of inCalls:\t\t"+nbinCall+"\n");

      long lgcsOutcall = getLGCallSiteOutCalls(lgcs.getKeyID(), outFaults, statDomainId);
      log.println("\nTotal number of outCalls:\t\t"+lgcsOutcall+"\n");
      log.println("Expected number of outCalls:\t\t"+nboutCall+"\n");

      if((lgcsincall == nbinCall)&&(lgcsOutcall == nboutCall))
      {
        log.println("Validation PASSED");
        return true;
      }
      else
      {
        log.println("Validation FAILED");
        return false;
      }
    }
    catch(Exception e)
    {
      log.println("exception in op validateLGCallSiteCalls");
      log.println(e.toString());
    }
    return false;
  }

  /**
   * The in and out helpers differ only in which history they read; a null statDomainId leaves the
   * domain unset.
   */
  public long getLGCallSiteInCalls(String lgcsKey, boolean faults)
  {
     return getLGCallSiteTotalCalls(lgcsKey, true, faults, null);
  }

  public long getLGCallSiteInCalls(String lgcsKey, boolean faults, String statDomainId)
  {
     return getLGCallSiteTotalCalls(lgcsKey, true, faults, statDomainId);
  }

  public long getLGCallSiteOutCalls(String lgcsKey, boolean faults)
  {
     return getLGCallSiteTotalCalls(lgcsKey, false, faults, null);
  }

  public long getLGCallSiteOutCalls(String lgcsKey, boolean faults, String statDomainId)
  {
     return getLGCallSiteTotalCalls(lgcsKey, false, faults, statDomainId);
  }

  public long getLGCallSiteOutCalls(String lgcsKey, boolean b, boolean faults)
  {
    return getLGCallSiteTotalCalls(lgcsKey, false, faults, null);
  }

   /**
    * Uses the inherited startTime and endTime fields as the window, so callers must set them
    * first. A non-null statDomainId is added to the query. Returns the inbound history total when
    * incall is true, the outbound total otherwise, and 0 on error.
    */
   public long getLGCallSiteTotalCalls(String lgcsKey, boolean incall, boolean faults, String statDomainId)
   {
      long nbCalls = 0;
      try
      {
         SiteStatsQuery sQuery = new SiteStatsQuery();
         NetworkComponentHandle handle = new NetworkComponentHandle();
         handle.setKey(lgcsKey);
         sQuery.setHandle(handle);

         TimeRangeQuery timeRangeQuery = new TimeRangeQuery();
         Calendar start=Calendar.getInstance();
         start.setTimeInMillis(startTime);
         timeRangeQuery.setStartTime(start);
         Calendar end=Calendar.getInstance();
         end.setTimeInMillis(endTime);
         timeRangeQuery.setEndTime(end);

         sQuery.setTimeRange(timeRangeQuery);
         if (statDomainId!=null)
            sQuery.setStatDomainID(statDomainId);

         SiteStatsTO site = lgNetworkTool.computeSiteStats(sQuery);
         if(incall)
            nbCalls=getTotalCalls(site.getInHistory(), faults);
         else
            nbCalls =getTotalCalls(site.getOutHistory(), faults);
      }
      catch(Exception e)
      {
        log.println("exception in op getLGCallSiteTotalCalls");
        log.println(e.toString());
      }
      return nbCalls;
   }


  /**
   * Without explicit times, the inherited startTime and endTime fields form the window.
   */
  public boolean validateActiveLinks(LGCallSite lgCallSiteconsumer,
                                     LGCallSite lgCallSiteprovider,
                                     long expectedincall,
                                     long expectedoutcall, boolean faults)
  {
      return validateActiveLinks(lgCallSiteconsumer, lgCallSiteprovider, expectedincall, expectedoutcall, faults, startTime, endTime, null);
  }

  public boolean validateActiveLinks(LGCallSite lgCallSiteconsumer,
                                     LGCallSite lgCallSiteprovider,
                                     long expectedincall,
                                     long expectedoutcall, boolean faults, String statDomainId)
  {
      return validateActiveLinks(lgCallSiteconsumer, lgCallSiteprovider, expectedincall, expectedoutcall, faults, startTime, endTime, statDomainId);
  }

  public boolean validateActiveLinks(LGCallSite lgCallSiteconsumer,
                                     LGCallSite lgCallSiteprovider,
                                     long expectedincall,
                                     long expectedoutcall, boolean faults,
                                     long startTime,
                                     long endTime)
  {
      return validateActiveLinks(lgCallSiteconsumer, lgCallSiteprovider, expectedincall, expectedoutcall, faults, startTime, endTime, null);
  }

  /**
   * Queries statistics for the consumer site with the provider as its peer. The outbound history
   * is read as consumer calls and the inbound history as provider calls. A non-null dormant date
   * means no activity in the window, and the check fails. Both histories null means no link, and
   * it fails too. Otherwise both totals must equal the expected counts, with a null history
   * counting as 0.
   */
  public boolean validateActiveLinks(LGCallSite lgCallSiteconsumer,
                                     LGCallSite lgCallSiteprovider,
                                     long expectedincall,
                                     long expectedoutcall,
                                     boolean faults,
                                     long startTime,
                                     long endTime,
                                     String statDomainId)
  {
    if((lgCallSiteconsumer == null)||(lgCallSiteprovider == null))
    {
      log.println("Call to op validateActiveLinks(..) returned false. input variables consumersite/providersite set to null");
      return false;
    }
    try
    {
      SiteStatsQuery sQuery = new SiteStatsQuery();

      NetworkComponentHandle handle = new NetworkComponentHandle();
      handle.setKey(lgCallSiteconsumer.getKeyID());
      sQuery.setHandle(handle);

      // The peer handle narrows the statistics to traffic between these two sites.
      NetworkComponentHandle peerHandle = new NetworkComponentHandle();
      peerHandle.setKey(lgCallSiteprovider.getKeyID());
      sQuery.setPeerHandle(peerHandle);

      TimeRangeQuery timeRangeQuery = new TimeRangeQuery();
      Calendar start=convertTimeToCalendar(startTime);
      Calendar end=convertTimeToCalendar(endTime);
      timeRangeQuery.setStartTime(start);
      timeRangeQuery.setEndTime(end);
      sQuery.setTimeRange(timeRangeQuery);

      if (statDomainId!=null)
      {
         sQuery.setStatDomainID(statDomainId);
      }
      SiteStatsTO site = lgNetworkTool.computeSiteStats(sQuery);
      Calendar dormantTime = site.getDormantDate();

      CallData[] consumerCalls = site.getOutHistory();
      CallData[] providerCalls = site.getInHistory();

      log.println("===============================================================");
      log.println("Validate active links between consumer/provider sites");
      log.println("\nconsumer site -----------------> "+ lgcallsiteTool.computeDisplayPath(lgCallSiteconsumer));
      log.println("provider site -----------------> "+ lgcallsiteTool.computeDisplayPath(lgCallSiteprovider)+"\n");

      // The dormant date is tested before the histories, so a dormant pair fails even when history
      // data is present.
      if(dormantTime != null)
      {
         log.println("No active links for current time range");
         return false;
      }
      else if((dormantTime == null)&&(consumerCalls == null)&&(providerCalls == null))
      {
         log.println("No links exist between callsite's selected");
         return false;
      }
      else//Here consumerCalls can be null
      {
         if(dormantTime!=null)
         {
            return false;
         }
         else
         {
            // getTotalCalls treats a null history as 0, so one missing side can still pass when 0
            // is expected.
            long inCalls = getTotalCalls(providerCalls, faults);
            log.println("\nTotal number of inCalls:\t\t"+ inCalls+"\n");
            log.println("Expected number of inCalls:\t\t"+expectedincall+"\n");

            long outCalls = getTotalCalls(consumerCalls, faults);
            log.println("\nTotal number of outCalls:\t\t"+ outCalls+"\n");
            log.println("Expected number of outCalls:\t\t"+expectedoutcall+"\n");

            if((expectedincall == inCalls)&&(expectedoutcall == outCalls))
            {
               log.println("Validation PASSED");
               return true;
            }
            log.println("Validation FAILED");
            return false;
         }
      }
    }
    catch(Exception e)
    {
      log.println("exception in op validateActiveLinks");
      log.println(e.toString());
      e.printStackTrace();
    }
    return false;
  }
  public Calendar convertTimeToCalendar(long time)
  {
     GregorianCalendar  startCal = new GregorianCalendar();
     startCal.setTimeInMillis(time);
     return startCal;
  }

  /**
   * Builds a path-statistics query for the call site over the window, limited to the logical
   * prefix of siteLTID. A published overview layout carrying the same prefix, with one-hop
   * included, is saved first, and its stored key replaces the placeholder key on the handle.
   * Returns the down links when getInbound is true, the up links otherwise, and null on error.
   */
  public NetworkLinkTO[] getLinks(String lgcsKey, long startTime, long endTime, String siteLTID, boolean getInbound)
  {
    NetworkLinkTO[] links = null;
    try
    {
      NetworkPathStatsQuery sQuery = new NetworkPathStatsQuery();
      NetworkComponentHandle handle = new NetworkComponentHandle();
      handle.setKey(lgcsKey);
      sQuery.setHandle(handle);

      TimeRangeQuery timeRangeQuery = new TimeRangeQuery();
      Date endTime1 = new Date(endTime);
      GregorianCalendar endCal = new GregorianCalendar();
      endCal.setTime(endTime1);
      timeRangeQuery.setEndTime(endCal);
      Date startTime1 = new Date(startTime);
      GregorianCalendar startCal = new GregorianCalendar();
      startCal.setTime(startTime1);
      timeRangeQuery.setStartTime(startCal);
      sQuery.setTimeRange(timeRangeQuery);

      sQuery.setStatType(LGStatType.TOTAL_CALLS);

      // The server maps the site's LTID to the prefix used both as the link filter and in the
      // layout.
      String logicalprefix = logicalModelTool.getLogicalPrefixForSite(siteLTID);
      String [] logicalIDies = new String[1];
      logicalIDies[0]= logicalprefix;
      sQuery.setLinkPrefixes(logicalIDies);

      NetworkOverviewLayoutHandle networkLayoutHandle = new NetworkOverviewLayoutHandle();
      networkLayoutHandle.setKey("LayoutKeyID-QA");
      NetworkOverviewLayout newLayoutToken = new NetworkOverviewLayout();
      newLayoutToken.setLogicalModelElementPrefixes(logicalIDies);
      newLayoutToken.setOneHopIncluded(new Boolean(true));
      setAsPublished( newLayoutToken );
      // Each call saves a new layout object; the returned copy carries the key the query needs.
      newLayoutToken = (NetworkOverviewLayout)configTool.set(newLayoutToken);
      networkLayoutHandle.setKey(newLayoutToken.getKeyID());
      sQuery.setNetworkLayoutHandle(networkLayoutHandle);
      NetworkPathRootStatsTO pathStatRoot =  lgNetworkTool.computePathStats(sQuery);
      if(getInbound)
         links = pathStatRoot.getDownLinks();
      else
         links = pathStatRoot.getUpLinks();

log.println();
    }
    catch(Exception e)
    {
      log.println("exception in op getLinks");
      log.println(e.toString());
      e.printStackTrace();
    }
    return links;
  }

  // true if the destination (or source) site of any link matches siteLTID
  public boolean checkCallsite(NetworkLinkTO[] links, String siteLTID, boolean findDest)
  {
    // For each link, the endpoint key is resolved to an overview node and replaced by its
    // associated site id. If that lookup throws, the raw key is compared instead. A null links
    // array throws NullPointerException to the caller.
    int size = links.length;
    NetworkOverviewNode node = null;
    for(int i=0; i<size; i++)
    {
      String link = null;
      if(findDest)
        link = links[i].getDest();
      else
        link = links[i].getSource();

      try
      {
        node = (NetworkOverviewNode)getBaseData(link);
        String siteID = node.getNodeKey().getAssociatedSiteId();
        link = siteID;
      }
      catch (Exception e){}
      if(link.equals(siteLTID))
        return true;
    }
    return false;
  }

  /**
   * Exact child lookup ignoring case that also accepts the name with .asmx appended. Example: name
   * Orders matches a child named orders.asmx. There is no partial matching, unlike getLGNodeChild,
   * and errors return null instead of propagating.
   */
  public String getLGNodeChild1(String parentObjKey, String childObjName)
  {
    String childObjKey = null;
    try
    {
      BranchObject bo = (BranchObject)load(parentObjKey);
      BranchObject[] boAr = bo.getChildren();
      if(isBlank(boAr))
      {
        return childObjKey;
      }
      for(int i=0; i<boAr.length; i++)
      {


         String dst = (boAr[i].getKeyName().toLowerCase());
         String src = childObjName.toLowerCase();
         String src2 = childObjName.toLowerCase() + ".asmx";
         int cmpName = dst.compareTo(src);
         int cmpAsmx = dst.compareTo(src2);
         if(cmpName == 0 || cmpAsmx == 0)
         {
            childObjKey = boAr[i].getKeyID();
            return childObjKey;
         }
      }
    }
    catch (Exception e)
    {
      log.println("exception in op getLGNodeChild1");
      log.println(e.toString());
    }
    return childObjKey;
  }

  /**
   * Returns the child keys in getChildren order. A null children array throws into the catch and
   * returns null.
   */
  public String[] getLGNodeChildrend(String parentKey)
  {
    String[] children = null;
    try
    {
      BranchObject bo = (BranchObject)load(parentKey);
      BranchObject[] boAr = bo.getChildren();
      children = new String[boAr.length];
      for(int i=0; i<children.length; i++)
      {
         children[i] = boAr[i].getKeyID();
      }
    }
    catch(Exception e)
    {
      log.println("exception in op getLGNodeChildrend");
      log.println("lgnodekeyID = "+parentKey);
      log.println(e.toString());
    }
    return children;
  }

  /**
   * Unlike extractHostFromUrl, which parses the text locally, this asks the server to compute
   * endpoints for the URL and returns the first one.
   */
  public String extractHostFromURL(String urlAgent)
  {
    try
    {
      String[] urlAgents = new String[1];
      urlAgents[0] = urlAgent;
      String[] results = lgcallsiteTool.computeEndpointsFromURLs(urlAgents);

      if(isBlank(results))
      {
        log.println("urlAgent = "+urlAgent+" is invalid");
        return null;
      }

      return results[0];
    }
    catch(Exception e)
    {
      log.println("exception in op getStatDataFromServer");
      log.println(e.toString());
    }
    return null;
  }

  /**
   * The first unmanage that throws stops the loop, leaving the remaining agents managed.
   */
  public void unmanageAllAgents()
  {
    try
    {
      AgentConfig[] allAc = agentConfigTool.getAllAgents();
      for(int i=0; i<allAc.length; i++)
      {
        agentConfigTool.unmanageNode(allAc[i].getKeyID(), true);
      }
    }
    catch(Exception e)
    {
      log.println("exception in op unmanageAllAgents");
      log.println(e.toString());
    }
  }

  /**
   * Returns the key of the first agent only, or null when there are none.
   */
  public String getConfiguredAgents()
  {
    try
    {
      AgentConfig[] allAc = agentConfigTool.getAllAgents();
      if(isBlank(allAc))
      {
         return null;
      }
      return allAc[0].getKeyID();
    }
    catch(Exception e)
    {
      log.println("exception in op getConfiguredAgents");
      log.println(e.toString());
    }
    return null;
  }

    /**
     * Fetches the links of the node's site, with pnpEndpoint used as the site LTID both for the
     * prefix filter and for the match. inbound selects the down links and matches their
     * destinations; otherwise it selects the up links and matches their sources.
     */
    public boolean checkLink(LGNode inLink, String pnpEndpoint, boolean inbound, String type, long startTime, long endTime)
    {
       if(inLink == null)
        {
          log.println("  the node is null");
          return false;
        }

        String lgcsKey = inLink.getKeyID();
        log.println("  The node name: "+inLink.getKeyName());
        log.println("  The node key: "+inLink.getKeyID());
        NetworkLinkTO[] links = null;
        links = getLinks(lgcsKey, startTime, endTime, pnpEndpoint, inbound);
        return checkCallsite( links, pnpEndpoint, inbound);
    }

   /**
    * Finds the operation by name without an LTID, then compares its in-plus-out total over the
    * given window with nbCalls.
    */
   public boolean checkOperation(LGService lgs, String lgoKey, long nbCalls, boolean faults, long startTime, long endTime)
   {
     try
     {
       log.println("Check "+lgoKey+" Operation");
       LGOperation lgo = findLGOperation(lgs, lgoKey);
       if(lgo == null)
       {
         log.println("  Can't find operation: "+lgoKey);
         return false;
       }
       log.println("  Found operation: "+lgoKey);
       log.println("  op: "+lgo.getKeyID());

       log.println("Check number of calls for "+lgoKey+" Operation");
       long nbCallG = getTotalCalls(lgo, startTime, endTime, faults);
       if(faults)
       {
         log.println("  Expected "+nbCalls+" faults");
         log.println("  Got "+nbCallG+" faults");
       }
       else
       {
         log.println("  Expected "+nbCalls+" calls");
         log.println("  Got "+nbCallG+" calls");
       }

       if(nbCallG!=nbCalls)
       {
         log.println("  number of calls is wrong");
         return false;
       }
       else
         log.println("  number of calls is correct");
       return true;
     }
     catch(Exception e)
     {
       log.println("unexpected exceptions: "+e.getMessage());
     }
     return false;
   }

   /**
    * Returns the first plugin whose class name matches exactly. Not found and error both end with
    * the same log line and null.
    */
   public AlertPluginConfigLC getAlertPlugIn(String className)
   {
      try
      {
         AlertPluginConfigLC[] allPlugIns = alertTool.getAlertPlugins();
         int i;
         for (i=0; i< allPlugIns.length; i++)
         {
            if (allPlugIns[i].getClassName().equals(className))
               return allPlugIns[i];
         }
      }
      catch(Exception e)
      {
        log.println("exception in op getAlertPlugin");
        log.println(e.toString());
      }
      log.println("unable to find AlertPlugIn with class name = "+className);
      return null;
   }

   /**
    * Creates an alert action that runs the stored plugin as, scoped to the policy group lgOwner,
    * with match policy 1, and returns its key or null.
    */
   public String addAlertNotify(AlertPluginConfigLC as, String lgOwner, String lgFlowmapKey)
   {
      String keyID = null;
      try
      {
         AlertActionConfig action = new AlertActionConfig();
         AlertPluginConfigLC emailPlugin = (AlertPluginConfigLC)load(as);
         action.setLoadableClass(emailPlugin);
         action.setPolicyGroupKeyID(lgOwner);
         action.setPolicyMatchPolicy(new Integer(1));
         keyID = alertTool.addAlertAction(action);
         return keyID;
      }
      catch(Exception e)
      {
         log.println("exception in op addAlertNotify");
         log.println(e.toString());
      }
      return keyID;
   }

   /**
    * Refers to the plugin by its fixed key only, without loading it. It passes two parameters: the
    * address and a flag string; for example, supplement true gives supplement=true. The policy
    * group key is the empty string.
    */
   public String addAlertNotify(String email, boolean supplement, int whichPolicy)
   {
      try
      {
         AlertActionConfig action = new AlertActionConfig();
         AlertPluginConfigLC emailPlugin = new AlertPluginConfigLC();
         emailPlugin.setKeyID("LookingGlass.EmailPlugin");
         action.setLoadableClass(emailPlugin);
         String [] params = new String[2];
         params[0] = email;
         params[1] = "supplement="+supplement;
         action.setPluginParams(params);

         action.setPolicyGroupKeyID("");
         action.setPolicyMatchPolicy(new Integer(whichPolicy));

         return alertTool.addAlertAction(action);
      }
      catch(Exception e)
      {
         log.println("exception in op addAlertNotify");
         log.println(e.toString());
      }
      return null;
   }

   public boolean updateAlertNotify(AlertActionConfig action)
   {
      if(action == null)
         return false;
      try
      {
         alertTool.updateAlertAction(action);
         return true;
      }
      catch(Exception e)
      {
         log.println("exception in op updateAlertNotify");
         log.println("Alert Notify Key name = "+action.getKeyName());
         log.println(e.toString());
      }
      return false;
   }

   public boolean deleteAlertNotify(String keyID)
   {
      if(keyID == null)
         return false;
      try
      {
         alertTool.deleteAlertAction(keyID);
         return true;
      }
      catch(Exception e)
      {
         log.println("exception in op deleteAlertNotify");
         log.println("Alert Notify Key id = "+keyID);
         log.println(e.toString());
      }
      return false;
   }

   /**
    * Tries every action and combines the results with the non-short-circuit &, so a failed delete
    * does not stop the rest but makes the result false. Example: results true, false, true give
    * false.
    */
   public boolean deleteAllAlertNotifies()
   {
      try
      {
         boolean deleteStatus = true;
         int i;
         AlertActionConfig[] allAlerts = alertTool.getAlertActions();
         for (i=0; i<allAlerts.length; i++)
         {
            deleteStatus = deleteStatus & deleteAlertNotify(allAlerts[i].getKeyID());
         }
         return deleteStatus;
      }
      catch(Exception e)
      {
         log.println("exception in op deleteAllAlertNotifies");
         log.println(e.toString());
      }
      return false;

   }

   /**
    * The default delimiter / splits paths of the form node/group/service/operation.
    */
   public LGCallSite findLGCallSite(String pnpEndpoint)
   {
     return findLGCallSite(pnpEndpoint, "/", null);
   }

   public LGCallSite findLGCallSite(String pnpEndpoint, String delimiter)
   {
     return findLGCallSite(pnpEndpoint, delimiter, null);
   }

   public String computeDisplayPath(LGCallSite lgCallSite)
   {
      try
      {
         return lgcallsiteTool.computeDisplayPath(lgCallSite);
      }
      catch(Exception e)
      {
         log.println("exception in op computeDisplayPath");
         log.println(e.toString());
      }
      return "unable to compute display path";
   }

   /**
    * Splits the path and resolves each level under the one found before it, passing ltid down.
    */
   public LGCallSite findLGCallSite(String pnpEndpoint, String delimiter, String ltid)
   {
      LGCallSite lgcls = null;
      LGNode lgn = null;
      LGGroup lgg = null;
      LGService lgs = null;
      LGOperation lgo = null;
      log.println("\nAttempt to find LGCallSite for NGSO:\t\t"+pnpEndpoint);
      if (pnpEndpoint == null)
      {
        return lgcls;
      }
      // split takes a regular expression, so delimiters such as . or | must be escaped by the
      // caller.
      String[] sites = pnpEndpoint.split(delimiter);
      int lengthSites = sites.length;

      if(lengthSites > 0)
         lgn = findLGNode(sites[0], ltid);
      if((lgn != null) && (lengthSites > 1))
         lgg = findLGGroup(lgn, sites[1], ltid);
      if((lgg != null) && (lengthSites > 2))
         lgs = findLGService(lgg, sites[2], ltid);
      if((lgs != null) && (lengthSites > 3))
         lgo = findLGOperation(lgs, sites[3], ltid);

      // The number of parts picks the level to return. The lower cases fall through only to deeper
      // levels, which were never looked up for a shorter path and stay null. So one part returns
      // the node, four parts return only the operation, and five or more return null.
      switch(lengthSites)
      {
         case 1:
            if(lgn != null)
            {
               log.println("\nFound Node:\t\t"+ computeDisplayPath((LGCallSite)lgn));
               return  (LGCallSite)lgn;
            }
            // Fall Thru
         case 2:
            if(lgg != null)
            {
               log.println("\nFound LGGroup:\t\t"+ computeDisplayPath((LGCallSite)lgg));
               return (LGCallSite)lgg;
            }
            // Fall Thru
         case 3:
            if(lgs != null)
            {
               log.println("\nFound LGService:\t\t"+ computeDisplayPath((LGCallSite)lgs));
               return (LGCallSite)lgs;
            }
            // Fall Thru
         case 4:
            if(lgo != null)
            {
               log.println("\nFound LGOperation:\t\t"+ computeDisplayPath((LGCallSite)lgo));
               return (LGCallSite)lgo;
            }
            // Fall Thru
         default:
           break;
      }
      log.println("\nUnable to find LGCallSite for NGSO:\t\t"+pnpEndpoint);
      return lgcls;
   }

   /**
    * True when the alert loaded by key has WARNING or ALARM severity and its message equals
    * tableHeader exactly. Any other severity, a different message, or a load failure gives false.
    */
   public boolean findWarningAlert(String tableHeader, String alertKeyID)
   {
     LGAlert lgAlert = null;
     boolean foundAlertMessage = false;
     try
     {
       log.println("=================================================");
       log.println("find alert with keyID = "+alertKeyID );
       lgAlert = (LGAlert)load(alertKeyID);
       if(lgAlert != null)
       {
          LGAlertSeverity sev = lgAlert.getSeverity();
          log.println("message = " + lgAlert.getMessage());
          if((sev.getValue().equals(LGAlertSeverity.WARNING.getValue()))&& (lgAlert.getMessage().equals(tableHeader)))
          {
             foundAlertMessage = true;
          }
          if((sev.getValue().equals(LGAlertSeverity.ALARM.getValue()))&& (lgAlert.getMessage().equals(tableHeader)))
          {
             foundAlertMessage = true;
          }
       }
       log.println("=================================================");
     }
     catch (Exception e)
     {
       log.println("exception in op findWarningAlert");
       log.println("msg = "+tableHeader);
       log.println("keyID = "+alertKeyID);
       log.println(e.toString());
     }
     return foundAlertMessage;
   }

   /**
    * Loads each alert's site and casts it to LGOperation; a site of another type throws into the
    * catch, which ends the scan and returns false. A match needs the operation's parent name to
    * equal serviceName and the message to equal message.
    */
   public boolean findOPAlert(LGAlert[] allAlerts, String serviceName, String message)
   {
     boolean opAlertExists = false;
     try
     {
        for(int i=0; i<allAlerts.length; i++)
        {
           LGOperation site = (LGOperation)load(allAlerts[i].getSite());
           String alertServiceName = site.getParent().getKeyName();
           String alertMessage = allAlerts[i].getMessage();

           if(serviceName.equals(alertServiceName)&&(message.equals(alertMessage)))
             return true;
        }
     }
     catch (Exception e)
     {
        e.printStackTrace();
     }
     return opAlertExists;
   }
   public boolean findOPAlert(LGAlert[] allAlerts, String serviceName, String operationName, String message)
   {
     return findOPAlert(allAlerts, null, serviceName, operationName, message);
   }

   /**
    * Derives node, service and operation names from each alert's site. An operation site gives all
    * three through its service parent; a service site gives the service and the node. A null
    * operationName or nodeName leaves that name out of the comparison. Errors print a stack trace
    * and return false.
    */
   public boolean findOPAlert(LGAlert[] allAlerts, String nodeName, String serviceName, String operationName, String message)
   {
     boolean opAlertExists = false;
     try
     {
        String alertNodeName = null;
        String alertServiceName = null;
        String alertOperationName = null;
        for(int i=0; i<allAlerts.length; i++)
        {
           LGService service = null;
           LGCallSite site = (LGCallSite)load(allAlerts[i].getSite());
           if(site instanceof LGOperation)
           {
              alertOperationName = site.getKeyName();
              service = (LGService)load(site.getParent());
              alertServiceName = service.getKeyName();
              alertNodeName = service.getParent().getKeyName();
           }
           if(site instanceof LGService)
           {
              alertServiceName = site.getKeyName();
              alertNodeName = site.getParent().getKeyName();
           }
           String alertMessage = allAlerts[i].getMessage();

           if(operationName!=null)
           {
              if(nodeName!=null)
              {
                 if((nodeName.equals(alertNodeName)&&(serviceName.equals(alertServiceName)&&(operationName.equals(alertOperationName)))&&(message.equals(alertMessage))))
                    return true;
              }
              else if((serviceName.equals(alertServiceName)&&(operationName.equals(alertOperationName)))&&(message.equals(alertMessage)))
                 return true;
           }
           else
           {
              if(nodeName!=null)
              {
                 if((nodeName.equals(alertNodeName)&&(serviceName.equals(alertServiceName)))&&(message.equals(alertMessage)))
                    return true;
              }
              else if((serviceName.equals(alertServiceName))&&(message.equals(alertMessage)))
                 return true;
           }
        }
     }
     catch (Exception e)
     {
        e.printStackTrace();
     }
     return opAlertExists;
   }

   /**
    * Prints the node, service and operation of the alert's site. For a service site the operation
    * prints as null; for other site types all three print as null.
    */
   public void dumpAlertInfo(String keyID)
   {
      try
      {
         LGAlert eAlert = (LGAlert)load(keyID);
         LGCallSite site;
         LGService service;
         String serviceName = null;
         String operationName = null;
         String nodeName = null;
         if(eAlert != null)
         {
            site = (LGCallSite)load(eAlert.getSite());
            if(site instanceof LGOperation)
            {
               operationName = site.getKeyName();
               service = (LGService)load(site.getParent());
               serviceName = service.getKeyName();
               nodeName = service.getParent().getKeyName();
            }
            if(site instanceof LGService)
            {
               serviceName = site.getKeyName();
               nodeName = site.getParent().getKeyName();
            }
            String reason = eAlert.getFailureCondition();
            log.println("  Location: "+nodeName+"/"+serviceName+"/"+operationName );
            log.println("  Message : "+eAlert.getMessage());
            log.println("  Reason  : "+reason);
         }
      }
      catch(Exception e)
      {
         log.println("exception in op dumpAlertInfo");
         log.println(e.toString());
      }
   }

   public void dumpAllAlertsInfo(LGAlert[] allAlerts)
   {
      if(allAlerts == null)
         return;
      log.println("     Number of all current alerts: "+allAlerts.length);
      log.println("=====================================================================");
      for(int i=0; i<allAlerts.length; i++)
      {
         log.println("ALERT "+(i+1));
         dumpAlertInfo(allAlerts[i].getKeyID());
         log.println("-------------------------------------------------------------------");
      }
      log.println("=====================================================================");
   }

   /**
    * Returns the find results cast to LGAlert without loading them, unlike findLGAlert, which
    * loads each one.
    */
   public LGAlert[] getAlerts()
   {
      LGAlert[] allAlerts = null;
      try
      {
         BaseData[] allAlertsBD = configTool.find(new LGAlert());
         if(allAlertsBD == null)
            return null;
         int length = allAlertsBD.length;
         allAlerts = new LGAlert[length];
         for(int i=0; i<length; i++)
            allAlerts[i] = (LGAlert)allAlertsBD[i];
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
      return allAlerts;
   }

   /**
    * Polls up to 14 rounds. In each round it loads every alert and returns the first that has a
    * flow map and whose message equals searchString. It sleeps 10 s after each loaded alert and 10
    * s after each round, so a round with n alerts takes about 10(n+1) s. Returns null when all
    * rounds pass without a match.
    */
   public LGAlert findLGAlert(String searchString)
   {
      LGAlert lgAlert = null;
      try
      {
        int tries = 14;
        for (int loops = 0; loops < tries; loops++)
        {
           BaseData[] ids = configTool.find(new LGAlert());
           for(int i=0;i<ids.length;i++)
           {
              if(ids[i] instanceof LGAlert)
              {
                 LGAlert eAlert = (LGAlert)load(ids[i]);
                 Thread.sleep(10*1000);
                 if((eAlert.getFlowMap() != null))
                 {
                    if(eAlert.getMessage().equals(searchString))
                         return eAlert;
                 }
              }
           }
           // wait for alerts data to be fetched
           log.println("waiting 10 sec for alerts to be fetched");
           Thread.sleep(10*1000);
        }
      }
      catch (Exception e)
      {
        log.println("exception in op findLGNode");
        log.println(e.toString());
      }
      return lgAlert;
   }

   /**
    * Asks the server for up to 50 alarm-level alerts that have a flow map and belong to opCallKey.
    * The alert is returned only when exactly one comes back; none or several give null.
    */
   public LGAlert findLGAlert(String opCallKey, String searchString)
   {
     try
     {
      LGAlertGroupTO aQuery = new LGAlertGroupTO();
      aQuery.setAlarmOnly(true);
      aQuery.setHasAFlowMap(true);
      aQuery.setOpCallKeyID(opCallKey);
      LGAlert[] alerts = lgalertTool.findAlertsForGroup(aQuery, 50);
      if(isBlank(alerts))
      {
        return null;
      }
      if(alerts.length!=1)
      {
       return null;
     }
      return alerts[0];
     }
     catch(Exception e)
     {
       log.println("exception in op findAlertforPolicy");
       log.println(e.toString());
     }
     return null;
   }

   /**
    * Polls the alert summary, children included, up to 14 times, 5 s apart, for about 70 s. A
    * group matches when its summary message equals message ignoring case and its alarm count (for
    * ALARM) or warning count (for WARNING) equals count. Severity is compared by reference, so
    * only the LGAlertSeverity.ALARM and WARNING constants can match.
    */
   public boolean findAlertforPolicy(String comp, LGAlertSeverity serverityLevel, int count, String message)
   {
     try
     {
       NetworkAlertStateQuery aQuery = null;
       int tries = 14;
       for(int finds = 0; finds < tries; finds++)
       {
         aQuery = new NetworkAlertStateQuery();
         aQuery.setIncludeChildren(true);
         LGAlertGroupTO[] alerts  = lgalertTool.findAlertSummary(aQuery);
         if(!isBlank(alerts))
         {
           log.println("AlertGroup length = "+alerts.length);
           for(int i=0; i<alerts.length; i++)
           {
             LGAlert alert = alerts[i].getSummary();
             log.println("lgAlert message level = "+alert.getMessage());
             log.println("LGAlert alarm count = "+alerts[i].getAlarmsCount());
             log.println("LGAlert warning count = "+alerts[i].getWarningsCount());
             log.println("LGAlert failure condition = "+alert.getFailureCondition());
             log.println("LGAlert earliestOccurence = "+new Date(alerts[i].getEarliestOccurence()).toString());
             log.println("LGAlert latestOccurence = "+new Date(alerts[i].getLatestOccurence()).toString());

             if((LGAlertSeverity.ALARM==serverityLevel)&&(alert.getMessage().equalsIgnoreCase(message))&&(alerts[i].getAlarmsCount()==count))
                  return true;
             else if((LGAlertSeverity.WARNING==serverityLevel)&&(alert.getMessage().equalsIgnoreCase(message))&&(alerts[i].getWarningsCount() == count))
                  return true;

           }
         }
         // wait for alerts data to be fetched
         log.println("waiting 5 sec for alerts to be fetched");
         Thread.sleep(5*1000);
       }
       return false;
     }
     catch(Exception e)
     {
       log.println("exception in op findAlertforPolicy");
       log.println(e.toString());
     }
     return false;
  }

  /**
   * Dismisses every group in the current alert summary; the first failure stops the loop.
   */
  public void deleteAllServerAlerts()
  {
    try
    {
      NetworkAlertStateQuery aQuery = new NetworkAlertStateQuery();
      aQuery.setIncludeChildren(true);
      LGAlertGroupTO[] alerts  = lgalertTool.findAlertSummary(aQuery);
      if(isBlank(alerts))
      {
        return;
      }
      for(int i=0; i<alerts.length; i++)
      {
        lgalertTool.dismissAlertGroup(alerts[i]);
      }
    }
    catch(Exception e)
    {
      log.println("exception in op deleteAllServerAlerts");
      log.println(e.toString());
    }
  }

  /**
   * Empty string when the alert loads as null or an error occurs; otherwise the alert's own value,
   * which may itself be null.
   */
  public String getAlertFailureCondition(String keyID)
  {
    String failureCondition = "";
    try
    {
      LGAlert alert = (LGAlert)load(keyID);
      if(alert != null)
        failureCondition = alert.getFailureCondition();
    }
    catch(Exception e)
    {
      log.println("exception in op getAlertFailureCondition");
      log.println("keyID = "+keyID);
      log.println(e.toString());
    }
    return failureCondition;
  }

  public void deleteLGAlert(String alertKeyID)
  {
    try
    {
      log.println("=================================================");
      log.println("delete alert with keyid = " + alertKeyID );
      log.println("=================================================");
      configTool.delete(alertKeyID);
    }
    catch (Exception e)
    {
      log.println("exception in op deleteLGAlert");
      log.println(e.toString());
    }
  }

  /**
   * Creates a published checkpoint at the call site siteID and returns its stored key. The site is
   * fetched, then fully loaded, before being set as the location.
   */
  public String  setCheckPoint(String name, String siteID)
  {
    String keyID = null;
    try
    {
      Checkpoint cp = new Checkpoint();
      cp.setKeyName(name);
      BaseData db = configTool.get(siteID);
      IDObject idObjectP = (IDObject)load(db);
      cp.setLocation(idObjectP);
      cp.setCode(new Integer(BD_PUBLISHED));
      BaseData dm =  configTool.set(cp);
      keyID = dm.getKeyID();
    }
    catch(Exception e)
    {
      log.println("exception in op setCheckPoint");
      log.println(e.toString());
    }
    return keyID;
  }

  /**
   * Runs an audit query for the service group on the endpoint's host and copies the rows. getRowAt
   * is 1-based, so array slot i holds server row i+1. Errors are swallowed: before the allocation
   * the result is null, and a failure while reading leaves the later slots null.
   */
  public String[][] getAuditRecordForSvg(String serviceGroup, String endpoint)
  {
    String[][] record = null;
    try
    {
      SqlOperation[] sqlOps = buildSgNameFilter(serviceGroup, endpoint);
      String queryID = logDBTool.createAuditingQuery(sqlOps, null);
      record = new String[logDBTool.getRowCount(queryID)][];

      for(int i=0; i<record.length; i++)
      {
        record[i] = logDBTool.getRowAt(queryID, i+1);
      }
      // The query is discarded only after a full read; an exception before this line skips it.
      logDBTool.discardQuery(queryID);
    }
    catch(Exception e)
    {
    }
    return record;
  }

  /**
   * Same as the service-group form, but it filters on the access point name and matches the
   * address with CONTAINS.
   */
  public String[][] getAuditRecordForService(String accessPoint, String endpoint)
  {
    String[][] record = null;
    try
    {
      SqlOperation[] sqlOps = buildServiceNameFilter(accessPoint, endpoint);
      String queryID = logDBTool.createAuditingQuery(sqlOps, null);

      record = new String[logDBTool.getRowCount(queryID)][];
      for(int i=0; i<record.length; i++)
      {
        record[i] = logDBTool.getRowAt(queryID, i+1);
      }

      logDBTool.discardQuery(queryID);
    }
    catch(Exception e)
    {
    }
    return record;
  }


  /**
   * Four-level form; a null operationName drops the operation condition.
   */
  public String[][] getAuditRecordForSvg(String serviceGroup, String accessPoint, String operationName, String endpoint)
  {
    String[][] record = null;
    try
    {
      SqlOperation[] sqlOps = buildSgNameFilter(serviceGroup, accessPoint, operationName, endpoint);
      String queryID = logDBTool.createAuditingQuery(sqlOps, null);

      record = new String[logDBTool.getRowCount(queryID)][];
      for(int i=0; i<record.length; i++)
      {
        record[i] = logDBTool.getRowAt(queryID, i+1);
      }

      logDBTool.discardQuery(queryID);
    }
    catch(Exception e)
    {
    }
    return record;
  }

  /**
   * Finds the self_addr and l2_name fields among the audit fields, each loop stopping at its first
   * hit. It builds two equality conditions: the address against the lower-case canonical host name
   * of endpoint, and the service group name against serviceGroup. A field name that is absent
   * leaves a null field in its condition.
   */
  public SqlOperation[] buildSgNameFilter(String serviceGroup, String endpoint)
  {
     SqlOperation[] ops = null;
     try
      {
        SqlField[] fields = logDBTool.getAllAuditingFields();

        SqlField address = null;
        for(int i=0;  address==null && i<fields.length; i++)
        {
          if( fields[i].getName().equals("self_addr") )
            address=fields[i];
        }

        SqlField sgName = null;
        for(int i=0;  sgName==null && i<fields.length; i++)
        {
          if( fields[i].getName().equals("l2_name") )
            sgName=fields[i];
        }

        ops = new SqlOperation[2];

        ops[0]=new SqlOperation();
        ops[0].setOperator(SqlOperator.EQUAL_TO);
        ops[0].setField(address);
        // nsLookUp returns null when resolution fails, and that null becomes the compared value.
        ops[0].setValue(nsLookUp(endpoint));

        ops[1]=new SqlOperation();
        ops[1].setOperator(SqlOperator.EQUAL_TO);
        ops[1].setField(sgName);
        ops[1].setValue(serviceGroup);
      }
      catch(Exception e)
      {

      }
   return ops;
  }

  /**
   * Adds an access point condition on l3_name and, only when operationName is non-null, an
   * operation condition on l4_name. If operationName is given but no l4_name field exists, the
   * fourth slot is allocated but stays null.
   */
  public SqlOperation[] buildSgNameFilter(String serviceGroup, String accessPoint, String operationName, String endpoint)
  {
     SqlOperation[] ops = null;
     try
      {
        SqlField[] fields = logDBTool.getAllAuditingFields();

        SqlField address = null;
        for(int i=0;  address==null && i<fields.length; i++)
        {
          if( fields[i].getName().equals("self_addr") )
            address=fields[i];
        }

        SqlField sgName = null;
        for(int i=0;  sgName==null && i<fields.length; i++)
        {
          if( fields[i].getName().equals("l2_name") )
            sgName=fields[i];
        }

        SqlField apName = null;
        for(int i=0;  apName==null && i<fields.length; i++)
        {
          if( fields[i].getName().equals("l3_name") )
            apName=fields[i];
        }

        SqlField opName = null;
        if(operationName==null)
          ops = new SqlOperation[3];
        else
        {
          for(int i=0;  opName==null && i<fields.length; i++)
          {
            if( fields[i].getName().equals("l4_name") )
              opName=fields[i];
          }
          ops = new SqlOperation[4];
        }

        ops[0]=new SqlOperation();
        ops[0].setOperator(SqlOperator.EQUAL_TO);
        ops[0].setField(address);
        ops[0].setValue(nsLookUp(endpoint));

        ops[1]=new SqlOperation();
        ops[1].setOperator(SqlOperator.EQUAL_TO);
        ops[1].setField(sgName);
        ops[1].setValue(serviceGroup);

        ops[2]=new SqlOperation();
        ops[2].setOperator(SqlOperator.EQUAL_TO);
        ops[2].setField(apName);
        ops[2].setValue(accessPoint);

        if(opName != null)
        {
           ops[3]=new SqlOperation();
           ops[3].setOperator(SqlOperator.EQUAL_TO);
           ops[3].setField(opName);
           ops[3].setValue(operationName);
        }
      }
      catch(Exception e)
      {

      }
   return ops;
  }

  /**
   * The address match uses CONTAINS here, not EQUAL_TO as in buildSgNameFilter.
   */
  public SqlOperation[] buildServiceNameFilter(String accessPoint, String endpoint)
  {
     SqlOperation[] ops = null;
     try
      {
        SqlField[] fields = logDBTool.getAllAuditingFields();

        SqlField address = null;
        for(int i=0;  address==null && i<fields.length; i++)
        {
          if( fields[i].getName().equals("self_addr") )
            address=fields[i];
        }

        SqlField apName = null;
        for(int i=0;  apName==null && i<fields.length; i++)
        {
          if( fields[i].getName().equals("l3_name") )
            apName=fields[i];
        }

        ops = new SqlOperation[2];

        ops[0]=new SqlOperation();
        ops[0].setOperator(SqlOperator.CONTAINS);
        ops[0].setField(address);
        ops[0].setValue(nsLookUp(endpoint));

        ops[1]=new SqlOperation();
        ops[1].setOperator(SqlOperator.EQUAL_TO);
        ops[1].setField(apName);
        ops[1].setValue(accessPoint);
      }
      catch(Exception e)
      {

      }
   return ops;
  }

  /**
   * Works on the application log fields. With no fieldName, it builds only a CONTAINS match of
   * endpoint on self_addr; otherwise it adds a CONTAINS match of value on the named field. The
   * endpoint is used as given, with no host lookup.
   */
  public SqlOperation[] buildAppLogFilter(String endpoint,String fieldName,String value)
  {
     SqlOperation[] ops = null;
     try
     {
        SqlField[] fields = logDBTool.getAllApplicationLogFields();

        SqlField address = null;
        for(int i=0;  address==null && (i<fields.length); i++)
        {
          if( fields[i].getName().equals("self_addr") )
            address=fields[i];
        }

        if (fieldName == null)
        {
           ops = new SqlOperation[1];

           ops[0]=new SqlOperation();
           ops[0].setOperator(SqlOperator.CONTAINS);
           ops[0].setField(address);
           ops[0].setValue(endpoint);
        }
        else
        {
           SqlField fieldRecord = null;
           for(int i=0;  (fieldRecord==null) && (i<fields.length); i++)
           {
               if( fields[i].getName().equals(fieldName) )
                   fieldRecord=fields[i];
           }

           ops = new SqlOperation[2];

           ops[0]=new SqlOperation();
           ops[0].setOperator(SqlOperator.CONTAINS);
           ops[0].setField(address);
           ops[0].setValue(endpoint);

           ops[1]=new SqlOperation();
           ops[1].setOperator(SqlOperator.CONTAINS);
           ops[1].setField(fieldRecord);
           ops[1].setValue(value);
        }
     }
     catch(Exception e)
     {
     }
     return ops;
  }


  /**
   * Same row-copy pattern as the audit queries, for a prebuilt filter. Errors are logged, and null
   * or a partly filled array is returned.
   */
  public String[][] getApplicationLogRecords(SqlOperation[] ops)
  {
     String[][] record = null;
     try
     {
           String queryID = logDBTool.createApplicationLogQuery(ops, null);
           record = new String[logDBTool.getRowCount(queryID)][];
           for(int i=0; i<record.length; i++)
           {
             record[i] = logDBTool.getRowAt(queryID, i+1);
           }
           logDBTool.discardQuery(queryID);
    }
    catch(Exception e)
    {
       log.println("Exception in getApplicationLogRecords");
       log.println(e.getMessage());
    }
    return record;
  }


   public String RunTimeHost(String hostName)
   {
      return nsLookUp(hostName);
   }

   /**
    * getCanonicalHostName returns the address text when reverse lookup fails, so null comes back
    * only when getByName throws.
    */
   public String nsLookUp(String bindingEndpoint)
   {
      try
      {
         InetAddress inetAdrs = InetAddress.getByName(bindingEndpoint);
         String name = inetAdrs.getCanonicalHostName();
         return name.toLowerCase();
      }
      catch(Exception e)
      {
        log.println("unable to resolve host");
        log.println(e.getMessage());
      }
      return null;
   }

   /**
    * Returns j+1, the 1-based position of the name among the audit fields, or -1 when absent.
    * Example: fields a, b, c with name b give 2. If the field names cannot be read, the null array
    * makes this throw NullPointerException.
    */
   public int getRecordIndex(String name) throws Exception
   {
      int index=-1;
      String[] allFieldNames = getAllAuditingFieldNames();
      for(int j=0; j< allFieldNames.length; j++)
      {
         if( allFieldNames[j].equals(name))
         {
           index = j+1;
           break;
         }
      }
      return index;
   }

   public String [] getAllAuditingFieldNames()
   {
      String [] allFieldNames=null;
      try
      {
        SqlField[] fields = logDBTool.getAllAuditingFields();
        int size = fields.length;
        allFieldNames = new String[size];
        for(int i=0 ; i<size; i++)
           allFieldNames[i]=fields[i].getName();
      }
      catch(Exception e)
      {
        log.println("Exception in getAllAuditingFieldNames");
        log.println(e.getMessage());
      }
      return allFieldNames;
   }

   /**
    * Same 1-based search over the application log fields.
    */
   public int getAppLogRecordIndex(String name) throws Exception
   {
      int index=-1;
      String[] allFieldNames = getAllAppLogFieldNames();
      for(int j=0; j< allFieldNames.length; j++)
      {
         if( allFieldNames[j].equals(name))
         {
           index = j+1;
           break;
         }
      }
      return index;
   }

   public String [] getAllAppLogFieldNames()
   {
      String [] allFieldNames=null;
      try
      {
        SqlField[] fields = logDBTool.getAllApplicationLogFields();
        int size = fields.length;
        allFieldNames = new String[size];
        for(int i=0 ; i<size; i++)
           allFieldNames[i]=fields[i].getName();
      }
      catch(Exception e)
      {
        log.println("Exception in getAllAppLogFieldNames");
        log.println(e.getMessage());
      }
      return allFieldNames;
   }

   /**
    * Reads the current WSDL locate settings, replaces only the common port list, and writes them
    * back.
    */
   private void setCommonWsdlPorts( int[] ports )
   {
       try
       {
           LocateWsdlSettingsTO settings = locateWsdlTool.getLocateWsdlSettings();
           settings.setCommonPorts(ports);
           locateWsdlTool.updateLocateWsdlSettings( settings );
       }
       catch(Exception e)
       {
           log.println( "Exception in getAllAppLogFieldNames" );
           log.println( e.getMessage() );
       }
   }

   /**
    * Wraps the given registry plugin instance in a governance instance. Its plugin class is
    * referenced by a fixed key and marked with setAsLeaf.
    */
   private UDDIGovernancePluginInstance createUDDIGovPluginInstance( JavaPluginInstance userDefinedUDDIInstance )
   {
       JavaPluginLC govPlugin = new JavaPluginLC();
       govPlugin.setKeyID( "UDDIGovernancePlugin" );
       setAsLeaf( govPlugin );
       UDDIGovernancePluginInstance govPluginInstance = new UDDIGovernancePluginInstance();
       govPluginInstance.setJavaPluginLC( govPlugin );
       govPluginInstance.setUDDIPlugin( userDefinedUDDIInstance );
       return govPluginInstance;
   }

   /**
    * Registers governance settings for a UDDI registry, using the settings class that also carries
    * a WSDL-to-UDDI URL. The registry settings go into the plugin instance as one SETTINGS
    * property, the instance is wrapped by createUDDIGovPluginInstance, and the refresh, scope and
    * rogue-service options are set before adding. Returns the key or null.
    */
   public String addUDDIServer( String name,
       String inquiryURL,
       String publishURL,
       String securityURL,
       String wsdl2UddiURL,
       String businessKey,
       String username,
       String password,
       String uddiPluginKey,
       int refreshInterval,
       int statsScope,
       int[] ports )
   {
       String keyID = null;
       try
       {
           GovernanceSettings uddiGov = new GovernanceSettings();
           Credentials credentials = new Credentials();
           credentials.setName( username );
           EncryptedString encryptedPassword = new EncryptedString();
           encryptedPassword.setValue( password );
           credentials.setPassword( encryptedPassword );

           Systinetv3UDDISettings govSettings = new Systinetv3UDDISettings();

           govSettings.setInquiryURL(inquiryURL);
           govSettings.setPublishURL(publishURL);
           govSettings.setSecurityURL(securityURL);
           govSettings.setWsdl2UddiURL( wsdl2UddiURL );
           govSettings.setCredentials(credentials);
           govSettings.setAuthTokenValiditySeconds(new Integer(30));
           govSettings.setBusinessEntityKey(businessKey);

           JavaPluginInstance uddiInstance = new JavaPluginInstance();
           uddiInstance.setJavaPluginLC( (UDDIPluginLC)configTool.findByKey( uddiPluginKey ) );
           setInstanceSettings( uddiInstance, govSettings );
           UDDIGovernancePluginInstance govPlugin = createUDDIGovPluginInstance( uddiInstance );

           uddiGov.setKeyName(name);
           uddiGov.setGovernancePlugin(govPlugin);
           // The port list is written to the server right away, even if addGovernanceSettings
           // fails later.
           setCommonWsdlPorts( ports );
           uddiGov.setRefreshInterval(new Integer( refreshInterval ));
           uddiGov.setStatsScope( new Integer( statsScope ));
           // 300000 ms is 5 minutes.
           uddiGov.setRogueServiceAlertIntervalMs( new Long( 300000 ));
           uddiGov.setPublishRogueServices( Boolean.valueOf( true ));
           uddiGov.setRaiseAlertForRogueServices( Boolean.valueOf( false ));
           keyID =  governanceTool.addGovernanceSettings(uddiGov);
       }
       catch(Exception e)
       {
           log.println( "exception in addUDDIServer for systinet" );
           log.println( e.toString() );
       }
       return keyID;
   }

   /**
    * Same as the overload above, but with plain UDDISettings and no WSDL-to-UDDI URL.
    */
   public String addUDDIServer(String name,
       String inquiryURL,
       String publishURL,
       String securityURL,
       String businessKey,
       String username,
       String password,
       String uddiPluginKey,
       int refreshInterval,
       int statsScope,
       int[] ports )
   {
       String keyID = null;
       try
       {
           GovernanceSettings uddiGov = new GovernanceSettings();
           Credentials credentials = new Credentials();
           credentials.setName( username );
           EncryptedString encryptedPassword = new EncryptedString();
           encryptedPassword.setValue( password );
           credentials.setPassword( encryptedPassword );

           UDDISettings govSettings = new UDDISettings();

           govSettings.setInquiryURL(inquiryURL);
           govSettings.setPublishURL(publishURL);
           govSettings.setSecurityURL(securityURL);
           govSettings.setCredentials(credentials);
           govSettings.setAuthTokenValiditySeconds(new Integer(30));
           govSettings.setBusinessEntityKey(businessKey);

           JavaPluginInstance uddiInstance = new JavaPluginInstance();
           uddiInstance.setJavaPluginLC( (UDDIPluginLC)configTool.findByKey( uddiPluginKey ) );
           setInstanceSettings( uddiInstance, govSettings );
           UDDIGovernancePluginInstance govPlugin = createUDDIGovPluginInstance( uddiInstance );

           uddiGov.setKeyName(name);
           uddiGov.setGovernancePlugin(govPlugin);
           setCommonWsdlPorts( ports );
           uddiGov.setRefreshInterval(new Integer( refreshInterval ));
           uddiGov.setStatsScope( new Integer( statsScope ));
           uddiGov.setRogueServiceAlertIntervalMs( new Long( 300000 ));
           uddiGov.setPublishRogueServices( Boolean.valueOf( true ));
           uddiGov.setRaiseAlertForRogueServices( Boolean.valueOf( false ));
           keyID =  governanceTool.addGovernanceSettings(uddiGov);
       }
       catch(Exception e)
       {
           log.println( "exception in addUDDIServer for xregistry" );
           log.println( e.toString() );
       }
       return keyID;
   }

    /**
     * The registry is reached through a query manager URL, and its settings are passed as separate
     * plugin properties built by the helper below. No rogue-service alert interval is set in this
     * form.
     */
    public String addUDDIServer(String name,
                              String queryManagerURL,
                              String username,
                              String password,
                              String organization,
                              int refreshInterval,
                              int statsScope,
                              int[] ports )
    {
        String keyID = null;

        try
        {
            JavaPluginInstance instance  = createCentraSiteGovPluginInstance(queryManagerURL,
                                                                             organization,
                                                                             username,
                                                                             password);

            GovernanceSettings gsettings = new GovernanceSettings();
            gsettings.setKeyName(name);
            gsettings.setGovernancePlugin(instance);
            setCommonWsdlPorts(ports);
            gsettings.setRefreshInterval( new Integer(refreshInterval));
            gsettings.setStatsScope( new Integer(statsScope));
            gsettings.setPublishRogueServices( Boolean.valueOf( true ));
            gsettings.setRaiseAlertForRogueServices( Boolean.valueOf( false ));
            keyID = governanceTool.addGovernanceSettings(gsettings);
        }
        catch(Exception e)
        {
            log.println("exception in addUDDIServer for centrasite");
            log.println(e.toString());
        }
        return keyID;
    }


  /**
   * Builds a plugin instance from seven named properties, with the password wrapped in
   * EncryptedString and both publish flags true; the plugin class is referenced by a fixed key.
   */
  private JavaPluginInstance createCentraSiteGovPluginInstance(String queryManagerURL,
                                                               String organization,
                                                               String username,
                                                               String password)
  {

    EncryptedString epwd = new EncryptedString();
    epwd.setValue( password );

    java.util.List settings = new java.util.ArrayList();
    addSetting( settings, "QueryManagerURL", queryManagerURL);
    addSetting( settings, "UserId", username);
    addSetting( settings, "Password", epwd);
    addSetting( settings, "PublishMetrics", Boolean.valueOf(true) );
    addSetting( settings, "PublishConsumers", Boolean.valueOf(true) );
    addSetting( settings, "ConnectionFactory", "com.centrasite.jaxr.ConnectionFactoryImpl" );
    addSetting( settings, "Organization", organization);


    // The typed array is needed because setSettings takes PluginProperty[], not a List.
    PluginProperty[] properties = (PluginProperty[]) settings.toArray( new PluginProperty[settings.size()] );

    JavaPluginLC pluginLC = new JavaPluginLC();
    pluginLC.setKeyID("CentraSiteEEGovernancePlugin");
    setAsLeaf( pluginLC );

    JavaPluginInstance instance = new JavaPluginInstance();
    instance.setJavaPluginLC( pluginLC );
    instance.setSettings(properties);
    return instance;
 }

 /**
  * Delegates to addUDDIServer1 and turns its exceptions into a log line and a null key.
  */
 public String addUDDIServer( String name,
                              String registryURL,
                              String username,
                              String password,
                              int refreshInterval,
                              int statsScope,
                              int[] ports )
   {
        String keyID = null;

        try
        {
           keyID = addUDDIServer1( name, registryURL, username, password, refreshInterval, statsScope, ports );
        }
        catch(Exception e)
        {
            log.println( "exception in addUDDIServer for xregistry" );
            log.println(e.toString());
        }
      return keyID;
   }


   /**
    * Like the other registry forms, but it also sets the rogue-operation options and throws
    * failures to the caller. The port list is written before the settings are added.
    */
   public String addUDDIServer1( String name,
                                String registryURL,
                                String username,
                                String password,
                                int refreshInterval,
                                int statsScope,
                                int[] ports ) throws Exception
   {

      GovernanceSettings gsettings = null;
      JavaPluginInstance instance  =  createALERGovPluginInstance( registryURL, username, password );

      gsettings = new GovernanceSettings();
      gsettings.setKeyName( name );
      gsettings.setRefreshInterval( new Integer(refreshInterval));
      gsettings.setStatsScope( new Integer(statsScope) );
      setCommonWsdlPorts( ports);

      gsettings.setRogueServiceAlertIntervalMs( new Long( 300000 ));
      gsettings.setPublishRogueServices( Boolean.valueOf( true ));
      gsettings.setRaiseAlertForRogueServices( Boolean.valueOf( false ));

      gsettings.setRogueOperationAlertIntervalMs( new Long( 300000 ));
      gsettings.setPublishRogueOperations( Boolean.valueOf( true ));
      gsettings.setRaiseAlertForRogueOperations( Boolean.valueOf( false ));

      gsettings.setGovernancePlugin( instance );
      return governanceTool.addGovernanceSettings( gsettings );
   }

    /**
     * Appends a PluginProperty named key with the given value; the order of calls becomes the
     * order of the array built later.
     */
    private void addSetting(java.util.List list, String key, Object value)
    {
       PluginProperty property = new PluginProperty();
        property.setKeyName( key );
        property.setValue( value );
        list.add( property );
    }

   /**
    * Builds the registry plugin instance from named properties. The asset and relationship type
    * values are fixed in code and passed as Long, while the rest are Integer, String or Boolean.
    */
   private JavaPluginInstance createALERGovPluginInstance( String registryURL,
                                                           String username,
                                                           String password)
   {
       EncryptedString epwd = new EncryptedString();
       epwd.setValue(password);

       java.util.List settings = new ArrayList();

       addSetting( settings, "serverURL", registryURL );
       addSetting( settings, "username", username );
       addSetting( settings, "password", epwd );
       addSetting( settings, "maxMetricEntries", new Integer(5));
       addSetting( settings, "submitNewAssets", Boolean.valueOf(true));

       addSetting( settings, "authTokenValiditySeconds", new Integer(120) );
       addSetting( settings, "publishServiceLevel", Boolean.valueOf(true));
       addSetting( settings, "serviceAssetType", new Long(154));
       addSetting( settings, "serviceMetricsTab", "Metrics");
       addSetting( settings, "publishOperationLevel", Boolean.valueOf(true));
       addSetting( settings, "operationAssetType", new Long(154));
       addSetting( settings, "operationMetricsTab", "Metrics");
       addSetting(settings, "providerRequiresWSDL", Boolean.valueOf(true));
       addSetting(settings, "providerVersionPattern", "%node_name%/%group_name%/%service_name%");
       addSetting(settings, "policyXPath", "/asset/mandatory-data/file-informations");
       addSetting(settings, "wsdlXPath", "/asset/mandatory-data/file-informations");
       addSetting(settings, "publishesConsumers", Boolean.valueOf(true));
       addSetting(settings, "consumerAssetType", new Long(158));
       addSetting(settings, "consumerNamePattern", "%node_name%");
       addSetting(settings, "referenceRelationshipType", new Long(118));
       addSetting(settings, "owningRelationshipType", new Long(102));
       addSetting(settings, "publishesMetrics", Boolean.valueOf(true));

       PluginProperty[] properties = (PluginProperty[]) settings.toArray( new PluginProperty[settings.size()] );

       JavaPluginLC pluginLC = new JavaPluginLC();
       pluginLC.setKeyID("ALERGovernancePlugin");
       setAsLeaf( pluginLC );

       JavaPluginInstance instance = new JavaPluginInstance();
       instance.setJavaPluginLC( pluginLC );
       instance.setSettings(properties);
       return instance;
   }


   /**
    * Stores the whole settings object as the value of a single property named SETTINGS.
    */
   private void setInstanceSettings(JavaPluginInstance instance, Object settings)
   {
      instance.setSettings( createPluginProperties(settings) );
   }

   private PluginProperty[] createPluginProperties(Object settings)
   {
     PluginProperty pluginProperty  = new PluginProperty();
     pluginProperty.setKeyName( "SETTINGS" );
     pluginProperty.setValue( settings );

     PluginProperty properties[] = {pluginProperty};
     return properties;
   }

   public void deleteUDDIServer( String keyID )
   {
      try
      {
         governanceTool.deleteGovernanceSettings();
      }
      catch (Exception e)
      {
         log.println("exception in deleteUDDIServer");
         log.println(e.toString());
      }
   }

   public void refreshUDDIServer( String keyID )
   {
      try
      {
        governanceTool.triggerRefresh();
      }
      catch (Exception e)
      {
         log.println("exception in refreshUDDIServer");
         log.println(e.toString());
      }
   }

   public boolean updateUDDIServer(GovernanceSettings eSettings)
   {
      if(eSettings == null)
      {
         log.println("Can not update null UDDI server");
         return false;
      }
      try
      {
         governanceTool.updateGovernanceSettings(eSettings);
         return true;
      }
      catch(Exception e)
      {
         log.println("exception in updateUDDIServer");
         log.println(e.toString());
         return false;
      }
   }

   /**
    * Returns the single object from getGovernanceSettings, whatever its name, or null when none is
    * set or on error.
    */
   public GovernanceSettings findUDDIServer( String uddiServerKeyName)
   {
      try
      {
         GovernanceSettings eSettings = governanceTool.getGovernanceSettings();
         if(eSettings != null)
         {
            return eSettings;
         }
         log.println("No UDDI Server configured");
      }
      catch(Exception e)
      {
         log.println("exception in findUDDIServer");
         log.println(e.toString());
      }
      return null;
   }

   /**
    * Creates a process with a fixed description and returns its key, or null on failure.
    */
   public String addBusinessProcess(String bpName, boolean hasStateTracking)
   {
     String keyID = null;
     try
     {
      BusinessProcessTO bpto = new BusinessProcessTO();
      bpto.setName(bpName);
      bpto.setDescription("QA Test BP");
      bpto.setHasStateTracking(hasStateTracking);
      keyID = lgbpTool.addBusinessProcess(bpto);
    }
    catch (Exception e)
    {
      log.println("exception in addBusinessProcess");
      log.println(e.toString());
    }
    return keyID;
  }

  public void deleteBusinessProcess(String businessProcessKey)
  {
    try
    {
      lgbpTool.deleteBusinessProcess(businessProcessKey);
    }
    catch (Exception e)
    {
      log.println("exception in deleteBusinessProcess");
      log.println(e.toString());
    }
  }

  /**
   * deleteBusinessProcess catches per item, so one failure does not stop the rest; a null list is
   * caught here.
   */
  public void deleteAllBusinessProcesses()
  {
    try
    {
      BusinessProcessTO[] allBP = lgbpTool.enumBusinessProcesses();
      for(int i=0; i<allBP.length; i++)
      {
        deleteBusinessProcess(allBP[i].getKeyID());
      }
    }
    catch (Exception e)
    {
      log.println("exception in op deleteAllTrustZones");
      log.println(e.toString());
    }
  }

  public boolean updateBusinessProcess(BusinessProcessTO bpto)
  {
    if(bpto == null)
      return false;
    try
    {
      lgbpTool.updateBusinessProcess(bpto);
      return true;
    }
    catch (Exception e)
    {
      log.println("exception in op updateBusinessProcess");
      log.println("business process name = "+bpto.getName());
      log.println(e.toString());
      return false;
    }
  }

  public BusinessProcess getBusinessProcessObject(String businessProcessKey)
  {
    try
    {
      BusinessProcess bp = null;
      bp = (BusinessProcess)load(businessProcessKey);
      return bp;
    }
    catch(Exception e)
    {
      log.println("exception in op findBusinessProcessObject");
      log.println("businessProcessId = "+businessProcessKey);
      log.println(e.toString());
    }
    return null;
  }

  /**
   * Builds one entry transition per location key, fetching and fully loading each location. It
   * then reads the process states, replaces the entry state, and writes all states back, so
   * earlier entry transitions are replaced, not merged. Null or empty key arrays return without
   * any server call.
   */
  public void addEntryPoint(String businessProcessKey, String[] locationKeys)
  {
    IDObject idObjectP = null;
    BusinessProcessStatesTO busiprocState = null;

    if(locationKeys == null)
      return;
    if(locationKeys.length == 0)
      return;
    int length = locationKeys.length;
    try
    {
      EntryTransitionTO entTr[] = new EntryTransitionTO[length];
      for (int i = 0; i < length; i++)
      {
        BaseData data = configTool.get(locationKeys[i]);
        idObjectP = (IDObject)load(data);
        EntryTransitionTO entr = new EntryTransitionTO();
        entr.setLocation(idObjectP);
        entTr[i]=entr;
      }
      // States are read after the transitions are built, so a bad location key fails before
      // anything is written.
      busiprocState = lgbpTool.enumStates(businessProcessKey);
      EntryStateTO entryState = new EntryStateTO();
      entryState.setTransitions(entTr);
      busiprocState.setEntryState(entryState);
      lgbpTool.updateStates(businessProcessKey, busiprocState);
    }
    catch (Exception e)
    {
      log.println("exception in addEntryPoints");
      log.println(e.toString());
    }
  }

  /**
   * Exit-state counterpart of addEntryPoint, with the same replace-all behavior.
   */
  public void addExitPoint(String businessProcessKey, String[] locationKeys)
  {
    IDObject idObjectP = null;
    BusinessProcessStatesTO busiprocState = null;

    if(locationKeys == null)
      return;
    if(locationKeys.length == 0)
      return;
    int length = locationKeys.length;
    try
    {
      ExitTransitionTO exTr[] = new ExitTransitionTO[length];
      for (int i = 0; i < length; i++)
      {
        BaseData data = configTool.get(locationKeys[i]);
        idObjectP = (IDObject)load(data);
        ExitTransitionTO exitTransition = new ExitTransitionTO();
        exitTransition.setLocation(idObjectP);
        exTr[i]=exitTransition;
      }
      busiprocState = lgbpTool.enumStates(businessProcessKey);
      ExitStateTO exitState = new ExitStateTO();
      exitState.setTransitions(exTr);
      busiprocState.setExitState(exitState);
      lgbpTool.updateStates(businessProcessKey, busiprocState);
    }
    catch (Exception e)
    {
      log.println("exception in addExitPoint");
      log.println(e.toString());
    }
  }

 /**
  * stat[i] picks the statistic for location i, compared ignoring case. call, alarm and fault map
  * to total calls, total alarms and total faults; dimmember uses total calls plus the member dm.
  * Any other word leaves the statistic unset. stat must be at least as long as locationKeys, or
  * the index error ends in the catch before anything is written.
  */
 public void addFailurePoint(String businessProcessKey, String[] locationKeys, String[] stat, DimMember dm)
  {
    IDObject idObjectP = null;
    BusinessProcessStatesTO busiprocState = null;

    if(locationKeys == null)
      return;
    if(locationKeys.length == 0)
      return;
    int length = locationKeys.length;
    try
    {
      FailureTransitionTO[] failureTransition = new FailureTransitionTO[length];
      for (int i = 0; i < length; i++)
      {
        BaseData data = configTool.get(locationKeys[i]);
        idObjectP = (IDObject)load(data);
        FailureTransitionTO failureTr = new FailureTransitionTO();
        failureTr.setLocation(idObjectP);
        if( stat[i].compareToIgnoreCase("call") == 0)
          failureTr.setStatistic(LGStatType.TOTAL_CALLS);
        if( stat[i].compareToIgnoreCase("alarm") == 0)
          failureTr.setStatistic(LGStatType.TOTAL_ALARM);
        if( stat[i].compareToIgnoreCase("fault") == 0)
          failureTr.setStatistic(LGStatType.TOTAL_FAULTS);
        if( stat[i].compareToIgnoreCase("dimmember") == 0)
        {
          failureTr.setStatistic(LGStatType.TOTAL_CALLS);
          failureTr.setDimMember(dm);
        }
        failureTransition[i]=failureTr;
      }
      busiprocState = lgbpTool.enumStates(businessProcessKey);
      FailureStateTO failureState = new FailureStateTO();
      failureState.setTransitions(failureTransition);
      busiprocState.setFailureState(failureState);
      lgbpTool.updateStates(businessProcessKey, busiprocState);
    }
    catch (Exception e)
    {
      log.println("exception in addFailurePoint");
      log.println(e.toString());
    }
  }

  /**
   * Sends a user-defined state with one transition per location. locationKeys must be non-null,
   * unlike in addEntryPoint.
   */
  public void addUserDefinedState(String businessProcessKey,
                                  String stateName,
                                  String[] locationKeys,
                                  String errorLevel,
                                  String message,
                                  String pluginKey,
                                  boolean stayInDB,
                                  String relativeTo,
                                  boolean dateCalculator,
                                  PluginProperty[] extraProps)
  {
    IDObject idObjectP = null;
    try
    {
      UserDefinedStateTO userDefinedState = new UserDefinedStateTO();
      userDefinedState.setName(stateName);

      int length = locationKeys.length;
      UserDefinedTransitionTO userDExitTr[] = new UserDefinedTransitionTO[length];

      for (int i = 0; i < length; i++)
      {
        BaseData data = configTool.get(locationKeys[i]);
        idObjectP = (IDObject)load(data);
        UserDefinedTransitionTO userDExit = new UserDefinedTransitionTO();
        userDExit.setLocation(idObjectP);
        userDExitTr[i]=userDExit;
      }
      userDefinedState.setTransitions(userDExitTr);

      // A pending action is attached only when errorLevel or pluginKey is set. errorLevel alarm or
      // warning sets the severity; any non-null errorLevel sets the message.
      if(errorLevel!=null||pluginKey!=null)
      {
        PendingActionTO pAction = new PendingActionTO();
        if(errorLevel!=null)
        {
          if(errorLevel.compareToIgnoreCase("alarm") == 0)
            pAction.setAlertSeverity(LGAlertSeverity.ALARM);
          if(errorLevel.compareToIgnoreCase("warning") == 0)
            pAction.setAlertSeverity(LGAlertSeverity.WARNING);
          pAction.setAlertMessage(message);
        }
        if(pluginKey!=null)
          pAction.setCustomPluginKeyID(pluginKey);

        pAction.setMustStayInDB(stayInDB);
        pAction.setRelativeToState(relativeTo);

        // true picks the simple date calculator plugin key and false the advanced one.
        if(dateCalculator)
          pAction.setPluginKeyID("com.ixderio.plugin.SimpleDateCalculator.KEYID");
        else
          pAction.setPluginKeyID("com.ixderio.plugin.AdvancedDateCalculator.KEYID");

        pAction.setPluginSettings(extraProps);
        userDefinedState.setPendingAction(pAction);
     }
     lgbpTool.updateUserDefinedState(businessProcessKey, userDefinedState);
    }
    catch (Exception e)
    {
      log.println("exception in addUserDefinedState");
      log.println(e.toString());
    }
  }

  /**
   * Writes the states back with the user-defined list set to null.
   */
  public void removeAllUserDefinedStates(String businessProcessKey)
  {
    try
    {
      BusinessProcessStatesTO busiprocState = lgbpTool.enumStates(businessProcessKey);
      busiprocState.setUserDefinedStates(null);
      lgbpTool.updateStates(businessProcessKey, busiprocState);
    }
    catch(Exception e)
    {
      log.println("exception in removeAllUserDefinedStates");
      log.println(e.toString());
    }
  }

  public void addElapsedTimeMapping(String stateOwnerID, String ngsoID, String fromStateName, boolean isGlobal)
  {
    try
    {
      ElapsedTimeMappingTO elapsedTime = new ElapsedTimeMappingTO();
      elapsedTime.setIsGlobal(isGlobal);
      elapsedTime.setNGSOID(ngsoID);
      elapsedTime.setStateName(fromStateName);
      elapsedTime.setStateOwnerID(stateOwnerID);
      lgbpTool.addElapsedTimeMapping(elapsedTime);
    }
    catch(Exception e)
    {
      log.println("exception in addElapsedTimeMapping");
      log.println(e.toString());
    }
  }

  /**
   * Removes each mapping listed for the element; a null list means nothing is removed.
   */
  public void removeAllElapsedTimeMappings(String ngsoID)
  {
    try
    {
      ElapsedTimeMappingTO[] elapseTimeMap = lgbpTool.enumElapsedTimeMappings(ngsoID);
      if(elapseTimeMap!=null)
      {
        for(int i=0; i<elapseTimeMap.length; i++)
        {
          lgbpTool.removeElapsedTimeMapping(elapseTimeMap[i]);
        }
      }
    }
    catch(Exception e)
    {
      log.println("exception in removeAllElapsedTimeMappings");
      log.println(e.toString());
    }
  }

  /**
   * Sends a single process-metric portlet query over the window and returns the values of the
   * first portlet in the reply.
   */
  public MetricValueTO[] getBPMetrics(String businessProcessKey, long startTime, long endTime)
  {
    MetricValueTO[] values = null;

    try
    {
      PortletQuery[] queries = new PortletQuery[1];
      ProcessMetricPortletQuery processQuery = new ProcessMetricPortletQuery();

      QueryFilter queryFilter = new QueryFilter();
      // The logical element id is ^BP^ followed by the process key; for example, key 42 gives
      // ^BP^42.
      queryFilter.setLogicalElementKeyId("^BP^"+businessProcessKey);
      processQuery.setFilter(queryFilter);

      TimeRangeQuery timeRangeQuery = new TimeRangeQuery();
      Date endTime1 = new Date(endTime);
      GregorianCalendar endCal = new GregorianCalendar();
      endCal.setTime(endTime1);
      timeRangeQuery.setEndTime(endCal);
      Date startTime1 = new Date(startTime);
      GregorianCalendar startCal = new GregorianCalendar();
      startCal.setTime(startTime1);
      timeRangeQuery.setStartTime(startCal);

      processQuery.setTimeRange(timeRangeQuery);
      queries[0] = processQuery;
      PortalStatsQuery statsQuery = new PortalStatsQuery();
      statsQuery.setQueries(queries);

      ProcessPortletTO to = (ProcessPortletTO)lgPortalTool.computePortalStat(statsQuery).getPortletTOs()[0];
      values = to.getValues();
    }
    catch(Exception e)
    {
      log.println("exception in getBPMetrics");
      log.println(e.toString());
    }
    return values;
  }

  /**
   * Same query shape with a custom-metric portlet; returns the inbound summary entries of the
   * first portlet.
   */
  public SummaryEntryTO[] getBPCustomMetrics(String businessProcessKey, long startTime, long endTime)
  {
    SummaryEntryTO[] values = null;
    try
    {
      PortletQuery[] queries = new PortletQuery[1];
      CustomMetricPortletQuery cmQuery = new CustomMetricPortletQuery();

      TimeRangeQuery timeRangeQuery = new TimeRangeQuery();
      Date endTime1 = new Date(endTime);
      GregorianCalendar endCal = new GregorianCalendar();
      endCal.setTime(endTime1);
      timeRangeQuery.setEndTime(endCal);
      Date startTime1 = new Date(startTime);
      GregorianCalendar startCal = new GregorianCalendar();
      startCal.setTime(startTime1);
      timeRangeQuery.setStartTime(startCal);

      QueryFilter queryFilter = new QueryFilter();
      queryFilter.setLogicalElementKeyId("^BP^"+businessProcessKey);
      cmQuery.setFilter(queryFilter);
      cmQuery.setTimeRange(timeRangeQuery);
      queries[0] = cmQuery;
      PortalStatsQuery statsQuery = new PortalStatsQuery();
      statsQuery.setQueries(queries);

      SummaryPortletTO to = (SummaryPortletTO)lgPortalTool.computePortalStat(statsQuery).getPortletTOs()[0];
      values = to.getInSummaryEntries();
    }
    catch(Exception e)
    {
      log.println("exception in getBPCustomMetrics");
      log.println(e.toString());
    }
    return values;
  }

  /**
   * Follows the process to its dimension and returns the first member. A dimension with no members
   * throws into the catch and returns null.
   */
  public DimMember getBPDimMember(String businessProcessKey)
  {
    DimMember dm = null;
    if(businessProcessKey == null)
      return null;
    try
    {
      BusinessProcess bp =(BusinessProcess)load(businessProcessKey);
      Dimension dimension = ((Dimension)load(bp.getDimension()));
      dm = ((DimMember)load(dimension.getMembers()[0]));
    }
    catch(Exception e)
    {
      log.println("exception in getBPDimMember");
      log.println(e.toString());
    }
    return dm;
  }

  public String addKPI(String keyName, String unit, MsgField msgfield)
  {
    String keyID = null;
    try
    {
      KPI kpi = new KPI();
      kpi.setKeyName(keyName);
      kpi.setUnit(unit);
      kpi.setMsgField(msgfield);
      keyID = kpiTool.addKPI(kpi);
    }
    catch(Exception e)
    {
      log.println("exception in addKPI");
      log.println(e.toString());
    }
    return keyID;
  }

  public void deleteKPI(String keyID)
  {
    try
    {
      // garbageCollect runs before every KPI delete, including each one made by deleteAllKPIs.
      configTool.garbageCollect();
      kpiTool.deleteKPI(keyID);
    }
    catch(Exception e)
    {
      log.println("exception in deleteKPI");
      log.println(e.toString());
    }
    return;
  }

  public void deleteAllKPIs()
  {
    try
    {
      KPI[] allKPIs = kpiTool.getAllKPIs();
      for(int i=0; i<allKPIs.length; i++)
      {
        deleteKPI(allKPIs[i].getKeyID());
      }
    }
    catch (Exception e)
    {
      log.println("exception in op deleteAllKPIs");
      log.println(e.toString());
    }
  }

  /**
   * Linear scan by key, like findTrustZone; null when not found or on error.
   */
  public KPI findKPI(String kpiKey)
  {
    try
    {
      KPI[] allKPIs = kpiTool.getAllKPIs();
      for(int i=0; i<allKPIs.length; i++)
      {
        if(allKPIs[i].getKeyID().equals(kpiKey))
          return allKPIs[i];
      }
      return null;
    }
    catch (Exception e)
    {
      log.println("exception in op findKPI");
      log.println("kpiKey = "+kpiKey);
      log.println(e.toString());
      return null;
    }
  }

  public boolean updateKPI(KPI kpi)
  {
    if(kpi == null)
      return false;
    try
    {
      kpiTool.updateKPI(kpi);
      return true;
    }
    catch (Exception e)
    {
      log.println("exception in op updateKPI");
      log.println("KPI Key name = "+kpi.getKeyName());
      log.println(e.toString());
      return false;
    }
  }

  /**
   * Sets the KPI on the call site and on the dimension by loading, changing and saving each one; a
   * null key skips that target.
   */
  public void assignKPI(String kpiKeyID, String callSiteKey, String dimensionKey)
  {
    try
    {
      KPI kpi = (KPI)load(kpiKeyID);
      if(callSiteKey!=null)
      {
         LGCallSite callSite = (LGCallSite)load(callSiteKey);
         callSite.setKPI(kpi);
         configTool.set(callSite);
      }
      if(dimensionKey!=null)
      {
       Dimension dimension = (Dimension)load(dimensionKey);
       dimension.setKPI(kpi);
       configTool.set(dimension);
      }
    }
    catch(Exception e)
    {
      log.println("exception in assignKPI");
      log.println(e.toString());
    }
  }

  /**
   * Sends an empty KPIDef through the update services, instead of editing the stored objects as
   * assignKPI does.
   */
  public void unAssignKPI(String siteKeyID, String dimensionKeyID)
  {
    try
    {
      if(siteKeyID!=null)
      {
        UpdateCallSiteTO ucTO = new UpdateCallSiteTO();
        ucTO.setCallSiteID(siteKeyID);
        KPIDef kpiDef = new KPIDef();
        ucTO.setKPIDef(kpiDef);
        lgcallsiteTool.updateCallSite(ucTO);
      }
      if(dimensionKeyID!=null)
      {
       UpdateDimensionDef udd = new UpdateDimensionDef();
       Dimension dimension = (Dimension)configTool.get(dimensionKeyID);
       udd.setDimension(dimension);
       KPIDef kpiDef = new KPIDef();
       udd.setKPIDef(kpiDef);
       dimensionTool.updateDimension(udd);
      }
    }
    catch(Exception e)
    {
      log.println("exception in unAssignKPI");
      log.println(e.toString());
    }
  }

  /**
   * Builds one entry per location with the KPI and the total-KPI statistic, then appends the new
   * metric to the process's existing metrics. With no locations, kpi stays null and the metric
   * carries no KPI. dimMembers must be at least as long as locations.
   */
  public void addKPICustomMetric(String businessProcessKey, String customMetricName, String emptyString, String kpiKey, String[] locations, DimMember[] dimMembers)
  {
    KPI kpi = null;
    try
    {
      int length = locations.length;
      CustomMetricEntry[] entries = new CustomMetricEntry[length];
      for (int i=0; i< length; i++)
      {
        CustomMetricEntry entry = new CustomMetricEntry();
        IDObject callSite = (IDObject)load(configTool.get(locations[i]));
        entry.setLocation(callSite);

        kpi = (KPI)load(kpiKey);
        entry.setKPI(kpi);
        entry.setStatistic(LGStatType.TOTAL_KPI);

        // A null member falls back to the first member of the process dimension.
        if(dimMembers[i]==null)
           entry.setDimMember(getBPDimMember(businessProcessKey));
        else
           entry.setDimMember(dimMembers[i]);
        entries[i] = entry;
      }
      CustomMetric metric = new CustomMetric();
      metric.setKeyName(customMetricName);
      metric.setStatistic(LGStatType.TOTAL_KPI);
      metric.setKPI(kpi);
      metric.setEntries(entries);
      BusinessProcessTO bp = lgbpTool.findBusinessProcess(businessProcessKey);
      CustomMetric[] oldMetrics = bp.getCustomMetrics();
      int oldMetricLenght = 0;
      if(oldMetrics!=null)
         oldMetricLenght = oldMetrics.length;
      // The array is one slot longer than before; for example, 2 old metrics give 3 slots with the
      // new one at index 2.
      CustomMetric[] newMetrics = new CustomMetric[oldMetricLenght+1];
      for(int i=0; i<oldMetricLenght; i++)
      {
        newMetrics[i]=oldMetrics[i];
      }
      newMetrics[oldMetricLenght]=metric;
      bp.setCustomMetrics(newMetrics);
      lgbpTool.updateBusinessProcess(bp);
    }
    catch (Exception e)
    {
      log.println("exception in addKPICustomMetric");
      log.println(e.toString());
    }
  }

  public void removeAllCustomMetricsInBP(String businessProcessKey)
  {
    try
    {
      BusinessProcessTO bpto = lgbpTool.findBusinessProcess(businessProcessKey);
      // An empty array, not null, is what drops all custom metrics.
      bpto.setCustomMetrics(new CustomMetric[0]);
      lgbpTool.updateBusinessProcess(bpto);
    }
    catch (Exception e)
    {
      log.println("exception in removeAllCustomMetricsInBP");
      log.println(e.toString());
    }
  }

   /**
    * Builds the object locally; nothing is stored on the server here.
    */
   public Jndi createJndi( String userName, String keyName, String initialContextFactory, String providerURL)
   {
      Jndi jndiObj = null;
      try
      {
         jndiObj = new Jndi();
         jndiObj.setKeyName( keyName );
         jndiObj.setInitialContextFactory(initialContextFactory);
         jndiObj.setProviderURL(providerURL);
      }
      catch( Exception e )
      {
         log.println("exception in createJndi");
         log.println( e.toString() );
         return null;
      }
      return jndiObj;
   }

   /**
    * Local object only; the Jndi is attached later by createJmsTransport on the consumer and
    * producer, not on the factory.
    */
   public JmsConnectionFactory createJmsConnectionFactory( Jndi jndiObj, String keyName, String connectionFactoryJndiName )
   {
      JmsConnectionFactory connFactory = null;
      try
      {
         connFactory = new JmsConnectionFactory();
         connFactory.setKeyName(keyName);
         connFactory.setJndiName(connectionFactoryJndiName);
      }
      catch( Exception e)
      {
         log.println("exception in JmsConnectionFactory");
         log.println( e.toString() );
         return null;
      }
      return connFactory;
   }

   /**
    * Creates and stores a transport whose consumer reads from destinationJndiName. A producer on
    * sidJndiName is added only when that name is non-null. Both share the Jndi and connection
    * factory, use auto-detected destination types and are enabled; only the consumer destination
    * takes the temporary flag.
    */
   public String createJmsTransport(String keyName, String destinationJndiName, String sidJndiName, Jndi jndiObj, JmsConnectionFactory connFactory, boolean isTemporary)
   {
      String keyID = null;
      try
      {
         JmsTransport jmsTransport = new JmsTransport();
         JmsConsumer jmsConsumer = new JmsConsumer();
         JmsDestination destination = new JmsDestination();
         destination.setType(JmsDestinationType.AUTO_DETECT);
         destination.setKeyName("consumerDestination");
         destination.setJndiName(destinationJndiName);
         destination.setIsTemporary(new Boolean(isTemporary));

         jmsConsumer.setKeyName("consumer");
         jmsConsumer.setIsEnabled(new Boolean(true));
         jmsConsumer.setJndi(jndiObj);
         jmsConsumer.setConnectionFactory(connFactory);
         jmsConsumer.setDestination(destination);

         if(sidJndiName!=null)
         {
            JmsProducer jmsProducer = new JmsProducer();
            JmsDestination producerDestination = new JmsDestination();
            producerDestination.setType(JmsDestinationType.AUTO_DETECT);
            producerDestination.setKeyName("producerDestination");
            producerDestination.setJndiName(sidJndiName);

            jmsProducer.setKeyName("producer");
            jmsProducer.setIsEnabled(new Boolean(true));
            jmsProducer.setJndi(jndiObj);
            jmsProducer.setConnectionFactory(connFactory);
            jmsProducer.setDestination(producerDestination);
            jmsTransport.setProducer(jmsProducer);
         }

         jmsTransport.setKeyName(keyName);
         jmsTransport.setConsumer(jmsConsumer);
         jmsTransport.setUsableForRuntime(new Boolean(true));
         keyID=transportsTool.createTransport(jmsTransport);
      }
      catch( Exception e)
      {
         log.println("exception in createJmsTransport");
         log.println( e.toString());
      }
      return keyID;
   }

  /**
   * Returns the first transport whose name matches ignoring case, or null; configureLGNodeJMS
   * builds its URL from this key.
   */
  public String findTransport(String jmsConnectionName)
  {
    String keyID = null;
    try
    {
      Transport[] transports = transportsTool.getAllTransports();
      for(int i=0; i<transports.length; i++)
      {
        if(transports[i].getKeyName().equalsIgnoreCase(jmsConnectionName))
          return transports[i].getKeyID();
      }
    }
    catch(Exception e)
    {
       log.println("exception in findTransport");
       log.println( e.toString());
    }
    return keyID;
  }

  public boolean deleteTransport(String jmsConnectionKey)
  {
    try
    {
      transportsTool.deleteTransport(jmsConnectionKey);
      return true;
    }
    catch(Exception e)
    {
       log.println("exception in deleteTransport");
       log.println( e.toString());
    }
    return false;
  }

  /**
   * Updates the existing SMTP configuration, or creates one with a fixed key when none exists,
   * then sets host, sender, credential and the disabled flag. Errors propagate to the caller.
   */
  public void setSMTPServer(String hostName, String sender, String username, String password, boolean isDisabled) throws Throwable
  {
    SmtpServer server = smtpTool.getSmtpConfiguration();
    if(server == null)
    {
       server = new SmtpServer();
       server.setKeyID("Config.SmtpServer");
    }
    server.setHostName(hostName);
    server.setSenderEmail(sender);

    Credential cred = new Credential();
    cred.setUsername(username);
    EncryptedString password1 = new EncryptedString();
    password1.setValue(password);
    cred.setPassword(password1);

    server.setCredential(cred);
    server.setIsDisabled( new Boolean( isDisabled ));
    smtpTool.updateSmtpConfiguration(server);
  }

  /**
   * Needs an existing configuration; a null result throws NullPointerException to the caller.
   */
  public void setSMTPServerStatus(Boolean isDisabled) throws Throwable
  {
    SmtpServer server = smtpTool.getSmtpConfiguration();
    server.setIsDisabled( isDisabled );
    smtpTool.updateSmtpConfiguration(server);
  }

  /**
   * Creates contact settings bound to the user directory authenticatorID. The other arguments are
   * attribute names stored through the Attr setters. Returns the new key or null.
   */
  public String createSettings(String authenticatorID,
                               String firstname,
                               String lastname,
                               String email,
                               String phone)
  {
    log.println("--- Creating ContactSettings ---");
    String keyID = null;
    try
    {
      AuthenticatorLC auth = new AuthenticatorLC();
      auth.setKeyID(authenticatorID);
      ContactSettingsTO cto = new ContactSettingsTO();
      cto.setUserDirectory(auth);
      cto.setFirstNameAttr(firstname);
      cto.setLastNameAttr(lastname);
      cto.setEmailAttr(email);
      cto.setPhoneNumberAttr(phone);

      keyID = contactSettingsTool.addContactSettings(cto);
      log.println("KeyID of AuthenticatorID = " + keyID);
    }
    catch (Exception e)
    {
       log.println("Exception in createSettings()");
       log.println(e.toString());
    }
    return keyID;
  }

  /**
   * Looks up directory users by UID and assigns the contact to the first one; no match throws into
   * the catch.
   */
  public void assignContact(String key, String contactKey, String directoryKey)
  {
    try
    {
      LDAPUser ldapuser = (LDAPUser)directoryServiceTool.getUserEntities(directoryKey, key, DirectoryFilterType.UID)[0];
      String[] contactKeys = new String[1];
      contactKeys[0] = contactKey;
      contactTool.changeContact(contactKeys, ldapuser);
    }
    catch(Exception e)
    {
       log.println("Exception in assignContact()");
       log.println(e.toString());
    }
  }

  /**
   * A null, empty, all or ALL key deletes every contact settings entry; any other value deletes
   * only that key. In the batch, the first failure stops the rest. Errors are logged and not
   * thrown.
   */
  public void deleteSettings(String keyID) throws Exception
  {
    if ( (keyID == null) || (keyID.length() == 0) || keyID.equals("all") || keyID.equals("ALL"))
    {
      log.println("--- Deleting all Contact settings ---");
      try
      {
        ContactSettingsTO cstos[] = contactSettingsTool.enumContactSettings();
        if (cstos != null)
        {
          for (int i = 0; i < cstos.length; i++)
          {
            ContactSettingsTO cto = cstos[i];
            String currKeyID = cto.getKeyID();
            String msg = "Deleting ContactSettings '" + cto.getName() + "' (keyID=" + currKeyID + ")";
            log.println(msg);
            contactSettingsTool.deleteContactSettings(currKeyID);
          }
        }
      }
      catch (Exception e)
      {
         log.println(e.toString());
      }
    }
    else
    {
      log.println("--- Deleting ContactSettings: " + keyID + " ---");
      try
      {
        contactSettingsTool.deleteContactSettings(keyID);
      }
      catch (Exception e)
      {
         log.println(e.toString());
      }
    }
    log.println("Done");
  }

   /**
    * Like addAlertNotify, but it passes params to the plugin and sets no policy group key.
    */
   public String addEmailAlertNotify(AlertPluginConfigLC as, String[] params, String lgOwner)
   {
    String keyID = null;
      try
      {
         AlertActionConfig action = new AlertActionConfig();
         AlertPluginConfigLC emailPlugin = (AlertPluginConfigLC)load(as);
         action.setLoadableClass(emailPlugin);
         action.setPluginParams(params);
         action.setPolicyMatchPolicy(new Integer(1));
         keyID = alertTool.addAlertAction(action);
         return keyID;
      }
      catch(Exception e)
      {
         log.println("exception in op addEmailAlertNotify");
         log.println(e.toString());
      }
      return keyID;
   }

  /**
   * Adds a node and agent without provisioning, using the built-in default account, and throws
   * failures to the caller. Endpoints come from computeEndpointsFromURLs, and visibilityOnly sets
   * operational-visibility-only on both agent infos.
   */
  public String addLGNode(String urlAgent, boolean visibilityOnly) throws Exception
  {
    String keyID = null;
    String username = "admin";
    String password = "security";
    String[] urlAgents = new String[1];
    urlAgents[0] = urlAgent;
    Credential cred = new Credential();
    cred.setUsername(username);
    EncryptedString encrypted = new EncryptedString();
    encrypted.setValue(password);
    cred.setPassword(encrypted);

    String[] results = lgcallsiteTool.computeEndpointsFromURLs(urlAgents);
    if(isBlank(results))
    {
      log.println("urlAgent = "+urlAgent+" is invalid");
      return null;
    }

    LGNode lgnode = new LGNode();
    int epLength = results.length;
    String[] epAr = new String[epLength];
    int i=0;
    for (; i<epLength; i++){
      log.println("urlAgent Endpoints= "+results[i]);
      epAr[i] = results[i];
    }
    lgnode.setEndpoints(epAr);
    lgnode.setDisplayType(new Integer(6));
    // --epLength makes the index length - 1, so the node is named after the last endpoint.
    lgnode.setKeyName(results[--epLength]);
    lgnode.setAdminURL(urlAgent);

    AgentInfo[] info = new AgentInfo[1];
    info[0] = new AgentInfo();
    info[0].setEndPoint(lgnode.getAdminURL());
    info[0].setOperationalVisibilityOnly(new Boolean(visibilityOnly));
    AgentConfig agentConfig = new AgentConfig();
    agentConfig.setAgentInfos(info);
    AgentInfo endpointAgentInfo = new AgentInfo();
    endpointAgentInfo.setEndPoint(lgnode.getAdminURL());
    endpointAgentInfo.setOperationalVisibilityOnly(new Boolean(visibilityOnly));
    agentConfig.setEndpointAgentInfo(endpointAgentInfo);
    agentConfig.setCredential(cred);

    AddAgentOptionsTO addAgentOptions = new AddAgentOptionsTO();
    addAgentOptions.setLGNode(lgnode);
    addAgentOptions.setAgentConfig(agentConfig);

    addAgentOptions.setResourceFilters(new ResourceFilterTO[0]);
    keyID=agentConfigTool.addAgent(addAgentOptions);
    return keyID;
  }
  /**
   * The throwing form used by configureLGNode, so that its failures reach the retry logic there.
   */
  public void provisionAgentEx(String keyID) throws Exception
  {
     log.println("Provision agent with keyid = "+keyID);
     agentConfigTool.provisionNow(keyID);
     agentConfigTool.checkConfigNow(keyID,true);
     return;
  }

  /**
   * Follows the site to its agent config and first agent info, then returns the license status
   * value, or null on error.
   */
  public String getAgentLicenseStatus(String siteID) {
     String licenseStatus = null;
     try
     {
        AgentConfig agentConfig = (AgentConfig)load(agentConfigTool.getAgentForSite(siteID));
        AgentInfo agentInfo = (AgentInfo)load(agentConfig.getAgentInfos()[0]);
        licenseStatus = agentInfo.getLicenseStatus().getValue();
     }
     catch(Exception e)
     {
        log.println("exception in op getAgentLicenseStatus");
        log.println(e.toString());
     }
     return licenseStatus;
  }

  public boolean checkDuplicatedLicense(String siteID)
  {
     // Starts as true, so a failed lookup reports a duplicate license.
     boolean duplicatedLicense = true;
     try
     {
        AgentConfig agentConfig = (AgentConfig)load(agentConfigTool.getAgentForSite(siteID));
        AgentInfo agentInfo = (AgentInfo)load(agentConfig.getAgentInfos()[0]);
        duplicatedLicense = agentInfo.getHasDuplicateLicense();
     }
     catch(Exception e)
     {
        log.println("exception in op checkDuplicatedLicense");
        log.println(e.toString());
     }
     return duplicatedLicense;
  }

  /**
   * Reads the first assigned license of the first agent info; returns an empty string on error.
   */
  public String getAgentLicenseType(String siteID)
  {
    String licenseType = "";
    try
    {
       AgentConfig agentConfig = (AgentConfig)load(agentConfigTool.getAgentForSite(siteID));
       AgentInfo agentInfo = (AgentInfo)load(agentConfig.getAgentInfos()[0]);
       ManagedLicense managedLicense = (ManagedLicense)load(agentInfo.getAssignedLicenses()[0]);
       licenseType = managedLicense.getLicenseType().getValue();
    }
    catch(Exception e)
    {
      log.println("exception in op getAgentLicenseType");
      log.println(e.toString());
    }
    return licenseType;
  }
}
