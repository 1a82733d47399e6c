/*
 * Receives alerts from an agent and tracks one WarningAlert per alert name in a static map that
 * every instance shares. raiseAlert picks the name: an endpoint prefix found in the runtime config
 * by the alert's key ID is treated as a heartbeat failure; otherwise the name is the message plus
 * a group/service/operation source. updateAlert creates or reuses the entry and updates its Status
 * with a code of 2 or 3 and the time. It logs the alert when that Status asks for it, attaches a
 * site node for providers, then hands the alert to the configured alert actions. _getAllAlerts and
 * deleteAlert read and remove entries under the map's lock.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.catalog.TextMessages;
import com.ixderio.config.BaseData;
import com.ixderio.lg.agent.IAgentSubscriber;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.interceptor.NameEncoder;
import com.ixderio.lg.server.IServer;
import com.ixderio.soapstation.db.AlertActionConfig;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.EndpointPrefix;
import com.ixderio.soapstation.db.HeartBeat;
import com.ixderio.soapstation.db.Status;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.tieredadmin.TieredAdminHelper;
import com.ixderio.util.Shared;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of the agent's notification interface.
 * <p>
 * Each incoming alert is tracked as a WarningAlert with an associated Status, logged when the status
 * requires it, and reported to the configured alert actions.
 */ 
