package com.ixderio.soapstation.plugin;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.WeakHashSet;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.intermediary.runtime.CallInfo;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.engine.MitigationMgr;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IDependencies;
import com.ixderio.soapstation.plugin.inproc.IDependency;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IInterceptor;
import com.ixderio.soapstation.plugin.inproc.IMitigationMgr;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.soapstation.plugin.inproc.MessageType;
import com.ixderio.soapstation.plugin.inproc.PluginBase;
import com.ixderio.util.MessageTemplate;
import com.ixderio.util.MessageTemplateUtil;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.PrioritySemaphore;
import com.ixderio.util.Shared;
import com.ixderio.util.Task;
import com.ixderio.variable.evaluator.AnalyzerMessageTemplateEvaluator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.w3c.dom.Element;

/**
 * Service mediation plug-in that throttles requests. This is done by allowing a
 * specified number of requests in execution.   Requests beyond that limit
 * will be placed in a queue for later execution when a currently executing
 * request has completed.   In the event a request remains in the queue for
 * more than the allowed time, service execution for
 * that request will stop, and a fault is returned to the client.
 * Settings for this plugin include:
 * <ul>
 * <li> maxConcurrentRequests - Maximum number of requests actively running
 *                              through this processing rule
 * <li> maxQueueSize - Maximum number of requests waiting to execute. Once
 *                     the limit is reached, requests are rejected. Zero
 *                     or less means no limit.
 * <li> timeOutMs - How long requests can wait in the queue. A value of zero
 *                  means no time outs.
 * <li> timeOutMessage - Fault message returned to client if the request
 *                       times out.
 * <li> priorityMsgField - Name of the message field for the priority.
 *                         The priority is an integer.
 * <li> useAccessPointPriority - Indicates that the priority for the request
 *                               should be that of the AccessPoint priority.
 *                               Ignored if priorityMsgField is specified.
 * <li> stabilizerName - Stabilizer feedback variable that is used to turn
 *                       the throttling on. Throttling is only performed if
 *                       the named variable is true. If name is blank,
 *                       then the variable is not checked.
 * </ul>
 */
public class ThrottleInterceptor extends PluginBase implements IInterceptor, IDependencies
{
   /**
    * One periodic task and one key-to-throttler map are shared by every instance, so a rule
    * reloaded under the same key keeps its queue and running set.
    */
   protected static ThrottleTask itsThrottleTask;
   protected static Map<String, Throttler> itsInterceptorInfo;
   protected Throttler itsThrottler;
   protected boolean itsInitForRuntime;


   /**
    * Initialize the plug-in.
    */
   public void init(IInit.IInitContext aContext) throws Exception
   {
      // Without a settings root the plug-in keeps no throttler, and invoke would then fail on the
      // null itsThrottler.
      super.init(aContext);
      if (itsSettingRoot == null)
         return;
      Settings settings = new Settings(itsKeyId);
      itsThrottler = new Throttler();
      settings.loadSettings(itsSettingRoot);
      itsThrottler.setSettings(settings);
   }

   /**
    * Double-checked lazy setup on first invoke. The first instance for a key registers its
    * throttler, and later instances for that key adopt the registered one and push their new
    * settings into it. Requests already waiting or running therefore stay in the same queue across
    * reconfiguration.
    */
   protected void initForRuntime()
      throws Exception
   {
      if (itsInitForRuntime) 
         return;
      synchronized (ThrottleInterceptor.class)
      {
         if (itsInitForRuntime)
            return;
         itsInitForRuntime = true;
         if (itsThrottleTask == null)
         {
            itsThrottleTask = new ThrottleTask();
            // The task runs every 60 seconds, which bounds how long orphaned or unthrottled
            // waiters can stay blocked.
            PeriodicTask.maintenance.schedule(itsThrottleTask, 60 * 1000, false);
            itsInterceptorInfo = new HashMap<String, Throttler>();
         }
         Throttler theInfo = itsInterceptorInfo.get(itsKeyId);
         if (theInfo == null)
         {
            itsInterceptorInfo.put(itsKeyId, itsThrottler);
         }
         else 
         {
            // The registered throttler takes over this instance's settings and this instance then
            // shares it. Requests keep counting against one limit after a redeploy.
            theInfo.setSettings(itsThrottler.getSettings());
            itsThrottler = theInfo;
         }
      }
   }

