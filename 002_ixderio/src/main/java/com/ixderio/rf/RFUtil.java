/*
 * Static helpers that link message traffic to a correlation data store for reconnecting flows. On
 * the outbound side, writeRFData collects the values of a correlation config's message fields from
 * the request and stores them with the correlation data through addRFData. On the inbound side,
 * readHeaders builds a value list in which unselected fields carry a match-any marker, fetches the
 * first matching entry through getRFData, and copies its correlation data into the
 * ServerInteraction. The configuration methods keep the store, the design configuration manager
 * and the inbound associations' selected field names consistent with each other. Every store
 * access goes through _getIRFStore, and writeRFData and readHeaders do nothing until RFManager
 * reports it has started.
 */
package com.ixderio.rf;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RflowMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.interceptor.UUID;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpBase;
import com.ixderio.soapstation.db.CCAssociation;
import com.ixderio.soapstation.db.CCAssociationInbound;
import com.ixderio.soapstation.db.CCAssociationOutbound;
import com.ixderio.soapstation.db.CorrelationConfig;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.util.Shared;

/** Reconnecting Flows shared utility procedures. */
public class RFUtil
{
   /** Return the storage API for the Reconnecting Flows data. */
   public static IRFStore _getIRFStore ()
   {
     // The store is fetched from RFStore on every call rather than held in a field of this class.
     return RFStore.getInstance ();
   }

   public static void addRFConfig (CorrelationConfig rfConfig) throws APIException
   {
      _getIRFStore ().addRFConfigRecord (rfConfig);
   }

   public static void updateRFConfig (CorrelationConfig rfConfig) throws APIException
   {
      // Acts as an upsert keyed on the config's key name: a missing record is added, and an
      // existing one is updated.
      if (_getIRFStore ().getCorrelationConfig (rfConfig.getKeyName ()) == null)
         addRFConfig (rfConfig);
      else
         _getIRFStore ().updateRFConfigRecord (rfConfig);
      // Runs in both branches, so inbound associations drop any selected field name the new config
      // no longer has; addRFConfig on its own does not do this.
      updateSelectedMFNames (rfConfig);
   }

   public static void deleteRFConfig (String ccName) throws APIException
   {
      _getIRFStore ().deleteRFConfigRecord (ccName);
   }

   /**
    * Update correlation configs from the design store. If an existing
    * configuration for a correlation is found that was not by this agent's
    * creator, then it needs to be removed. Correlation configurations are
    * removed by deleting the corresponding corrassocs, so the engine will not
    * write new associations or read the correlation-configurations.
    */
   public static void updateCorrelationConfigs (String creator) throws APIException
   {
      if (! RFManager._getIsStarted ())
         return;

      // A blank creator falls back to the default creator, so the comparison below always has a
      // non-null creator to call equals on.
      if (BaseUtil.isBlank (creator))
         creator = CorrelationConfig._getDefaultCreator ();

      CorrelationConfig filterConfig = new CorrelationConfig ();
      CorrelationConfig.VectorOf configs = new CorrelationConfig.VectorOf ();
      // The filter is a freshly constructed config with nothing set, and find fills configs with
      // the results.
      Shared.designConfigMgr().find (filterConfig, configs);

      // Looking for configs published by others, these will be removed.
      CorrelationConfig.VectorOf foreignConfigs = null;
      for (int i = 0; i < BaseUtil.size (configs); i++)
      {
         CorrelationConfig config = configs.typedGet (i);
         // A config whose creator is null also counts as foreign, because equals returns false for
         // null.
         if ( ! creator.equals (config.getCreator ()))
         {
            if (foreignConfigs == null)
               foreignConfigs = new CorrelationConfig.VectorOf ();
            foreignConfigs.add (config);
         }
      }

      // The store reconciles its records for this creator and returns the configs to publish; each
      // one is marked published, written back to the design store and then reconciled with the
      // inbound associations.
      CorrelationConfig.VectorOf publishedConfigs = _getIRFStore ().updateCorrelationConfigs (creator, foreignConfigs);
      for (int i=0; i < BaseUtil.size (publishedConfigs); i++)
      {
         CorrelationConfig config = publishedConfigs.typedGet (i);
         config._setIsPublished (true);
         Shared.designConfigMgr().put (config);
         updateSelectedMFNames (config);
      }

      for (int i=0; i < BaseUtil.size (foreignConfigs); i++)
      {
         CorrelationConfig config = foreignConfigs.typedGet (i);
         // Associations are looked up by the config's key ID, so they are removed before the
         // config itself is deleted; the stored RF data kept under the config's name goes last.
         deleteCCAssociations (config);
         Shared.designConfigMgr().delete (config.getKeyID());
         deleteCCRFData (config.getKeyName ());
      }
   }