public class AgentSubscriber
    implements IAgentSubscriber
{
    /**
     * Joins the service name to the operation name in the source string; group "g", service "s"
     * and op "o" give "g/s?op=o".
     */
    private static final String OP_SEPARATOR = "?op=";
    /**
     * Created lazily by whichever logging method runs first; both users are static synchronized on
     * the class, so this formatter is never used by two threads at once.
     */
    private static SimpleDateFormat itsDateFormator;
        
    /**
     * Keyed by the name built in raiseAlert; each access is guarded by synchronizing on the map
     * itself.
     */
    private static Map<String,WarningAlert> itsAlerts = new HashMap<String,WarningAlert>();


    /**
     * Constructor.
     */
    public AgentSubscriber()
        throws APIException
    {

    }


    /**
     * Called from IAgentSubscriber.
     */
    public void ping()
        throws APIException
    {
    }


    /**
     * Called from IAgentSubscriber.
     */
    public void raiseAlert(
        LGAlert aAlert)
       throws APIException
    {
        String name=null;

        // Set as soon as the key ID resolves to an EndpointPrefix, even when it has no
        // application; in that case the alert is neither tracked nor passed to the fallback below.
        boolean foundAppProvider = false;
        if(!BaseUtil.isBlank(aAlert.getKeyID()))
        {
            name = aAlert.getKeyID();
            BaseData data = Shared.runtimeConfigMgr().findByKey(name);
            if(data != null && data instanceof EndpointPrefix)
            {
                EndpointPrefix prefix = (EndpointPrefix)data;
                Application app = prefix._getApplication();
                if(app != null)
                {
                    // Passing the prefix as provider makes updateAlert log a heartbeat failure and
                    // set the alert's site.
                    updateAlert(name, aAlert, app.getKeyName(), WarningAlertType.APPLICATION, prefix);
                }
                foundAppProvider =true;
            }   
        }
        
        // Fallback when the key ID is blank or does not resolve to an EndpointPrefix.
        if(!foundAppProvider)
        {
            String source = null;
            CallDataStruct cd = aAlert.getCallData();
            if( cd == null)
            {
                // Without call data, the name is the bare message and the source stays null.
                name = aAlert.getMessage();
            }
            else
            {
                // Example: message "Slow" with group "g", service "s", op "o" gives source
                // "g/s?op=o" and name "Slow - g/s?op=o".
                source =cd.itsGroupName +'/' + cd.itsServiceName + OP_SEPARATOR + cd.itsOpName;
                name = aAlert.getMessage() + " - " +source;
            }
            
            // The built name is written back onto the alert as its key ID.
            aAlert.setKeyID(name);
            updateAlert(name, aAlert, source, null, null);           
        }
    }
    

    /**
     * Finds or creates the tracked alert for aName, updates its Status, logs when needed and
     * reports the alert; aProvider is non-null only on the heartbeat path.
     */
    protected void updateAlert(
        String aName, 
        LGAlert aAlert, 
        String aSource, 
        WarningAlertType aType,
        EndpointPrefix aProvider)
        throws APIException
    {
        WarningAlert alert;
        synchronized(itsAlerts)
        {
            alert = itsAlerts.get(aName);
        }
        
        Status status;
        if(alert == null)
        {
            // A new entry takes its owner, trigger, message, source and type from the first alert
            // with this name; later alerts with the same name only update its Status.
            status = new Status();
            alert = new WarningAlert();
            alert.setOwner(aAlert.getBaseOwner());
            alert.setStatus(status);
            alert.setID(aName);
            alert.setTrigger(aAlert.getFailureCondition());
            alert.setMessage(aAlert.getMessage());
            alert.setSource(aSource);
            alert.setType(aType);
            
            synchronized(itsAlerts)
            {
                itsAlerts.put(aName, alert);
            }
        }
        else
        {
            status = alert.getStatus();
        }
        
        // Warnings give code 2 and every other severity 3, stamped with the alert's occurrence
        // time.
        status.SetCode( _getSeverity(aAlert), BaseData.longValue(aAlert.getTimeOccurred()));
        
        if (status.IsLoggingRequired())
        {  
            
            // Providers get heartbeat text built from the application's HeartBeat and the prefix's
            // own Status.
            if(aProvider != null)
            {
                logHeartbeatFailure(aProvider);                                                              
            }
            else
            {
                // This is a Warning Alert (i.e., this is not a heartbeat failure).
                logAlert(aAlert);
            }
            // Recorded on the Status after the log line is written.
            status.setHasBeenLogged(true);
        }
        // Mark the alert as already alerted when the status does not require alerting.
        aAlert._setHasBeenAlerted(!status.IsAlertingRequired());
        
        if(aProvider != null)
        {
            // The site node is built from the prefix URL on first use and cached on the prefix.
            aAlert.setSite(_getEndpointPrefixNode(aProvider));
        }
        
        // Every incoming alert is reported, whether or not it was logged; the already-alerted flag
        // set above travels with it.
        reportAlert(aAlert);
        status.setHasBeenAlerted(true);
    }


    /**
     * Called from IAgentSubscriber.
     */
    public void mitiVarChangeNotify(
        IServer.MitigationVarNotifyTO aParam)
        throws APIException
    {
    }


    /**
     * Logs an alert message.
     */
    private static synchronized void logAlert(
        LGAlert aAlert)
        throws APIException
    {
        // Lazy creation is safe under the class lock this method holds.
        if (itsDateFormator == null)
        {
            itsDateFormator = new SimpleDateFormat(MonitoringAgent.DATE_FORMAT_STR);
        }
        // Builds multi-line text of message, severity and time; the trigger is added when present,
        // and request ID, operation, access point and group when call data is present.
        StringBuilder text = new StringBuilder(256);
        
        text.append(TextMessages.MESSAGE_VALUE.formatText(aAlert.getMessage()));
        text.append('\n');
        text.append(TextMessages.SEVERITY_VALUE.formatText(aAlert.getSeverity()));
        text.append('\n');     
        long timeStamp = BaseData.longValue(aAlert.getTimeOccurred());
        text.append(TextMessages.TIME_OCCURRED_VALUE.formatText(itsDateFormator.format(new Date(timeStamp))));
        if (aAlert.getFailureCondition() != null)
        {
            text.append('\n');
            text.append(TextMessages.TRIGGER_VALUE.formatText(aAlert.getFailureCondition()));
        }
        CallDataStruct cd = aAlert.getCallData();
        if( cd != null)
        {
            text.append('\n');  
            text.append(TextMessages.REQUEST_ID_VALUE.formatText(cd.itsNativeID));
            text.append('\n'); 
            text.append(TextMessages.OPERATION_VALUE.formatText(cd.itsOpName));
            text.append('\n'); 
            text.append(TextMessages.ACCESS_POINT_VALUE.formatText(cd.itsServiceName));
            text.append('\n'); 
            text.append(TextMessages.SVC_GROUP_VALUE.formatText(cd.itsGroupName));
        }
        // Warning severity goes to WARNING_ALERT; any other severity goes to ERROR_ALERT.
        if (LGAlertSeverity.WARNING.equals(aAlert.getSeverity()))
        {
            Log.log(RuntimeMessages.WARNING_ALERT, text);
        }
        else
        {
            Log.log(RuntimeMessages.ERROR_ALERT, text);
        }
    }


    /**
     * Reports an alert message.
     */
    private static void reportAlert(
        LGAlert aAlert)
        throws APIException
    {
        // Fills the list from the runtime config using a fresh AlertActionConfig as the query,
        // then passes the alert and that list to AlertActionConfig.notify.
        ArrayList alertActionConfigs = new ArrayList();
        Shared.runtimeConfigMgr().find(new AlertActionConfig(), alertActionConfigs);
        AlertActionConfig.notify(aAlert, alertActionConfigs);
    }
    
    /**
     * Logs a heartbeat failure for the prefix's application under the class lock, sharing the
     * lazily built date formatter.
     */
    private static synchronized void logHeartbeatFailure(
        EndpointPrefix aProvider)
        throws APIException
    {
    	if (itsDateFormator == null)
        {
            itsDateFormator = new SimpleDateFormat(MonitoringAgent.DATE_FORMAT_STR); 
        }
    	
        Application app = aProvider._getApplication();
        HeartBeat heartBeat = app.getHeartBeat();
        String message;
        // A blank configured heartbeat message falls back to the catalog's default heartbeat
        // failure text.
        if (BaseUtil.isBlank(heartBeat.getMessage()))
        {
        	message = TextMessages.HEARTBEAT_FAILURE.text();
        } else
        {
        	message = heartBeat.getMessage();
        }
        StringBuilder text = new StringBuilder(256);
        text.append(TextMessages.MESSAGE_VALUE.formatText(message));
        Status status = aProvider.getStatus();
        String severity;
        // A worst status of 2 is reported as WARNING and any other as ALARM, matching the 2/3
        // codes from _getSeverity.
        if (status.getWorstStatus() == 2)
		{
        	severity = LGAlertSeverity.WARNING.toString();
		} else
		{
			severity = LGAlertSeverity.ALARM.toString();
		}
        text.append('\n');
        text.append(TextMessages.SEVERITY_VALUE.formatText(severity));
        text.append('\n');     
        // The time shown is when the worst status was first seen on the prefix, not the incoming
        // alert's time.
        long firstFailTime = status.getWorstStatusFirstTime();
        text.append(TextMessages.TIME_OCCURRED_VALUE.formatText(itsDateFormator.format(new Date(firstFailTime))));
        text.append('\n');
        text.append(TextMessages.URL_VALUE.formatText(heartBeat.getEndPointUrl()));
        text.append('\n');
        text.append(TextMessages.APPLICATION_VALUE.formatText(app.getKeyName()));
        Log.log(MonitoringMessages.HEARTBEAT_ERROR, text);                     
    }



    /**
     * Gathers all alerts matching the specified worst status.
     */
    public static void _getAllAlerts(
        int aWorstStatus,
        WarningAlert.VectorOf aAlertsOut) 
        throws APIException
    {
        // Appends alerts whose worst status equals aWorstStatus, then sorts the whole output
        // vector, including any entries it already held.
        if(!itsAlerts.isEmpty())
        {
            synchronized(itsAlerts)
            {
                String userName = AccessControlState.getUserName();
                // Users who may not read other users' SvcGroup objects see only alerts they own.
                boolean hideOthers = !TieredAdminHelper.canReadOtherUsersObjects(SvcGroup.class);
                for (WarningAlert alert : itsAlerts.values())
                {
                    int status = alert.getStatus()
                    .getWorstStatus();
                    boolean isOwner = true;
                    if (hideOthers)
                    {
                        isOwner = BaseUtil.equals(userName, alert.getOwner());
                    }
                    if (status == aWorstStatus && isOwner)
                    {
                        aAlertsOut.add(alert);
                    }
                }
            }

            // Sorted after the lock is released, since only the caller's vector is touched.
            Collections.sort(aAlertsOut, WarningAlert.COMPARATOR);
        }
    }
    
    /**
     * Removing a name that is not tracked does nothing; a later alert with that name starts a
     * fresh entry and Status.
     */
    public static void deleteAlert(
            String aName)
    {
        synchronized(itsAlerts)
        {
            itsAlerts.remove(aName);
        }
    }

    // Warnings map to status code 2, everything else to 3.
    private static int _getSeverity(
        LGAlert aAlert)
        throws APIException
    {
        if (LGAlertSeverity.WARNING.equals(aAlert.getSeverity()))
        {
            return 2;
        }

        return 3;
    }
    
    /**
     * Returns the prefix's cached node, or builds one from the prefix URL and caches it on the
     * prefix.
     */
    private static LGNode _getEndpointPrefixNode(
        EndpointPrefix aProvider)
        throws APIException
    {
        LGNode node = aProvider._getNode();
        
        if(node == null)
        {
            String url = aProvider.getValue();
            node = new LGNode();
            VectorOfString urls = new VectorOfString();
            try
            {
                URI uri = new URI(url);
                String host = NameEncoder.canonicalHost(uri.getHost());
                urls.add(host);
                node.setKeyName(host);
                node.setRealName(host);
            }
            catch(Exception ex)
            {
                // On any failure, the key and real name fall back to the full URL, and the
                // endpoints hold only the URL.
                Log.log(ApplicationMessages.EXCEPTION, ex);
                node.setKeyName(url);
                node.setRealName(url);
            }
            urls.add(url);
            node.setEndpoints(urls);
            node.setIsFlowMap(Boolean.FALSE);

            // Caching means later alerts for the same prefix reuse this node.
            aProvider._setNode(node);
        }
        
        return node;
    }
}