   public void computeDependencies(IDependencies.IDependenciesContext aContext)
      throws Exception
   {
      ISettings theSettings = aContext.getSettings();
      List<IDependency> theDependencies = new ArrayList<IDependency>();
      // The settings root is filled from the dependency context before parsing, so dependencies
      // reflect the settings being deployed.
      loadSettings(theSettings);
      Settings theSettingInfo = new Settings(this.itsKeyId);
      theSettingInfo.loadSettings(itsSettingRoot);
      theSettingInfo.computeDependencies(theDependencies);
      IDependency[] theDeps = new IDependency[theDependencies.size()];
      theDependencies.toArray(theDeps);
      aContext.setDependencies(theDeps);
   }

   /** @see IInterceptor#invoke */
   public void invoke(IInterceptor.IInvokeContext aContext) throws Exception
   {
      ICallInfo theCallInfo = aContext.getCallInfo();
      // This must run before processing so that itsThrottler refers to the shared throttler for
      // this key.
      initForRuntime();
      // Anything that is not a request, including faults, is treated as the reply that frees a
      // slot.
      if (theCallInfo.getMessageType() == MessageType.REQUEST)
         itsThrottler.processRequest(theCallInfo);
      else
         itsThrottler.processReply(theCallInfo);
   }

   /**
    * Periodically check for change in the configuration or threads that may
    * have died and needing to wake up blocked threads.
    */
   protected static class ThrottleTask extends Task
   {

      /** @see Task#doRun */
      protected void doRun() 
      {
         // don't try to iterate while any adds or deletes could be running
         synchronized (ThrottleInterceptor.class)
         {
            if (itsInterceptorInfo == null)
               return; // no work to do ?
            // Removal goes through the iterator while the class lock is held, so initForRuntime
            // cannot add to the map mid-iteration.
            Iterator<Map.Entry<String, Throttler>> theIter = BaseUtil.iterator(itsInterceptorInfo.entrySet());
            while (theIter.hasNext())
            {
               Map.Entry<String, Throttler> theEntry = theIter.next();
               Throttler theThrottler = theEntry.getValue();
               String theKey = theEntry.getKey();
               try 
               {
                  theThrottler.checkForWakeUp();
                  IConfigMgr theConfigMgr = Shared.runtimeConfigMgr();
                  // A throttler is dropped only when the config manager exists and no longer knows
                  // its key.
                  if (theConfigMgr == null || theConfigMgr.findByKey(theKey) != null)
                     continue; // no config mgr or plugin still exists
                  Log.debug(PluginMessages.CATALOG, new Object[] { "ThrottleInterceptor: Cleaning up plugin", theKey});
                  theIter.remove();
                  // A removed throttler gets default, unlimited settings and all of its waiters
                  // are released. Requests still holding a reference to it then stop being
                  // limited.
                  Settings theSettings = new Settings(theKey);
                  theSettings.loadDefaults();
                  theThrottler.setSettings(theSettings);
                  theThrottler.wakeUpEntries(Integer.MAX_VALUE);
               } 
               catch (Exception e) 
               {
                  if (Log.warningOn())
                     // NOXLATE
                     Log.forceDebug(PluginMessages.CATALOG, "ThrottleInterceptor: Error Cleaning up plugin", theKey);
               }
            }
         }
      }

   }

   /**
    * Contains all request-related information.
    */
   protected static class Entry implements Comparable<Entry>
   {
      /**
       * Guarded by the static synchronized computeUniqueID. It gives each entry a distinct
       * tiebreak so the TreeSet never treats two entries as duplicates.
       */
      protected static int itsUniqueIDCounter = 0;
      protected int itsUniqueID;
      protected long itsExpiryTimeMS;
      protected int itsPriority;
      protected boolean itIsProcessing;