   /** Add RFDataEntry record. */
   public static void addRFData
   (
       CCAssociationOutbound ccAssocNone
     , String correlationData
     , VectorOfString mfvalues
   )
      throws APIException
   {
      CorrelationConfig config = ccAssocNone.getCorrelationConfig ();

      // The values are matched to the config's message fields by position, so a count mismatch is
      // rejected with an unchecked exception rather than an APIException.
      if (BaseUtil.size (mfvalues) != BaseUtil.size (config.getMsgFields ()))
         throw new IllegalArgumentException ("mfValues length");

      // The default expiry setting is read as seconds and converted to milliseconds, so 3600
      // becomes 3,600,000; the 1000L keeps the product in long arithmetic. An association's
      // retention time, when present, replaces it and is used as milliseconds without conversion.
      long expiration_ms = BaseData.intValue (
          SoapStationSettings.instance().getCorrelationDefaultExpiryPeriod ()) * 1000L;
      if (ccAssocNone.getRetentionTime() != null)
         expiration_ms = BaseData.longValue (ccAssocNone.getRetentionTime ());

      RFDataEntry RFDataRecord = new RFDataEntry ();
      RFDataRecord.setCCName (config.getKeyName ());
      RFDataRecord.setCorrelationData (correlationData);
      // The expiration is stored as a duration, and _timeUntilExpiration measures it against this
      // creation time.
      RFDataRecord.setCreationTimeMs (System.currentTimeMillis ());
      RFDataRecord.setDeleteOnExpiryOnly (false);
      RFDataRecord.setExpirationTimeMs (expiration_ms);
      RFDataRecord._setMFValues (mfvalues);

      _getIRFStore ().addRFDataRecord (RFDataRecord);
   }

   public static RFDataEntry getRFData
   (
       CorrelationConfig config
     , SvcOperation svcOperation
     , VectorOfString mfValues
     , boolean deleteOnExpiryOnly
   )
      throws APIException
   {
      // Same positional count rule as addRFData.
      if (BaseUtil.size (mfValues) != BaseUtil.size (config.getMsgFields ()))
         throw new IllegalArgumentException ("mfValues length");

      RFDataEntry RFData = null;

      // Probe entry carrying only the config name and the field values; the store matches records
      // against it.
      RFDataEntry inputRFData = new RFDataEntry ();
      inputRFData.setCCName (config.getKeyName ());
      inputRFData._setMFValues (mfValues);

      RFDataEntry.VectorOf RFDataRecords = _getIRFStore ().getRFDataRecords (inputRFData, true, deleteOnExpiryOnly);
      if ( ! BaseUtil.isBlank (RFDataRecords))
         RFData = RFDataRecords.typedGet(0);

      // Data has been retrieved. Check for expiration.
      if (RFData != null )
      {
        long left = _timeUntilExpiration (RFData);
        // An expired entry is still returned; it is only logged, with the overdue time in whole
        // seconds: left = -7,500 gives 7.
        if (left <= 0)
          Log.log (RflowMessages.RF_DATA_EXPIRED, new Object[] {inputRFData.getCCName (), new Long (- left / 1000)});
      }

      return RFData;
   }

