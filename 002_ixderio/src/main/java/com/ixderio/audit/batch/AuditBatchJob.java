package com.ixderio.audit.batch;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ClockProfile;
import com.ixderio.Log;
import com.ixderio.audit.AuditDataRecords;
import com.ixderio.audit.IAuditContext;
import com.ixderio.audit.IAuditListener;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.soapstation.monitoring.AuditAttachmentRecord;
import com.ixderio.soapstation.monitoring.AuditLogCategoryRecordV8;
import com.ixderio.soapstation.monitoring.AuditLogMsgRecordV8;
import com.ixderio.soapstation.monitoring.AuditMsgFieldVarRecord;
import com.ixderio.soapstation.monitoring.AuditReplyRecord;
import com.ixderio.soapstation.monitoring.AuditRequestRecord;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlTxBase;
import com.ixderio.sql.statements.SqlInsertRecordBatch;
import com.ixderio.util.Job;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A job responsible for executing a batch of auditing calls.
 * Implements both the job that performs the commit and the data itself.
 * In more detail, the job looks like:
 * 
 * -populate has instance level data in it
 * -does nothing but sit around. these are tracked in a list called available jobs
 * 
 * -queueForCommit is called
 * -transfers itself to queued
 * -later gains dependencies on jobs still in the queued state
 * -it will be at the end of the queue until it detects a dependency has committed
 * 
 * -run is called by the thread pool of commit threads
 * -worker picks up job and starts work
 * -unblocks jobs in queue on dependent on me
 * -executes commit statement with data
 * -worker moves job to available
 */
public class AuditBatchJob extends Job
{
  private static long                           itsLastDBDownAlertTimeMs;

  private static ClockProfile.Size              itsCommitClock              =
                                                    new ClockProfile.Size( "AuditBatch.commit", "#Audits" );
  
  /** Time batch created -- 0 if no data yet. */
  private long                                  itsCreationTimeMs;
  private AuditBatchService                     itsAuditService;    
  /** Completed once this batch has been committed; the next batch waits on it. */
  private CommitStatus                          itsCommitStatus;
  /** The commit which we are waiting for. */ 
  private CommitStatus                          itsDependencyStatus;
  /** The listeners of threads waiting for the commit to finish. */
  private List<IAuditListener>                  itsListeners;

  private SqlInsertRecordBatch                  itsAuditRequestTable;
  private SqlInsertRecordBatch                  itsAuditReplyTable;
  private SqlInsertRecordBatch                  itsAuditMsgFieldVarTable;
  private SqlInsertRecordBatch                  itsAuditAttachmentTable;
  private SqlInsertRecordBatch                  itsAuditLogMsgTable;
  private SqlInsertRecordBatch                  itsAuditLogCategoryTable;
  
  public AuditBatchJob(AuditBatchService theAuditService)
  {
    itsAuditService = theAuditService;
    // Each batch starts empty at the service's current max batch size; reset() re-sizes them from
    // the service again, so a changed limit takes effect on the next reuse.
    itsAuditRequestTable        = buildBatch("audit_request",        AuditRequestRecord.FIELDS);
    itsAuditReplyTable          = buildBatch("audit_reply",          AuditReplyRecord.FIELDS);
    itsAuditMsgFieldVarTable    = buildBatch("audit_msgfieldvar",    AuditMsgFieldVarRecord.FIELDS);
    itsAuditAttachmentTable     = buildBatch("audit_attachment",     AuditAttachmentRecord.FIELDS);
    itsAuditLogMsgTable         = buildBatch("audit_logmsg",         AuditLogMsgRecordV8.FIELDS);
    itsAuditLogCategoryTable    = buildBatch("audit_logcategory",    AuditLogCategoryRecordV8.FIELDS);    

    itsListeners = new ArrayList<>();    
  }
  private SqlInsertRecordBatch buildBatch(String theTable, Record.SqlField[] theFields)
  {
    int aMaxTableBatchSize = itsAuditService.getMaxBatchSize();
    int aBatchTimeout      = itsAuditService.getInsertQueryTimeoutSec();
    // A negative insert timeout from the service is clamped to 0 before it reaches the JDBC batch.
    if (aBatchTimeout < 0) aBatchTimeout = 0;
    return new SqlInsertRecordBatch(theTable, theFields, aMaxTableBatchSize, aBatchTimeout);
  }
  /**
   * Only the request table is counted, so this is the number of audited calls, not the total rows
   * across all six tables.
   */
  public int getNumberOfRecords()
  { return itsAuditRequestTable.size();
  }
  