      /**
       * Returns globally unique ID.
       */
      protected static synchronized int computeUniqueID()
      {
         // After 2^31 entries this wraps to negative values, but it still only serves as a
         // tiebreak.
         return itsUniqueIDCounter++;
      }
      
      public Entry(long anExpiryTimeMS, int aPriority)
      {
         itsExpiryTimeMS = anExpiryTimeMS;
         itsPriority = aPriority;
         itsUniqueID = computeUniqueID();
      }

      protected void setCanProcess()
      {
         itIsProcessing = true;
      }

      protected boolean canProcess()
      {
         return itIsProcessing;
      }

      /**
       * Sort on priority->itsExpiryTimeMS. The smaller the number,
       * the higher the rank.
       */
      public int compareTo(Entry anEntry)
      {
         if (anEntry == null)
            return 1;
         if (anEntry == this)
            return 0;
         if (itsPriority != anEntry.itsPriority)
            return anEntry.itsPriority - itsPriority; // higher priority first
         if (itsExpiryTimeMS > anEntry.itsExpiryTimeMS)
            return -1;
         if (itsExpiryTimeMS < anEntry.itsExpiryTimeMS)
            return 1;
         // same time, unique ID can't be equal to another ID
         return anEntry.itsUniqueID - itsUniqueID;
      }

      public boolean equals(Object anObject)
      {
         // The cast happens before the identity test, so a non-Entry argument throws
         // ClassCastException.
         Entry theEntry = (Entry)anObject;
         if (this == anObject)
            return true;
         return itsUniqueID == theEntry.itsUniqueID &&
                itsPriority == theEntry.itsPriority &&
                itsExpiryTimeMS == theEntry.itsExpiryTimeMS;
      }

   }

   /**
    * Settings
    */
   protected static class Settings
   {
      /**
       * Used when timeOutMessage is blank and by loadDefaults.
       */
      protected static String DEFAULT_TIMEOUT_MESSAGE = "Service is temporarily unavailable, due to high load. Please try again later.";
      protected String itsKeyId;
      protected int itsMaxConcurrentRequests;
      protected int itsMaxQueueSize;
      protected int itsTimeOutMs;
      protected MessageTemplate itsTimeOutMessage;
      protected String itsPriorityMsgField;
      protected boolean itsUseAccessPointPriority;
      protected String itsStabilizerName;
      protected boolean itIsDebugMode;
      protected long itsRefreshInterval;

      public Settings(String aKeyId)
      {
         itsKeyId = aKeyId;
      }

      public void loadDefaults()
         throws Exception
      {
         // Defaults leave the request and queue limits unbounded. timeOutMs stays 0 and there is
         // no stabilizer, so requests never wait.
         itsMaxConcurrentRequests = Integer.MAX_VALUE;
         itsMaxQueueSize = Integer.MAX_VALUE;
         itsTimeOutMessage = new MessageTemplate(DEFAULT_TIMEOUT_MESSAGE);
      }

      public void loadSettings(Element aSettingsNode)
         throws Exception
      {
         String theValue =  getStringValue(aSettingsNode, "maxConcurrentRequests");
         if (isBlank(theValue)) 
            throw new Exception("The 'maxConcurrentRequests' setting is required.");
         // Values of zero or below become unlimited, so leaving the limit at zero disables
         // throttling.
         itsMaxConcurrentRequests = parseIntSetting(theValue, "maxConcurrentRequests");
         if (itsMaxConcurrentRequests <= 0)
            itsMaxConcurrentRequests = Integer.MAX_VALUE; // zero means no limit
         itsMaxQueueSize = parseIntSetting(getStringValue(aSettingsNode, "maxQueueSize"), "maxQueueSize");
         if (itsMaxQueueSize <= 0)
            itsMaxQueueSize = Integer.MAX_VALUE; // zero means no limit
         // 0 means waiting without a time limit, because wait(0) blocks until notified.
         itsTimeOutMs = parseIntSetting(getStringValue(aSettingsNode, "timeOutMs"), "timeOutMs");
         String theTimeOutMessage = getStringValue(aSettingsNode, "timeOutMessage");
         if (isBlank(theTimeOutMessage))
            theTimeOutMessage = DEFAULT_TIMEOUT_MESSAGE;
         itsTimeOutMessage = new MessageTemplate(theTimeOutMessage);
         itsPriorityMsgField = getStringValue(aSettingsNode, "priorityMsgField");
         itsUseAccessPointPriority = BaseUtil.booleanValue(getStringValue(aSettingsNode, "useAccessPointPriority"));
         itsStabilizerName = getStringValue(aSettingsNode, "stabilizerName");
         // A positive interval turns on periodic statistics logging in doProcessRequest.
         itsRefreshInterval = parseIntSetting(getStringValue(aSettingsNode, "debugRefreshIntervalMs"), "debugRefreshIntervalMs");
         if (itsRefreshInterval > 0)
            itIsDebugMode = true; // means to print debug messages at the interval 
      }