   /**
    * Delete expired RF data.
    * @return Number of records deleted.
    */
   public static int deleteExpiredRFData () throws APIException
   {
      return _getIRFStore ().deleteExpiredRFDataRecords ();
   }

   public static void deleteCCRFData (String CCName) throws APIException
   {
      _getIRFStore ().deleteCCRFDataRecords (CCName);
   }

   /**
      Write the current messages' correlation data to the RFData Store, if
      configured for reconnecting flows. Check the correlation configurations
      and extract out the correct correlation data value.

      @param correlationData  Value extracted from message.
      @param busCtx           Bus context.
   */
   public static void writeRFData (String correlationData, BusCtx busCtx)
   {
      try
      {
         // Each guard below ends silently, except an invalid association, which logs why before
         // returning.
         if ( ! RFManager._getIsStarted ())
            return;
         if (Util.isBlank (correlationData))
            return;

         CCAssociationOutbound ccAssocNone = busCtx.getAccessPointOperation ().getCCAssociationOutbound ();
         if (ccAssocNone == null)
            return;
         if ( ! ccAssocNone._isValid (true))
         {
            ccAssocNone.logIsInvalid ();
            return;
         }

         // Values are gathered in the config's field-name order, which is the positional order
         // that addRFData checks; mfValues stays null when there are no names.
         VectorOfString msgFieldNames = ccAssocNone.getCorrelationConfig()._getMsgFieldNames();
         VectorOfString mfValues = null;
         for (int i=0; i < BaseUtil.size (msgFieldNames); i++)
         {
            String mfName = msgFieldNames.typedGet(i);
            String value = busCtx
               .getRequest ()
               .getMessage ()
               .getMsgFields ()
               .getValueAsString (mfName)
               ;
            if (mfValues == null)
               mfValues = new VectorOfString (BaseUtil.size(msgFieldNames));
            mfValues.add (value);
         }

         addRFData (ccAssocNone, correlationData, mfValues);
      }
      catch (Throwable ex)
      {
         // Any Throwable is logged and swallowed, so a failure to record correlation data never
         // propagates into message processing.
         Log.log (ApplicationMessages.EXCEPTION, ex);
      }
   }

   public static boolean inboundIgnoresMessageLGHeaders (BusCtx busCtx)
   {
      // Stays false when there is no operation, no inbound association, or an exception occurs.
      boolean result = false;
      try
      {
         SvcOperation svcOperation = busCtx.getAccessPointOperation ();
         if (svcOperation == null) return false;
         CCAssociationInbound ccAssocInbound = svcOperation.getCCAssociationInbound ();
         if (ccAssocInbound != null)
            result = BaseData.booleanValue (ccAssocInbound.getIgnoresMessageLGHeaders ());
      }
      catch (Throwable ex)
      {
         Log.log (ApplicationMessages.EXCEPTION, ex);
      }
      return result;
   }

