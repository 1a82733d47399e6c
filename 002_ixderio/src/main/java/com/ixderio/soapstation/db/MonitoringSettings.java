/*
 * Holds the published monitoring configuration: alert stat refresh rate, system health refresh
 * rate, short-term period and stat types. Each field is read through get() and written inside
 * preSet()/postSet(). On load from an older configuration, the obsolete lastRequestID value is
 * moved into a separate LocalMonitoringSettings object and added to the reader's extra objects.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.soapstation.monitoring.LocalMonitoringSettings;

import java.util.Map;

public class MonitoringSettings extends BaseData
{
   public static final String KEY_ID = "Monitoring.Settings";

   public static final int DEFAULT_REFRESH_RATE = 30;
   
   public static final int DEFAULT_CHART_REFRESH = 30;

   public static final int DEFAULT_SHORT_TERM = 60;

   // Instance members

   private Integer itsAlertStatRefreshRate;

   private Integer                itsSystemHealthRefreshRate;

   private Integer itsShortTermPeriod;
   private SSTStatType.VectorOf itsStatTypes;

   // constructors
   public MonitoringSettings()
   {
      // Every instance is marked published from the start.
      _setIsPublished(true);
   }

   // instance methods

   /**
    * Get the time interval of alert stats update in seconds
    */
   public Integer getAlertStatRefreshRate() throws APIException
   {
      get();
      return itsAlertStatRefreshRate;
   }

   public void setAlertStatRefreshRate(Integer aValue) throws APIException
   {
      preSet();
      itsAlertStatRefreshRate = aValue;
      postSet();
   }

   /**
    * UI: Get the time interval of the user interface to refresh the system
    * health summary in seconds
    */
   public Integer getSystemHealthRefreshRate() throws APIException
   {
      get();
      return itsSystemHealthRefreshRate;
   }

   public void setSystemHealthRefreshRate(Integer aValue) throws APIException
   {
      preSet();
      itsSystemHealthRefreshRate = aValue;
      postSet();
   }
   
   public Integer getShortTermPeriod() throws APIException
   {
      get();
      return itsShortTermPeriod;
   }
   
   public void setShortTermPeriod(Integer shortTermPeriod) throws APIException
   {
      preSet();
      itsShortTermPeriod = shortTermPeriod;
      postSet();
   }

   public SSTStatType.VectorOf getStatTypes() throws APIException
   {
      get();
      return itsStatTypes;
   }
   
   public void setStatTypes(SSTStatType.VectorOf statTypes) throws APIException
   {
      preSet();
      itsStatTypes = statTypes;
      postSet();
   }
   
   //Obsolete facts
   @Override
   public Class<?> obsoleteFieldType(String fieldName) throws Exception
   {
      // Declaring lastRequestID as a Long lets the reader keep its value in obsoleteVals, where
      // finishConversion reads it.
      if ("lastRequestID".equals(fieldName))
         return Long.class;
      return null;
   }
   @Override
   public void finishConversion (ConfigReader cr, Map<String, Object> obsoleteVals) throws APIException
   {
      // Only configurations older than "8.2000" that came with obsolete values go through the
      // move.
      if ( cr.versionOlderThan("8.2000") && obsoleteVals != null) {
         //move lastRequestID to the local monitoring settings
         Long lastRequestID = (Long) obsoleteVals.get("lastRequestID");
         if (lastRequestID != null) {
            // The new object gets a fixed key ID and is added to the reader's extra objects, so it
            // is created alongside this one; no object is made when the value is missing.
            LocalMonitoringSettings localSettings = new LocalMonitoringSettings();
            localSettings.setKeyID("Monitoring.NonReplicableSettings");
            localSettings.setLastRequestID(lastRequestID);
            cr.getExtraBDs().add(localSettings);
         }
      }
   }   
}