      public void computeDependencies(List<IDependency> aDependencies)
         throws Exception
      {
         if (!BaseUtil.isBlank(itsPriorityMsgField))
            aDependencies.add(new IDependency.MsgField(itsPriorityMsgField));
         // The fault message is a template that may reference message fields, so those fields
         // become dependencies too.
         IDependency[] theTimeOutDeps = MessageTemplateUtil.computeDependencies(itsTimeOutMessage);
         if (theTimeOutDeps != null)
            aDependencies.addAll(Arrays.asList(theTimeOutDeps));
         if (!BaseUtil.isBlank(itsStabilizerName))
            aDependencies.add(new IDependency.MitigationVariable(itsStabilizerName));
      }

   }

   /**
    * Does the queueing.
    */
   protected static class Throttler
   {
      protected Settings itsSettings;
      protected TreeSet<Entry> itsPriorityQueue;
      /**
       * Entries are weakly held, so entries from requests that never reached processReply can be
       * reclaimed. checkForWakeUp then frees their slots.
       */
      protected WeakHashSet itsCurrentlyProcessing;
      /**
       * Unsynchronized fields used to cache the stabilizer value for one second. A racy read only
       * delays or repeats a lookup.
       */
      protected transient long itsNextMitigationVariableCheck;
      protected transient boolean itsThrottlingIsEnabled;

      protected long itsLastUpdate;
      protected int itsRequestsCount;
      protected int itsMaxRequestReachedCount;
      protected int itsMinConcurrentRequest;
      protected int itsMaxConcurrentRequest;
      
      public Throttler()
      {
         itsPriorityQueue = new TreeSet<Entry>();
         itsCurrentlyProcessing = new WeakHashSet();
         itsLastUpdate = System.currentTimeMillis();
      }

      public synchronized Settings getSettings()
      {
         return itsSettings;
      }

      public synchronized void setSettings(Settings aSettings)
      {
         itsSettings = aSettings;
      }

      /**
       * The throttler itself is the round-trip scratch-pad key, so the reply finds the entry
       * stored by this throttler even when several throttlers handle one call.
       */
      protected Object getScratchPadID()
      {
         return this;
      }

      /**
       * Check if the stabilizer is on. Always true if the stabilizer variable
       * is not specified.
       */
      protected boolean isThrottlingEnabled(IMitigationMgr aMitigationMgr, Settings aSettings)
      {
         // A blank stabilizer name means throttling is always on.
         if (BaseUtil.isBlank(aSettings.itsStabilizerName))
            return true;
         // avoid judicious locking hoping that getVariableValue uses its own synchronization
         long theCurrentTimeMS = System.currentTimeMillis();
         if (theCurrentTimeMS > itsNextMitigationVariableCheck)
         {
            // The timestamp advances before the lookup, so a failing lookup is retried only after
            // a second and the previous value is kept.
            itsNextMitigationVariableCheck = theCurrentTimeMS + 1000; // 1 second
            Object theVariableValue = null;
            try
            {
               theVariableValue = aMitigationMgr.getVariableValue(aSettings.itsStabilizerName);
               if (theVariableValue instanceof Boolean)
                  itsThrottlingIsEnabled = ((Boolean)theVariableValue).booleanValue();
               else
                  itsThrottlingIsEnabled = !BaseUtil.isBlank(theVariableValue);
            }
            catch (Exception ex)
            {
               Log.log(ApplicationMessages.EXCEPTION, ex);
            }        
         }
         return itsThrottlingIsEnabled;
      }

