/*
 * Runs RF database maintenance for a SOAPstation process through static state. start registers one
 * config-change callback and, when RFUtil._isAgentManaged() holds and the store for the settings'
 * DBConfig is available, schedules a periodic CorrelationConfig refresh and, if the settings ask
 * this process to do maintenance, a periodic expired-data cleanup. stop cancels both tasks and
 * restart is stop then start. The Callback restarts, stops or starts on settings, audit DBConfig
 * and AgentConfig changes. Nothing happens unless _setIsInsideSST(true) was called first.
 */
package com.ixderio.rf;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.catalog.RflowMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.soapstation.db.CorrelationConfig;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.sql.DBConfig;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Task;

public class RFManager {
  
  private static boolean itIsConfigured; // is true if DB available & works at start()
  private static DBConfig itsDBConfig;
  /**
   true if this is running inside SOAPstation
   */
  private static boolean itIsInsideSST;
  private static boolean itIsStarted;
  /**
   * Tasks are kept so stop can cancel them; the callback is created once and stays registered
   * across stop.
   */
  private static Task itsConfigTask;
  private static Task itsDataTask;
  private static ICallback itsCallback;
  
  private static String CC_CONFIG_UPDATE_TASK_INTERVAL_MS_PROP = "com.ixderio.rf.configUpdateTaskIntervalMS";
  /**
   * Both intervals are computed once during static initialization, so later property changes are
   * not seen by restart().
   */
  private static long CC_CONFIG_UPDATE_TASK_INTERVAL_MS =
    GeneralUtil._getInteger(CC_CONFIG_UPDATE_TASK_INTERVAL_MS_PROP,
        300000, "ms", "RF Configuration DB Update Interval");
  private static String CC_DATA_CLEANUP_TASK_INTERVAL_MS_PROP = "com.ixderio.rf.dataCleanupTaskIntervalMS";
  private static long CC_DATA_CLEANUP_TASK_INTERVAL_MS =
    GeneralUtil._getInteger(CC_DATA_CLEANUP_TASK_INTERVAL_MS_PROP,
        300000, "ms", "RF Data DB Cleanup Interval");
  
  public static boolean isConfigured() { return itIsConfigured; }
  
  /**
   start() and stop() do nothing unless this was set to true.
   */
  public static void _setIsInsideSST(boolean aVal) { itIsInsideSST = aVal; }  
  public static boolean _getIsInsideSST()          { return itIsInsideSST; }
  
  public static boolean _getIsStarted() {return itIsStarted;}

  /**
   Registers the config callbacks and, if the DB is available, schedules the maintenance tasks.
   Ignored when not inside SOAPstation or already started.
   */
  public static void start() throws APIException {
    if (!itIsInsideSST) {
      return;
    }
    if (itIsStarted)
      return;
    // initialize the ICallback for RF Config Changes
    if (itsCallback == null) { 
      itsCallback = new Callback();
      CallbackDispatcher.getDefault().register(SoapStationSettings.class, itsCallback);
      CallbackDispatcher.getDefault().register(DBConfig.class, itsCallback);
      CallbackDispatcher.getDefault().register(AgentConfig.class, itsCallback);
    }

    // Returning here leaves itIsStarted false, so the next start call runs all checks again.
    if (! RFUtil._isAgentManaged()) {
    	return;
    }
    // Reset first so that a missing DBConfig or an unavailable store leaves isConfigured false and
    // itsDBConfig null.
    itIsConfigured = false;
    itsDBConfig = SoapStationSettings.instance()._getDBConfig();
    if (itsDBConfig != null) {
      if (RFUtil._getIRFStore().available())
        itIsConfigured = true;
      else
        itsDBConfig = null;
    }
    // Without a usable store no task is scheduled and itIsStarted stays false.
    if (!itIsConfigured)  
      return;

    // start maint tasks
    
// maintenance section run only by configured SOAPstations
if (BaseData.booleanValue(SoapStationSettings.instance().getInitiatesReconnectingFlowsMaintenance())) {
    // The task re-checks the same setting on every run, so it stops touching the database once the
    // flag turns off.
    itsDataTask = new DeleteExpiredRFDataTask();
    PeriodicTask.maintenance.schedule(itsDataTask, RFManager.CC_DATA_CLEANUP_TASK_INTERVAL_MS, true);
    if (Log.debugOn()) {
      Log.debug(RflowMessages.CATALOG, new Object[]{"rf_data records cleanup interval (ms): " +
          RFManager.CC_DATA_CLEANUP_TASK_INTERVAL_MS});
    }
} else {
    Log.debug(RflowMessages.CATALOG, new Object[]{"rf_data records will not be cleaned up by this SOAPstation"});
}

    // The config refresh is scheduled whenever the store is configured, whatever the maintenance
    // flag says.
    itsConfigTask = new CorrelationConfigsUpdateTask();
    PeriodicTask.maintenance.schedule(itsConfigTask, RFManager.CC_CONFIG_UPDATE_TASK_INTERVAL_MS, true);
    if (Log.debugOn()) {
      Log.debug(RflowMessages.CATALOG, new Object[]{"rf_config records update interval (ms): " +
          RFManager.CC_CONFIG_UPDATE_TASK_INTERVAL_MS});
    }
    
    itIsStarted = true;
    Log.debug(RflowMessages.CATALOG, new Object[]{"RFManager initialized"});
  }
  