   /**
      Using the correlation data store, read the headers and translate
      into the inbound ServerInteraction. This will either overwrite or create
      the necessary correlation values in the ServerInteraction, and assigns
      a new interaction ID.
   */
   public static void readHeaders
   (
      BusCtx busCtx
    , ServerInteraction serverInteraction
   )
   {
      try {
         // Each early return leaves the ServerInteraction untouched.
         if ( ! RFManager._getIsStarted ())
            return;

         SvcOperation svcOperation = busCtx.getAccessPointOperation ();
         if (svcOperation == null)
            return;
         CCAssociationInbound ccAssocInbound = svcOperation.getCCAssociationInbound ();
         if (ccAssocInbound == null)
            return;
         if ( ! ccAssocInbound._isValid (true))
         {
            ccAssocInbound.logIsInvalid ();
            return;
         }

         CorrelationConfig ccConfig = ccAssocInbound.getCorrelationConfig();

         VectorOfString mfValues = null;
         VectorOfString selectedMFNames = ccAssocInbound.getSelectedMsgFieldNames ();
         // When no fields are selected, mfValues stays null and is passed on as is.
         if ( ! Util.isBlank (selectedMFNames))
         {
            for (int i=0; i < Util.size (ccConfig.getMsgFields ()); i++)
            {
               String msgFieldName = ccConfig.getMsgFields().typedGet(i).getKeyName ();
               // Unselected fields get the match-any marker so the store lookup ignores them; with
               // fields [order, customer] and only order selected, the list is [order's value,
               // RF_DATA_MATCH_ANY_VALUE].
               String value = RF_DATA_MATCH_ANY_VALUE;
               if (selectedMFNames.contains (msgFieldName))
                  value = busCtx.getRequest ().getMessage ().getMsgFields ().getValueAsString (msgFieldName);
               if (mfValues == null)
                  mfValues = new VectorOfString (Util.size (ccConfig.getMsgFields ()));
               mfValues.add (value);
            }
         }

         // The association's deletes-only-on-expiration flag is passed through to the store query.
         RFDataEntry RFData = RFUtil.getRFData
            (
              ccAssocInbound.getCorrelationConfig ()
            , busCtx.getAccessPointOperation ()
            , mfValues
            , BaseData.booleanValue (ccAssocInbound.getDeletesOnlyOnExpiration ())
            );
         if (RFData != null)
         {
           com.ixderio.lg.interceptor.sdk.helpers.InterHelpBase.readHeader
              (
                RFData.getCorrelationData (), serverInteraction
              );
           // The new interaction ID is set after readHeader, so it is the ID that remains even if
           // the copied header set one.
           serverInteraction.setInteractionID (com.ixderio.lg.interceptor.UUID.create ());
         }
      }
      catch (Throwable ex)
      {
        Log.log (ApplicationMessages.EXCEPTION, ex);
      }
   }

   /**
    * Value used for message fields not selected in the inbound association,
    * matching any stored value.
    */
   public static final String RF_DATA_MATCH_ANY_VALUE = "com.ixderio.rf.RFUtil.RF_DATA_MATCH_ANY_VALUE";

   public static boolean _isAgentManaged () throws APIException
   {
      // Reads the managed flag from the analyzer's configuration.
      return _getAnalyzer ().getConfig ()._getIsManaged ();
   }

   public static boolean checkClusterMembership ()
   {
     // Only the cluster master returns true; other members log a debug note and get false.
     boolean isMaster = ClusterManager.SINGLETON.isMaster ();
     if ( ! isMaster )
     {
       if (Log.debugOn())
         Log.debug (RflowMessages.CATALOG, new Object [] {
"Reconnecting flows: cluster master=false: do not cleanup or fetch foreign CC configs."
         });
     }
     return isMaster;
   }

   /**
    * Synchronized on the RFUtil class, so concurrent callers obtain the analyzer one at a time.
    */
   private static synchronized IAnalyzer _getAnalyzer () throws APIException
   {
     return AgentConfig.getAnalyzer ();
   }

   /** Return 0 if no expiration time is available. */
   private static long _timeUntilExpiration (RFDataEntry RFData)
   {
     // A null entry yields 0, which getRFData would treat as already expired.
     if (RFData == null) return 0;

     long now = System.currentTimeMillis ();
     long createdAgo = now - RFData.getCreationTimeMs ();
     // Remaining time is the stored duration minus the entry's age: created 10,000 ms ago with a
     // 60,000 ms expiration gives 50,000, and the result turns negative once overdue.
     long expireIn = RFData.getExpirationTimeMs () - createdAgo;

     return expireIn;
   }