  /**
   * When the job is ready, it will flush its data.
   */
  public void run()
  {
    // Every startCommit is paired with stopCommit in the outer finally, including the early return
    // on abort and any failure.
    long aMaxBatchOfCommitsMS  = itsAuditService.startCommit();
        
    Boolean aStatus = Boolean.FALSE;
    boolean aCommitClockStarted = false;
    try
    {
      try
      {
        // Waiting here keeps commits in queue order: this batch blocks until the batch queued
        // before it has completed or the wait gives up.
        if (itsDependencyStatus != null)
          itsDependencyStatus.waitForCommit();
        // On abort the inner finally still runs, so listeners are told FALSE and the job is reset
        // and returned to the available list.
        if (itsAuditService.shouldAbort()) return;
        itsCommitClock.start(getNumberOfRecords());
        // Tracked so that stop() is only called on the clock when start() was reached.
        aCommitClockStarted = true;

        // The final argument is the negated cancel-on-failure setting; a false result is handled
        // as the database being down.
        if (SqlConnectionPool.update("Audit.DBConfig", new AuditBatchJobTx(), 
                                     ! itsAuditService.isCancelBatchWhenFailed()))
        {
          aStatus = Boolean.TRUE;
        }
        else
        {
          raiseDBDownAlert(null);
        }
      }
      catch (Exception e)
      {
        Log.log(MonitoringMessages.AUDIT_BATCH_COMMIT_FAILED, e);
        raiseDBDownAlert(e);
      }
      finally
      {
        // Listeners must hear the status before reset(), because reset() notifies again with false
        // and clears the list; notifying after it would reach nobody.
        notifyListeners(aStatus);
        // reset() completes this batch's CommitStatus, which releases the next batch waiting on
        // it, whether or not this commit succeeded.
        reset();
        if (aCommitClockStarted)
          itsCommitClock.stop();
      }
    }
    finally
    {
      itsAuditService.stopCommit(aMaxBatchOfCommitsMS);
    }
  }
  /**
   * Class used to process batch audit data into the database  
   */
  private class AuditBatchJobTx extends SqlTxBase
  {
    @Override
    public void execute(SqlConnection theCxn) throws SQLException, APIException
    {
      // All six tables are written through the same connection inside one SqlConnectionPool.update
      // call, requests first.
      itsAuditRequestTable.execute(theCxn);
      itsAuditReplyTable.execute(theCxn);
      itsAuditMsgFieldVarTable.execute(theCxn);
      itsAuditAttachmentTable.execute(theCxn);
      itsAuditLogMsgTable.execute(theCxn);
      itsAuditLogCategoryTable.execute(theCxn);
    }
  }
  
  private static void raiseDBDownAlert(Exception e)
  {
    long aNowTimeMs = System.currentTimeMillis();
    boolean anAlertMsgPrinted = false;

    // The class lock lets only one thread claim each alert window, so concurrent failing commits
    // log and alert once per connection retry interval.
    synchronized (AuditBatchJob.class)
    {
      // Math.abs keeps a backwards clock jump from holding off alerts for a long time.
      long anElapsedMs = Math.abs(aNowTimeMs - itsLastDBDownAlertTimeMs);
      long aRetryTimeMs = SqlConnectionPool.getConnectionRetryIntervalMs();
      if (anElapsedMs > aRetryTimeMs)
      {
        itsLastDBDownAlertTimeMs = aNowTimeMs;
        anAlertMsgPrinted = true;
      }
    }

    if (!anAlertMsgPrinted) 
      return;

    // log the message first
    if (e == null)
      Log.log (MonitoringMessages.DB_DOWN_FOR_AUDITING);
    else
      Log.log (MonitoringMessages.DB_DOWN_FOR_AUDITING, e);

    // then raise an alert
    try
    {
      LGAlert anAlert = new LGAlert();
      IAnalyzer anAnalyzer = AgentConfig.getAnalyzer();
      String msg = (e == null ? "" : "\n" + e.toString());
      anAlert.setSeverity(LGAlertSeverity.ALARM);
      anAlert.setMessage(MonitoringMessages.DB_DOWN_FOR_AUDITING.text() + msg);
      anAnalyzer.raiseAlert(anAlert);
    }
    catch (Exception anError)
    {
      // A failure raising the alert is only logged, so run() still reaches its finally block.
      Log.log (ApplicationMessages.INTERNAL_ERROR, new Object[]{"Raising alert error: "}, anError);
    }
  }