      protected int getPriority(ICallInfo aCallInfo, Settings aSettings)
      {
         if (!BaseUtil.isBlank(aSettings.itsPriorityMsgField))
         {
            String thePriorityStr = null;
            try 
            {
               thePriorityStr = aCallInfo.getMsgFields().getValueAsString(aSettings.itsPriorityMsgField);
            } 
            catch (Exception ex) 
            {
               Log.log(new APIException(RuntimeMessages.FAILED_TO_RETRIEVE_MSGFIELD, new Object[] { aSettings.itsPriorityMsgField }));
            }
            try 
            {
               // A missing field value or a non-integer value falls back to priority 0.
               if (thePriorityStr == null)
                  return 0;
               return Integer.parseInt(thePriorityStr);
            } 
            catch (Exception ex)
            {
               Log.log(ApplicationMessages.EXCEPTION, ex);
               return 0;
            }
         }
         else if (aSettings.itsUseAccessPointPriority)
         {
            try 
            {
               // Assumes the call info is the runtime CallInfo implementation. Any failure logs
               // and gives priority 0.
               CallInfo theCallInfo = (CallInfo)aCallInfo;
               return BaseData.intValue(theCallInfo.getBusCtx().getAccessPointNode().getPriority());
            } 
            catch (Exception ex)
            {
               Log.log(ApplicationMessages.EXCEPTION, ex);
               return 0;
            }
         }
         return 0;
      }

      /**
       * Create an entry for the request. There is always an entry created
       * for restoring any sort of interceptor state information.
       */
      protected Entry buildEntry(ICallInfo aCallInfo, Settings aSettings)
         throws Exception
      {
         // if timeouts are not specified, use a huge number so requests never
         // leave the queue due to a timeout.
         int thePriority;
         // The expiry is the creation time, not creation plus the timeout, so it orders entries by
         // arrival among equal priorities. The wait timeout itself comes from timeOutMs.
         // Long.MAX_VALUE makes entries without a timeout rank ahead of timed ones at the same
         // priority.
         long theExpiryTimeMS;
         if (aSettings.itsTimeOutMs <= 0)
            theExpiryTimeMS = Long.MAX_VALUE; 
         else
            theExpiryTimeMS = System.currentTimeMillis();
         // if priorities are not specified, use default of zero.
         thePriority = getPriority(aCallInfo, aSettings);
         return new Entry(theExpiryTimeMS, thePriority);
      }

      public void processRequest(ICallInfo aCallInfo)
         throws Exception
      {
         // Reads the settings once so the whole request uses one consistent snapshot, even if
         // setSettings runs concurrently.
         Settings theSettings = itsSettings;
         Entry theEntry = buildEntry(aCallInfo, theSettings);
         if (isThrottlingEnabled(aCallInfo.getMitigationMgr(), theSettings))
            doProcessRequest(aCallInfo, theEntry, theSettings);
         else
         {
            // When throttling is off the request is still recorded as processing, so its reply can
            // remove it from the running set.
            synchronized (this)
            {
               theEntry.setCanProcess();
               itsCurrentlyProcessing.add(theEntry);
            }
         }
         // The entry is stored even when throttling is off, so processReply always has something
         // to remove.
         aCallInfo.getRoundTripScratchPad().put(getScratchPadID(), theEntry);
      }