  /**
   * Neither unregisters the callback nor resets itIsConfigured or itsDBConfig, so isConfigured()
   * keeps its last value after stop.
   */
  public static void stop() {
	    if (!itIsInsideSST) {
	      return;
	    }
	    if (!itIsStarted)
	      return;
	    if (itsDataTask != null) { 
	      itsDataTask.cancel(); 
	      itsDataTask = null;
	    }
	    if (itsConfigTask != null) {
	      itsConfigTask.cancel();
	      itsConfigTask = null;
	    }
	    
	    itIsStarted = false;
	    Log.debug(RflowMessages.CATALOG, new Object[]{"RFManager stopped"});
	  }
  /**
   * start returns at once while itIsStarted is true, so stop must come first for new settings to
   * take effect.
   */
  public static void restart() throws APIException {
	  	  stop();
	  	  start();
  }
  /**
   * Each run skips the database unless the maintenance setting is on and
   * RFUtil.checkClusterMembership() passes; an APIException is logged and not rethrown.
   */
  private static class DeleteExpiredRFDataTask extends Task {
    protected void doRun() {
      try {
        // don't attempt a DB access if this process is not intended to do so
        if (! BaseData.booleanValue(SoapStationSettings.instance().getInitiatesReconnectingFlowsMaintenance())) {
          return;
        }
        if (!RFUtil.checkClusterMembership()) {
          return;
        }
        int nd = RFUtil.deleteExpiredRFData();
        if (nd > 0) 
          Log.debug(RflowMessages.CATALOG, new Object[]{"Deleted expired RF_data records: " + nd});
      } catch (APIException ex) {
        Log.log(RflowMessages.FAILED_TO_DELETE_RF_DATA, ex);
      }
    }
  }
  
  /**
   * Catches any Exception, unlike the data task, which catches only APIException.
   */
  private static class CorrelationConfigsUpdateTask extends Task {
    protected void doRun() {
      try {
        if (!RFUtil.checkClusterMembership()) {
          return;
        }
        // Refreshes CorrelationConfigs from the rf_config table for the default creator.
        RFUtil.updateCorrelationConfigs(CorrelationConfig._getDefaultCreator());
        Log.debug(RflowMessages.CATALOG, new Object[]{"Updated CorrelationConfigs from RF_config table"});
      } catch (Exception ex) {
        Log.log(RflowMessages.FAILED_TO_UPDATE_CORR_CONFIGS, ex);
      }
    }
  }
  
  /**
   * Only isChanged acts; new and deleted beans are ignored.
   */
  public static class Callback implements ICallback {

	    // ICallback stubs

	    public void isNew(Object aBean) throws APIException {
	    }

	    public void isDeleted(String anId, Class<? extends BaseData> aClass) throws APIException {
	    }

	    public void isChanged(Object aBean) throws APIException {
	      if (aBean instanceof SoapStationSettings) {
	    	// Any settings change restarts, which re-reads the DBConfig and the maintenance flag.
	    	RFManager.restart();
	      } else if (aBean instanceof DBConfig) {
	        DBConfig bean = (DBConfig)aBean;
	        // Only the DBConfig keyed Audit.DBConfig matters: a blank driver string stops RF
	        // handling and any other value restarts it.
	        if ("Audit.DBConfig".equals(bean.getKeyID())) {
	          if (BaseUtil.isBlank(bean._getDriverString()))
	        	RFManager.stop();
	          else
	        	RFManager.restart();
	        }
	      } else if (aBean instanceof AgentConfig) {
	    	  // Calls start rather than restart, so when already started and still managed nothing
	    	  // changes.
	    	  if (RFUtil._isAgentManaged())
	    		  RFManager.start();
	    	  else
	    		  RFManager.stop();
	      }
	    }
  }
}