  /**
   * Resets the data so it can be used again.
   */
  private void reset()
  {
    // Precondition: itsCommitStatus was set by queueForCommit; calling reset() on a job that was
    // never queued fails here.
    itsCommitStatus.complete();
    itsCommitStatus = null;
    itsDependencyStatus = null;
    itsCreationTimeMs = 0;
    int aSize = itsAuditService.getMaxBatchSize();
    itsAuditRequestTable.reset(aSize);
    itsAuditReplyTable.reset(aSize);
    itsAuditMsgFieldVarTable.reset(aSize);
    itsAuditAttachmentTable.reset(aSize);
    itsAuditLogMsgTable.reset(aSize);
    itsAuditLogCategoryTable.reset(aSize);  
    // Any listener still registered at this point is told the audit failed.
    notifyListeners(false);
    // Must stay last: once the job is in the available list another thread may take it and start
    // populating.
    itsAuditService.addAvailableJob(this);
  }
 
  /**
   * Adds this job to the commit queue in the audit service.
   * @param theExistingJob The batch which will wait for this one to be committed.
   * @return Whether the job was accepted for commit.
   */
  public boolean queueForCommit(AuditBatchJob theExistingJob)
  {
    assert itsCommitStatus == null : "We should not be in the commit queue!";

    // The new batch depends on this one, so batches commit one after another in queue order.
    itsCommitStatus = new CommitStatus(itsAuditService);
    theExistingJob.itsDependencyStatus = itsCommitStatus;
    boolean isCommited = itsAuditService.commit(this);
    if (!isCommited)
    {
      // On refusal the status is completed at once by reset(), so the dependent batch is not left
      // waiting on it.
      reset();
      return false;
    }
    return true;
  }
  
  /**
   * Indicates whether I ahve any data to flush.
   */
  public synchronized boolean hasData()
  { return itsCreationTimeMs != 0;
  }

  
  /**
   * Whether the thresholds been exceeded and this batch requires a flush
   * This check that the current batch has data before checking whether latency has been reached or
   * database size has been exceeded
  */
 public synchronized boolean exceededThresholds()
 {
   // dont look at thresholds if no data.
   if ( !hasData() ) return (false);

   return exceededLatency() || exceededSize();
 }
 
  /**
   * Whether the latency has elapsed and this batch requires a flush.
   */
  private boolean exceededLatency()
  {
    long aMaxLatencyMS = itsAuditService.getMaxCommitLatencyMS();

    // Latency is measured from the first record added, not from when the job was created or reset.
    long anElapsedMS = Math.abs(System.currentTimeMillis() - itsCreationTimeMs);
    return anElapsedMS >= aMaxLatencyMS;
  }

  /**
   * Whether the size has been exceeded and this batch should be flushed.
   */
  public synchronized boolean exceededSize()
  { 
    int aMaxTableSize = itsAuditService.getMaxBatchSize();
    // Any single table reaching the limit triggers a flush, even when the request count is small.
    if (itsAuditRequestTable.size() >= aMaxTableSize)            return true;
    if (itsAuditReplyTable.size() >= aMaxTableSize)              return true;
    if (itsAuditMsgFieldVarTable.size() >= aMaxTableSize)        return true;
    if (itsAuditAttachmentTable.size() >= aMaxTableSize)         return true;
    if (itsAuditLogMsgTable.size() >= aMaxTableSize)             return true;
    if (itsAuditLogCategoryTable.size() >= aMaxTableSize)                   return true;
    return false;
  }
  
  /**
   * Freezes the next jobs until this one has completed.
   */
  private static class CommitStatus
  {
    private boolean           itIsComplete;
    private AuditBatchService itsAuditService;
    
    public CommitStatus(AuditBatchService theAuditService)
    {
      itsAuditService = theAuditService;
    }

    public synchronized void complete()
    {
      itIsComplete = true;
      notifyAll();
    }
    