      /**
       * Check to see if the request can be processed. Throw a fault
       * if it can't.
       */
      protected void doProcessRequest(ICallInfo aCallInfo, Entry anEntry, Settings theSettings)
         throws Exception
      {
         boolean isInQueue = false;
         boolean isExceptionThrown = false;
         try 
         {
            synchronized(this)
            {
               if (theSettings.itIsDebugMode)
               {
                  long theNowMS = System.currentTimeMillis();
                  // The statistics window is measured against the last dump. Counters reset after
                  // each dump, so every report covers one interval.
                  if ((theNowMS - itsLastUpdate) > theSettings.itsRefreshInterval)
                  {
                     StringBuilder theBuffer = new StringBuilder();
                     theBuffer.append("Throttling statistics for ").append(theSettings.itsKeyId);
                     theBuffer.append("\nLast refresh           : ").append(new Date(itsLastUpdate));
                     theBuffer.append("\nRequest count          : ").append(itsRequestsCount);
                     if (itsRequestsCount > 0)
                     {
                        // For example, 30 blocked out of 120 requests gives 25%.
                        int thePctBlocked = (itsMaxRequestReachedCount * 100) / itsRequestsCount;
                        theBuffer.append("\nMax concurrent reached : ").append(itsMaxRequestReachedCount).append(" times (queueing ").append(thePctBlocked).append("% of the time)");
                        theBuffer.append("\nMin concurrent         : ").append(itsMinConcurrentRequest);
                        theBuffer.append("\nMax concurrent         : ").append(itsMaxConcurrentRequest);
                     }
                     Log.forceDebug(PluginMessages.CATALOG, new Object[] { theBuffer });
                     itsLastUpdate = theNowMS;
                     itsRequestsCount = 0;
                     itsMaxRequestReachedCount = 0;
                     itsMinConcurrentRequest = 0;
                     itsMaxConcurrentRequest = 0;
                  }
                  itsRequestsCount++;
                  int theConcurrentCount = itsCurrentlyProcessing.size();
                  if (theConcurrentCount > theSettings.itsMaxConcurrentRequests)
                     itsMaxRequestReachedCount++;
                  // the first request of an interval sets the minimum
                  if (itsRequestsCount == 1 || itsMinConcurrentRequest > theConcurrentCount)
                     itsMinConcurrentRequest = theConcurrentCount;
                  if (itsMaxConcurrentRequest < theConcurrentCount)
                     itsMaxConcurrentRequest = theConcurrentCount;
               }
               // A request runs immediately only if a slot is free and it outranks everything
               // queued. Otherwise higher-priority waiters would be bypassed.
               if (itsCurrentlyProcessing.size() < theSettings.itsMaxConcurrentRequests &&
                   (itsPriorityQueue.isEmpty() || anEntry.compareTo(itsPriorityQueue.last()) > 0))
               {
                  // there is room for the request, don't bother with the queue
                  anEntry.setCanProcess();
                  itsCurrentlyProcessing.add(anEntry);
               }
               else if (theSettings.itsTimeOutMs >= 0)
               {
                  isInQueue = true; // need to visit finally block to clean up queue
                  // queue the request
                  itsPriorityQueue.add(anEntry);
                  // Overflow removes the lowest-ranked entries. An evicted waiter is notified
                  // without setCanProcess, so it wakes up and faults.
                  while (itsPriorityQueue.size() > theSettings.itsMaxQueueSize) 
                  {
                     // queue is too big, wake up the threads having the smallest entry
                     // and tell them that the request cannot be processed. If current
                     // entry is also having a low priority, return immediately.
                     Entry theEntry = itsPriorityQueue.first();
                     itsPriorityQueue.remove(theEntry);
                     if (theEntry == anEntry)
                     {
                        isInQueue = false;
                        continue; // current thread and entry will be removed, no point waking it up
                     }
                     // will wake up the thread waiting on theEntry
                     synchronized (theEntry)
                     {
                        theEntry.notify();
                     }
                  }
               }
            }
            // The check and the wait both happen under the entry's monitor. Because wakeUpEntries
            // sets the flag under the same monitor, a notify cannot be lost between the check and
            // the wait.
            synchronized(anEntry) 
            {
               if (isInQueue && !anEntry.canProcess()) 
               {
                  // not enough room to run, and the thread is still in the
                  // queue, wait for it to leave the queue or time out.
                  PrioritySemaphore.releaseSemaphore();
                  try 
                  {
                     // A spurious wakeup or timeout is not retried. The request faults unless it
                     // was granted processing.
                     anEntry.wait(theSettings.itsTimeOutMs);
                  } 
                  finally 
                  {
                     PrioritySemaphore.acquireSemaphore();
                  }
                     
               }
               if (!anEntry.canProcess()) 
               {
                  isExceptionThrown = true;
                  String theFaultMessage = theSettings.itsTimeOutMessage.evaluate(new AnalyzerMessageTemplateEvaluator(aCallInfo));
                  throw new APIFaultException(FaultCodeType.SERVER, PluginMessages.THROTTLING_INTERCEPTOR_ERROR, new Object[] { theFaultMessage });
               }
               // Once granted, the entry is already out of the queue, so the finally block must
               // not try to remove it.
               isInQueue = false; // thread has been added to the currentlyProcessing queue
            }
         } 
         catch (APIFaultException aFaultEx)
         {
            isExceptionThrown = true;
            throw aFaultEx;
         }
         catch (InterruptedException anException) 
         {
            isExceptionThrown = true;
            throw new APIException(anException, ApplicationMessages.INTERRUPTED_EX);
         } 
         catch (Exception anEx) 
         {
            // Other exceptions are swallowed, and the request then proceeds without recorded
            // processing status.
            isExceptionThrown = true;
         } 
         finally
         {
            // Timed-out or failed waiters leave the queue here so they cannot later take a slot
            // that no thread will use.
            if (isExceptionThrown && isInQueue)
            {
               synchronized (this)
               {
                  itsPriorityQueue.remove(anEntry);
               }
            }
         }
      }