   /** Delete all CC associations of SvcOperations that use the given config. */
   private static void deleteCCAssociations (CorrelationConfig ccConfig) throws APIException
   {
      VectorOfString corrAssocNames = null;
      StringBuffer displayIt = null;
      // Returns every object that references the config's key ID; only CCAssociation instances are
      // kept for deletion.
      BaseData.VectorOf CCAssocs = Shared.designConfigMgr().findHiddenUsers (ccConfig.getKeyID());
      for (int i = 0 ; i < Util.size (CCAssocs); i++)
      {
         BaseData correlationData = CCAssocs.typedGet (i);
         if ( ! (correlationData instanceof CCAssociation))
            continue;

         CCAssociation corrAssoc = (CCAssociation) correlationData;
         if (corrAssocNames == null)
            corrAssocNames = new VectorOfString ();
         // Key IDs are collected so all associations are removed with a single deleteMany call.
         corrAssocNames.add (corrAssoc.getKeyID());

         // The readable description is built only while debug logging is on, so the log message
         // below is written only in that case; the deletion itself happens either way.
         if (Log.debugOn())
         {
            SvcOperation thisSvcOperation = corrAssoc._getSvcOperation ();
            String thisSvcOperationName = thisSvcOperation.getKeyName ();
            String svcNodeName = thisSvcOperation._getSvcNode ().getKeyName ();
            String direction =
              (corrAssoc instanceof CCAssociationOutbound) ? "Outbound" : "Inbound";
            // Entries are comma-separated, e.g. "Outbound: nodeA.op1, Inbound: nodeB.op2".
            if (displayIt == null)
              displayIt = new StringBuffer ();
            else
              displayIt.append (", ");
            displayIt
              .append (direction)
              .append (": ")
              .append (svcNodeName)
              .append (".")
              .append (thisSvcOperationName)
              ;
         }
      }

      if (! Util.isBlank (corrAssocNames))
      {
         Shared.designConfigMgr().deleteMany (corrAssocNames);
         if (displayIt != null)
         {
            Log.log (RflowMessages.DELETED_CC_ASSOCS_FOR_OPS, new Object [] {
              ccConfig.getKeyName (), displayIt.toString ()
            });
         }
      }
   }

   //----------------------------------------------------------------
   // Utility

   /**
    * Reconciles the list of mgFieldNames stored in CCAssociationInbound that
    * could become invalid when a config is updated. Deleted values have to be
    * removed from the CCAssociationInbound.getSelectedMsgFieldNames().
    */
   private static void updateSelectedMFNames (CorrelationConfig ccConfig) throws APIException
   {
      CCAssociationInbound search = new CCAssociationInbound ();
      search.setCorrelationConfig (ccConfig);
      // Finds the inbound associations that reference this config; each one is rewritten below.
      BaseData.VectorOf inbounds = Shared.designConfigMgr().find (search);
      for (int i=0; i < BaseUtil.size (inbounds); i++)
      {
         CCAssociationInbound ccInbound = (CCAssociationInbound) inbounds.typedGet (i);
         // The current names
         VectorOfString usedNames = ccConfig._getMsgFieldNames ();
         // A config with no field names clears each association's selection to an empty list
         // instead of leaving stale names in place.
         if (BaseUtil.isBlank (usedNames))
         {
            if (usedNames == null)
               usedNames = new VectorOfString ();
            ccInbound.setSelectedMsgFieldNames (usedNames);
         }
         else
         {
            VectorOfString oldNames = ccInbound.getSelectedMsgFieldNames ();

            // Remove the names no longer present in the config.
            for (int j = 0; j < BaseUtil.size (oldNames); j++)
            {
               // A while loop is needed because removing the element at j shifts the next one into
               // j. With old [a, b, c] and used [c], j = 0 removes a, then b, leaving [c].
               while (j < BaseUtil.size (oldNames) && ! usedNames.contains (oldNames.typedGet (j)))
                  oldNames.removeElementAt (j);
            }

            ccInbound.setSelectedMsgFieldNames (oldNames);
         }
         // Every matching association is written back, including ones whose selection did not
         // change.
         Shared.designConfigMgr().put (ccInbound);
      }
   }
}
