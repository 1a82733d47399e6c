/*
 * Boots and shuts down the intermediary runtime through one process-wide Engine instance.
 * startEngine first checks ApplicationState, then runs the private constructor, which does the
 * setup: it installs crypto providers, picks a role-table factory based on the license,
 * initialises logging, settings and security, and registers callbacks. After that, start brings
 * the subsystems up in a fixed order. stop tears them down, starting with ServiceDispatcher, and
 * logs most failures without halting. As an ICallback, the engine reapplies UDDI bindings when
 * they change, and on any License event it swaps the role-table factory and starts or stops the
 * JMS components.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.OS;
import com.ixderio.ProductInfo;
import com.ixderio.StreamLogSink;
import com.ixderio.axis.AxisServlet;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.LicenseMessages;
import com.ixderio.catalog.SoapstationMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.config.BDAccessControl;
import com.ixderio.config.BDRoleTable;
import com.ixderio.config.BaseBDRoleTableFactory;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.config.ICallbackDispatcher;
import com.ixderio.dbmaintenance.DBMaintenancePeriodicTask;
import com.ixderio.eventlog.EventLog;
import com.ixderio.intermediary.runtime.ServiceDispatcher;
import com.ixderio.jms.JmsLifeCycle;
import com.ixderio.jms.JmsProducerSendPoolManager;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.interceptor.sdk.IntCorrelator;
import com.ixderio.license.License;
import com.ixderio.license.LicenseManager;
import com.ixderio.rf.RFManager;
import com.ixderio.security.wst.WstTrust;
import com.ixderio.snmp.SnmpService;
import com.ixderio.soapscope.SoapScopeManager;
import com.ixderio.soapstation.db.IxderioIntermediaryLicenseInfo;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.db.UDDIDynamicBinding;
import com.ixderio.soapstation.monitoring.MonitoringAgent;
import com.ixderio.soapstation.security.IntermediarySecurity;
import com.ixderio.soapstation.security.sso.SSOCacheManager;
import com.ixderio.sql.DBConfig;
import com.ixderio.status.ApplicationState;
import com.ixderio.tieredadmin.BDRoleTableFactoryFromConfig;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;
import com.ixderio.wsrm.WsrmManager;
import com.baltimore.jcrypto.provider.JCRYPTO;

import java.security.Security;
import java.util.logging.LogManager;

import org.bouncycastle.jce.provider.BouncyCastleProvider;



public class Engine implements ICallback
{
    /**
     * Returns null until startEngine or setInstance has stored an engine.
     */
    static public Engine getInstance ()
    {
	return itsInstance;
    }

    /**
     * Replaces the shared instance directly, skipping the ApplicationState checks and the start
     * call that startEngine performs.
     */
    static public void setInstance (Engine instance)
    {
        itsInstance = instance;
    }



    /**
     * Any exception thrown here reaches startEngine, which logs and rethrows it, so start never
     * runs for an engine whose setup failed.
     */
    private Engine (boolean isLogToConsole) throws Exception
    {
	// Security.addProvider appends to the end of the JCA provider list and returns -1 without
	// change if a provider of that name is already installed, so building the engine again adds no
	// duplicates.
	Security.addProvider(new BouncyCastleProvider());

	Security.addProvider(new JCRYPTO());

	// The secure socket factory is named through a system property holding the fully qualified
	// class name of SSTAxisSocketFactory.
	System.setProperty( "com.ixderio.axis.socketSecureFactory",
			    SSTAxisSocketFactory.class.getName());

	OS.setProductTempdir( ProductInfo.getDisplayProductName());


	BDAccessControl.setRoleTableFactory (new AdminBDRoleTableFactory());
	LicenseManager.init( IxderioIntermediaryLicenseInfo.class);
	DynamicClassLoader.init ();

        IxderioIntermediaryLicenseInfo lic = IxderioIntermediaryLicenseInfo.instance();
        if (lic != null && lic.tieredAdminSupported()) {
            BDAccessControl.setRoleTableFactory (new BDRoleTableFactoryFromConfig());
        }

	// Console logging is opt-in: startEngine passes Boolean.getBoolean of
	// com.ixderio.LogToConsole, which is true only when that system property equals "true",
	// ignoring case.
	if (isLogToConsole)
	    Log.add( new StreamLogSink());

	EventLog.init();
	Log.stopRecording( false);
	Log.log( SoapstationMessages.SST_INITIALIZING);

	SoapStationSettings settings = SoapStationSettings.instance();
	settings.apply();

	IntermediarySecurity.init();

	// The binding is looked up under a fixed key and applied only if present; a binding created or
	// changed later arrives through isNew or isChanged via the registration below.
	UDDIDynamicBinding uddiBinding = (UDDIDynamicBinding) Shared.runtimeConfigMgr().findByKey("Config.UDDIDynamicBinding");
	if (uddiBinding != null)
	    UDDIDynamicBinding.apply (uddiBinding);

	// The engine itself handles UDDIDynamicBinding and License events, while SoapStationSettings
	// and DBConfig events share one separate settings callback object.
	ICallback 	  callback = this;
	ICallbackDispatcher dispatcher = CallbackDispatcher.getDefault();
	dispatcher.register( UDDIDynamicBinding.class, callback);
	dispatcher.register( License.class,            callback);
	SoapStationSettings.Callback settingsCallback = new SoapStationSettings.Callback();
	dispatcher.register( SoapStationSettings.class, settingsCallback);
	dispatcher.register( DBConfig.class, settingsCallback);

        // Calling getLogManager forces java.util.logging's LogManager to initialise now; the
        // returned manager is not kept.
        LogManager.getLogManager();
    }

    /**
     * Runs once per successful construction, from startEngine; except for the monitoring agent and
     * the JMS helpers, an exception from any step propagates out of startEngine and leaves the
     * later subsystems unstarted.
     */
    private void start() throws Exception
    {
	Log.log( SoapstationMessages.SST_STARTING);

	ClusterManager.SINGLETON.start();

  ConversationManager.start();

	WsrmManager.start();

	WstTrust.start();
	
	SoapScopeManager.getInstance().start();

	RFManager._setIsInsideSST( true);
	RFManager.start();


	DBMaintenancePeriodicTask.scheduleTask();
	// The parallelism setting is converted with BaseData.intValue before it sizes SoapCallEngine.
	SoapCallEngine.start( BaseData.intValue( SoapStationSettings.instance().getSoapCallParallelism()));

	IntCorrelator.setIntCorrelator( "com.ixderio.lg.interceptor.sdk.SSTIntCorrelator");
	
        // A monitoring agent failure is only logged, so startup continues to SNMP, JMS and the
        // dispatcher.
        try {
            MonitoringAgent.start();
        } catch( Exception e) {
            Log.log( ApplicationMessages.EXCEPTION, e);
        }

	SnmpService.init();

        // JMS runs only when license info exists and reports JMS support; the producer send pool
        // starts before the lifecycle, and handleLicenseUpdate uses the same order.
        IxderioIntermediaryLicenseInfo lic = IxderioIntermediaryLicenseInfo.instance();
        if (lic != null && lic.jmsSupported()) {
            startJmsProducerSendPoolManager();
            startJmsLifeCycle();
        }


	// The dispatcher starts after every other subsystem, and SST_STARTED is logged only once it is
	// up.
	ServiceDispatcher.start();
	Log.log( SoapstationMessages.SST_STARTED);

        // Axis attachments are written to the OS temp directory, and this is set before Axis is
        // preloaded.
        AxisServlet.setAttachmentDir(OS.getTempDirPath());
        
        AxisServlet.preload();
    }

    /**
     * Each start and stop helper catches Throwable, Errors included, and logs it, so its caller
     * always moves on to the next step.
     */
    private void startJmsLifeCycle ()
    {
        try {
            JmsLifeCycle.start();
        } catch (Throwable t) {
            Log.log (ApplicationMessages.EXCEPTION, t);
	}
	}

    private void startJmsProducerSendPoolManager ()
    {
        try {
            JmsProducerSendPoolManager.start();
        } catch (Throwable t) {
            Log.log (ApplicationMessages.EXCEPTION, t);
        }
    }

    private void stopJmsLifeCycle ()
    {
        try {
            JmsLifeCycle.stop();
        } catch (Throwable t) {
            Log.log (ApplicationMessages.EXCEPTION, t);
		}
	    }

    private void stopJmsProducerSendPoolManager ()
    {
        try {
            JmsProducerSendPoolManager.shutdown();
        } catch (Throwable t) {
            Log.log (ApplicationMessages.EXCEPTION, t);
        }
    }

    private void stopSnmpAgent ()
    {
        try {
            SnmpService.shutdown();
        } catch (Throwable t) {
            Log.log (ApplicationMessages.EXCEPTION, t);
        }
    }

    private void stopMonitoringAgent ()
    {
        try {
            MonitoringAgent.stop();
        } catch (Throwable t) {
            Log.log (ApplicationMessages.EXCEPTION, t);
        }
    }

    private void stopClusterManager ()
    {
        try {
            ClusterManager.SINGLETON.stop();
        } catch (Throwable t) {
            Log.log (ApplicationMessages.EXCEPTION, t);
        }
    }

    private void stopSoapCallEngine ()
    {
        try {
            SoapCallEngine.stop();
        } catch (Throwable t) {
            Log.log (ApplicationMessages.EXCEPTION, t);
        }
    }

    private void stopHttpSender ()
    {
        try {
            HttpSenderImpl.shutdown();
        } catch (Throwable t) {
            Log.log (ApplicationMessages.EXCEPTION, t);
        }
    }

    private void stopWsrmManager ()
    {
        try {
            WsrmManager.stop();
        } catch (Throwable t) {
            Log.log (ApplicationMessages.EXCEPTION, t);
        }
    }

    private void stopSoapScopeManager ()
    {
        try {
            SoapScopeManager.getInstance().stop();
        } catch (Throwable t) {
            Log.log (ApplicationMessages.EXCEPTION, t);
        }
    }

    /**
     * ServiceDispatcher, WstTrust and SSOCacheManager are called directly, so an exception from
     * any of them ends stop at that point; every other step goes through a helper that logs and
     * continues.
     */
    public void stop()
    {
	ServiceDispatcher.stop();

        stopJmsLifeCycle();
        stopJmsProducerSendPoolManager();

        stopSnmpAgent();

        stopMonitoringAgent();

	stopClusterManager();


	stopSoapCallEngine();

	stopHttpSender();

	stopWsrmManager();

        WstTrust.stop();

	SSOCacheManager.stop();

	stopSoapScopeManager();

	Log.log( SoapstationMessages.SST_STOPPED);
    }



    /**
     * Returns at once when already RUNNING and throws the state's description after a
     * FAILED_START; this method never sets ApplicationState itself.
     */
    public static void startEngine() throws Exception
    {
	if (ApplicationState.value() == ApplicationState.RUNNING)
	    return;

	if (ApplicationState.value() == ApplicationState.FAILED_START)
	    throw new Exception( ApplicationState.FAILED_START.getDescription());

	// If construction fails, the assignment never happens, so itsInstance keeps its previous
	// value; the exception is logged, its stack trace printed, and then rethrown.
	try {
	    itsInstance = new Engine (Boolean.getBoolean( "com.ixderio.LogToConsole"));
	} catch (Exception e) {
	    Log.log( ApplicationMessages.EXCEPTION,e);
			Util.printStackTrace(e);
			throw e;
		}

	if (itsInstance != null) 
			itsInstance.start();
	}

    /**
     * Change events share the new-object handling; base data of any other class falls through with
     * no effect.
     */
    public void isChanged( Object bd) throws APIException
    {
	if (handleNewOrChangedBaseData( bd))
	    return;
    }

    public void isNew( Object bd) throws APIException
    {
	if (handleNewOrChangedBaseData( bd))
	    return;
    }

    /**
     * Only License deletions are acted on: the license is re-read, and when its info comes back
     * null the admin table is restored and JMS is stopped.
     */
    public void isDeleted( String bdKey, Class<? extends BaseData> bdClass) throws APIException
    {
	if (License.class.isAssignableFrom( bdClass)) {
	    handleLicenseUpdate();
	    return;
	}
    }

    /**
     * Returns true when it handled the object. A License event re-runs the whole license check no
     * matter which fields changed.
     */
    private boolean handleNewOrChangedBaseData( Object bd) throws APIException
    {
	if (bd instanceof UDDIDynamicBinding) {
	    UDDIDynamicBinding.apply( (UDDIDynamicBinding) bd);
	    return true;
	}
	
	if (bd instanceof License) {
	    handleLicenseUpdate();
	    return true;
	}

	return false;
    }

    /**
     * Both decisions run on every license event, so the factory is replaced and JMS start or stop
     * is called again even when support has not changed. For example, a renewed JMS license calls
     * start on pools that are already running.
     */
    private void handleLicenseUpdate() throws APIException
    {
	IxderioIntermediaryLicenseInfo lic = IxderioIntermediaryLicenseInfo.instance();

      if (lic != null && lic.tieredAdminSupported()) {
          Log.debug( LicenseMessages.CATALOG, new Object [] { "Resetting access control table to use tiered-admin."});
          BDAccessControl.setRoleTableFactory( new BDRoleTableFactoryFromConfig());

      } else {
          Log.debug( LicenseMessages.CATALOG, new Object [] { "Resetting access control table to _not_ use tiered-admin."});
          BDAccessControl.setRoleTableFactory( new AdminBDRoleTableFactory());
      }

      if (lic != null && lic.jmsSupported()) {
          startJmsProducerSendPoolManager();
          startJmsLifeCycle();

      } else {
          stopJmsProducerSendPoolManager();
          stopJmsLifeCycle();
	}
    }


    /**
     * Shared instance; set by startEngine after successful construction or by setInstance.
     */
    public static Engine itsInstance = null;


    /**
     * Non-tiered role-table factory; each call builds a fresh table with twelve fixed role names.
     */
    private static class AdminBDRoleTableFactory extends BaseBDRoleTableFactory
	{
	    public BDRoleTable newBDRoleTable()
		{
	        BDRoleTable m_rt = new BDRoleTable();
		    setBitsForRole(m_rt, "Superuser"       );
		    setBitsForRole(m_rt, "Admin"           );
		    setBitsForRole(m_rt, "Operator"        );
		    setBitsForRole(m_rt, "AdminRead"       );
		    setBitsForRole(m_rt, "Security"        );
		    
		    setBitsForRole(m_rt, "Content"         );
		    setBitsForRole(m_rt, "SelfServiceIsolatedContent");
		    setBitsForRole(m_rt, "SelfServiceContent");
		    setBitsForRole(m_rt, "ManagementUser"  );
		    setBitsForRole(m_rt, "PortalUser"      );
		    setBitsForRole(m_rt, "RestrictedPortalUser");
		    
		    setBitsForRole(m_rt, "LookingGlassAgent");
	    
		    return m_rt;
		}


	    // Every role gets the same permission bit masks on all base data and on MsgField.
	    private void setBitsForRole( BDRoleTable rt, String role)
		{
		    // BaseData gets a single mask, while MsgField goes through the four-argument setBits
		    // with a second mask, 4088, in addition to 4095.
		    setBits( rt, BaseData.class, 4095, role);

		    setBits( rt, MsgField.class, 4095, 4088, role);

		}
	}
}