      public void processReply(ICallInfo aCallInfo)
         throws Exception
      {
         Entry theEntry = (Entry)aCallInfo.getRoundTripScratchPad().get(getScratchPadID());
         synchronized(this)
         {
            // A missing entry, for example a reply to a request this throttler never saw, still
            // triggers a wake-up pass.
            if (theEntry != null)
               itsCurrentlyProcessing.remove(theEntry);
            // Uses the current settings, so a raised limit releases several waiters at once.
            wakeUpEntries(itsSettings.itsMaxConcurrentRequests);
         }
      }

      /**
       * Checks to see if executing threads are still alive (that there were 
       * not abrubtly ended, such as those due to java.exit hard exits). If 
       * the threads are done, the GC will miraculously pick them up. If they 
       * did die, then the treads in the itsQueue can be waken if they were 
       * blocked when the killer exiting thread was in the middle of executing 
       * code.   
       */
      public synchronized void checkForWakeUp()
         throws Exception
      {
         int theBefore = itsCurrentlyProcessing.size();
         // Drops reclaimed weak references so slots held by lost requests count as free again.
         itsCurrentlyProcessing.dumpBlanks();
         int theAfter = itsCurrentlyProcessing.size();
         if (theAfter < theBefore)
         {
            int theNumWoken = wakeUpEntries(itsSettings.itsMaxConcurrentRequests);
            if (Log.warningOn())
               // NOXLATE
               Log.forceDebug(PluginMessages.CATALOG, new Object[] { "ThrottleInterceptor: " + (theBefore - theAfter) + " threads freed by GC. Waking up " + theNumWoken + " block threads."});
         }
         else if (!isThrottlingEnabled(MitigationMgr.instance(), itsSettings))
         {
            // wake up everyone. They will be blocking 1 min max
            wakeUpEntries(Integer.MAX_VALUE);
         }
      }


      /**
       * Wake up enough entries to have the maxConcurrent. Returns number
       * woken.
       */
      public synchronized int wakeUpEntries(int aMaxConcurrent)
      {
         int theNumWoken = 0;
         // Highest-ranked entries are promoted first. Each one is added to the running set before
         // its thread is notified, so the count stays accurate while that thread resumes.
         while (itsCurrentlyProcessing.size() < aMaxConcurrent)
         {
            Entry theEntry = null;
            if (itsPriorityQueue.isEmpty())
               break;
            theEntry = itsPriorityQueue.last();
            itsPriorityQueue.remove(theEntry);
            theNumWoken++;
            itsCurrentlyProcessing.add(theEntry);
            // wake up the thread and tell it that its request can be processed
            synchronized(theEntry) 
            {
               theEntry.setCanProcess();
               theEntry.notify();
            }
         }
         return theNumWoken;
      }

   }

}
