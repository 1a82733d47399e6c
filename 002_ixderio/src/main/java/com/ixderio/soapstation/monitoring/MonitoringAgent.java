/*
 * Manages one process-wide instance through the static start, current and stop methods. start
 * creates the instance only once; the constructor restores the last request id saved in the
 * runtime config manager, then creates the StatMgr and the ApplicationMonitor. _getRequestID hands
 * out increasing ids from that counter, and stop writes the counter back through save, shuts down
 * the monitor and the statistics manager, and clears the instance. current() returns null before
 * start and after stop. retrieveAccessPoint turns an absolute or relative endpoint into a relative
 * path and looks up its access point.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.config.BaseData;
import com.ixderio.intermediary.runtime.ServiceDispatcher;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.TransportConstants;
import com.ixderio.util.Shared;

//
// The MonitoringAgent gives access to alerts, the application monitor
// and the statistics manager.
//

public
class MonitoringAgent
{
	public static String DATE_FORMAT_STR = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Set by start and cleared by stop; current() returns whatever is stored here.
	 */
	private static MonitoringAgent itsInstance;
	
	// Saved locally whenever the agent stops.
	private long itsLastRequestID;

	private ApplicationMonitor itsAppMonitor;
	private StatMgr itsStatMgr;
	
	 public
	 ApplicationMonitor
	 getAppMonitor()
	 {
		 return itsAppMonitor;
	 }
	 
	public
	StatMgr
	getStatMgr()
	{
		return itsStatMgr;
	}
	
	private
	MonitoringAgent()
		throws APIException
	{
		// Restore the last saved request id
		LocalMonitoringSettings locMonitoringSettings =  (LocalMonitoringSettings)Shared.runtimeConfigMgr().findByKey(LocalMonitoringSettings.KEY_ID);
		// When no saved settings exist, the counter starts at 0, so the first id issued is 1.
		if (locMonitoringSettings != null)
		{
			itsLastRequestID = BaseData.longValue(locMonitoringSettings.getLastRequestID());
		}
		itsStatMgr = new StatMgr();			
		itsAppMonitor = new ApplicationMonitor();	
	}
	
	public 
	WarningAlert.VectorOf 
	getAllAlerts() 
		throws APIException
	{
		WarningAlert.VectorOf vWarnAlerts = new WarningAlert.VectorOf();
		AgentSubscriber._getAllAlerts (3, vWarnAlerts); 
		return vWarnAlerts;
	}
	
	public 
	WarningAlert.VectorOf 
	getAllWarnings()
		throws APIException
	{
		WarningAlert.VectorOf vWarnAlerts = new WarningAlert.VectorOf(); 
		AgentSubscriber._getAllAlerts (2, vWarnAlerts);
		return vWarnAlerts;
	}
	
	// Deletes the alert; for application alerts the endpoint prefix state is reset too
	public synchronized void dismissWarningAlert(WarningAlertType alertType, String alertID, String msgID) throws APIException
	{
		AgentSubscriber.deleteAlert(alertID);
		if (alertType == WarningAlertType.APPLICATION)
		{
			itsAppMonitor.resetEndpointPrefixState(alertID);
		}
	}
	
	public 
	synchronized 
	long 
	_getRequestID()
	{ 
		// The counter is pre-incremented under the instance lock, so a restored value of 41 makes
		// the next call return 42, and the stored value is always the last id issued.
		return ++itsLastRequestID;
	}

	public
	void
	save()
	{
		try
		{
			// A new settings object carrying KEY_ID replaces the stored one, so the next start
			// resumes from the last id issued.
			LocalMonitoringSettings localSettings = new LocalMonitoringSettings();
			localSettings.setKeyID(LocalMonitoringSettings.KEY_ID);
			localSettings.setLastRequestID(Long.valueOf(itsLastRequestID));
			Shared.runtimeConfigMgr().put(localSettings);
		}		
		catch (Exception e)
		{
			// Failures are logged rather than thrown, so stop still goes on to shut down the other
			// parts.
			Log.log (ApplicationMessages.EXCEPTION,  e);
		}
	}
	
	public
	static
	MonitoringAgent
	current()
	{
		return itsInstance;
	}
	
	public
	static
	void
	start()
		throws APIException
	{		
		if (itsInstance == null)
		{
			itsInstance = new MonitoringAgent();
		}
	}
	
	public
	static
	void
	stop()
	{
		if (itsInstance == null)
			return;

		try
		{
			// The save runs first so the counter is persisted even if a shutdown step throws. Any
			// exception is logged at debug level, and the instance is still cleared.
			itsInstance.save();
	        itsInstance.itsAppMonitor.shutdown();
	        itsInstance.itsStatMgr.stop();
		}
		catch(Exception e)
		{
			Log.debug (MonitoringMessages.CATALOG, new Object[] {e});
		}
		itsInstance = null;
	}
	
	static
	AccessPointNode
	retrieveAccessPoint(String endpoint)
		throws APIException
	{
		// We need a relative endpoint to work with
		
		if(BaseUtil.isBlank(endpoint))
			return null;
		
		// Check if its absolute and make relative
		
        final String rootCtx = AppCtxBroker.getCurrentCtx().getRootCtx ();
        // The root context is stripped first and then a single leading slash. For example, with
        // root "/ctx", "/ctx/svc/a" becomes "/svc/a" and then "svc/a".
        if(endpoint.startsWith(rootCtx))
        {
            endpoint = endpoint.substring(rootCtx.length());
        }
		if(endpoint.startsWith("/"))
			endpoint = endpoint.substring(1);
		
		final ServiceDispatcher.LocateServiceParams args = new ServiceDispatcher.LocateServiceParams (endpoint);
		// The lookup is limited to the transport names in TransportConstants.
		args.setTransportNames(TransportConstants.TRANSPORT_NAMES);
		final ServiceDispatcher.LocateServiceResult info = ServiceDispatcher.locateService (args);
 
		// Returns null when no service matches, as it does for a blank endpoint.
		if(info.getServiceInfo () != null)
        	return info.getServiceInfo ().getAccessPointNode ();
		return null;
	}
}