    public synchronized boolean waitForCommit()
    {
      if (itIsComplete) return true;
      
      long aTimeoutMS = itsAuditService.getDatabaseCommitTimeoutMS();
      long aStartTimeMS = System.currentTimeMillis();      
      long anElapsedTimeSinceStartMS = 0;
      // A timeout of 0 means wait until complete or aborted; the timeout is re-read after each
      // wakeup so a changed setting applies while waiting.
      while (aTimeoutMS == 0 || anElapsedTimeSinceStartMS < aTimeoutMS)
      {
        try
        {
          // With timeout 0 the difference is 0 or negative, so the wait falls back to 1000 ms
          // slices and abort is still checked every second.
          long aWaitTimeMS = aTimeoutMS - anElapsedTimeSinceStartMS;
          if (aWaitTimeMS <= 0) aWaitTimeMS = 1000;
          this.wait(aWaitTimeMS);
        }
        catch (InterruptedException e)
        {
          // Ignore.
        }
        if (itIsComplete) return true;
        if (itsAuditService.shouldAbort()) return false;
        anElapsedTimeSinceStartMS = Math.abs(System.currentTimeMillis()-aStartTimeMS);
        aTimeoutMS = itsAuditService.getDatabaseCommitTimeoutMS();
      }
      // Returning false does not stop run(); the commit goes ahead anyway once the dependency wait
      // gives up.
      Log.log(MonitoringMessages.AUDIT_BATCH_COMMIT_TIMED_OUT, new Object[]{new Long(anElapsedTimeSinceStartMS)});
      return false;
    }
  }
 
  /**
   * Associates this job with the audit context provided.
   * You may only call this method once for a context, and all audit context data must be provided.
   */
  public void populate(IAuditContext theTxContext, AuditBatchCallInfo theBatchCallInfo) throws APIException
  {
    // this can be null
    IAuditListener aListener = itsAuditService.claimListener(theTxContext);    
    // A null listener means nobody is waiting synchronously on this context.
    if (aListener != null)
    {
      synchronized (itsListeners)
      {
        itsListeners.add(aListener);
      }
    }
    AuditDataRecords aDataRecords = itsAuditService.buildAuditRecords(theTxContext, theBatchCallInfo);
    addAuditRecordsToBatch(aDataRecords);
  }
 
  /**
   * Dispatches the data to the appropriate jdbc batches.
   */
  private void addAuditRecordsToBatch(AuditDataRecords aDataRecords)
  {
      Object[] toRequestRec  = aDataRecords.getRequest();
      Object[] toReplyRec    = aDataRecords.getReply();
      List  toFieldsVarsQ    = aDataRecords.getMsgFields();
      List  toAttachmentsQ   = aDataRecords.getAttachments();
      List  toEventsQ         = aDataRecords.getLogMessages();
      List  toCategorysQ = aDataRecords.getLogCategories();

      synchronized ( this )   // Debatable if that is need, may want to enhance SqlInsertRecordBatch to ensure data consistency
      {
          // Only the first record sets the creation time; 0 means the batch is empty (see
          // hasData).
          if ( itsCreationTimeMs <= 0 ) itsCreationTimeMs = System.currentTimeMillis();
          
          // Dispatch request record
          if ( toRequestRec != null ) itsAuditRequestTable.add(toRequestRec);

          // Dispatch reply record
          if ( toReplyRec != null) itsAuditReplyTable.add( toReplyRec);

          // Dispatch field variables (names/values)
          if ( toFieldsVarsQ != null ) itsAuditMsgFieldVarTable.addAll(toFieldsVarsQ);

          // Dispatch attachments
          if ( toAttachmentsQ != null ) itsAuditAttachmentTable.addAll(toAttachmentsQ);

          // Dispatch log events
          if ( toEventsQ != null ) itsAuditLogMsgTable.addAll(toEventsQ);

          // Dispatch log categories
          if ( toCategorysQ != null ) itsAuditLogCategoryTable.addAll(toCategorysQ);
      }
  }

  //Method to populate batch with preserved audit records
  public void populatePreservedData(List<AuditDataRecords> theDataRecords) throws APIException
  {
    int aSize = BaseUtil.size(theDataRecords);
    for (int i=0;i<aSize;i++) 
    {
      addAuditRecordsToBatch(theDataRecords.get(i));
    }
    // NOTE: No listeners for preserved data
  }


  private void notifyListeners(Boolean theStatus)
  {
    synchronized (itsListeners)
    {
      int aSize = itsListeners.size();
      for (int i=0;i<aSize;i++)
      {
        // Every claimed listener is assumed to be an AuditBatchListener; any other type fails the
        // cast.
        AuditBatchListener aListener = (AuditBatchListener)itsListeners.get(i);   
        aListener.notifyAuditComplete(theStatus);
      }
      itsListeners.clear();
    }
  }  
} // end of AuditBatchJob
