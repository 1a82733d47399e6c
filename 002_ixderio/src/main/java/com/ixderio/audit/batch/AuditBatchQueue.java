package com.ixderio.audit.batch;

import com.ixderio.APIException;
import com.ixderio.audit.AuditDataRecords;
import com.ixderio.audit.IAuditContext;

import java.util.List;

/**
 * The audit queue represents the current batch to run.
 * Only one thread at a time can terminate or finish the batch.
 */
public class AuditBatchQueue
{
  private AuditBatchService                     itsAuditService;
  /**
   * The currently active batch (there may be many being committed).
   */
  private AuditBatchJob                         itsActiveBatch;
  private boolean                               itIsTerminated;
  /**
   * The number of threads currently populating this job.
   * When it hits 0 we can start building a new batch.
   */
  private int                                   itsNumPopulateThreads;  
  /**
   * Whether we must wait for the adding threads to complete
   * population before committing.
   */
  private boolean                               itsBlockPopulateForCommit;
  
  public AuditBatchQueue(AuditBatchService theAuditService)
  {
    itsAuditService = theAuditService;
    itsActiveBatch = itsAuditService.nextAvailableJob();
  }

  public synchronized void terminate()
  {
    itIsTerminated = true;
    // Populating threads commit the batch themselves on leaving once terminated.
    if (itsNumPopulateThreads == 0)
      queueCurrentBatchForCommit();
  }
  
  /**
   * Commits the current batch if the thresholds for doing so have been exceeded.
   * This is called periodically so its hard to tell when this will be called when.
   */
  public synchronized void forceCommitIfNeeded()
  {
    // No forced commit while a thread is populating, since it could be writing into the batch
    // being swapped out.
    if (itsNumPopulateThreads == 0 && itsActiveBatch.exceededThresholds() )
      queueCurrentBatchForCommit();
  }

  /**
   * Takes the current batch, gives it a commit job to run in, 
   * assigns a new batch as the active one, and notifies the
   * threads which are blocked waiting to populate a batch.
   * 
   */
  private void queueCurrentBatchForCommit()
  {
    // Empty batches are never queued, so terminate() with no data does nothing.
    if (!itsActiveBatch.hasData()) return;
    AuditBatchJob aNewBatch = itsAuditService.nextAvailableJob();
    // The new batch is wired to depend on the old one before it becomes active.
    itsActiveBatch.queueForCommit(aNewBatch);
    itsActiveBatch = aNewBatch;
    // Wakes populate threads blocked while a commit was pending.
    notifyAll();
  }
  
  /**
   * Populates the current batch. This may block waiting at the front of the queue to populate. 
   * The order of midflow calls picked up each time notifyAll is called is indeterminate.
   */
  public void populate(IAuditContext theTxContext, AuditBatchCallInfo theBatchCallInfo) throws APIException
  {
      _populate(theTxContext, theBatchCallInfo, null);
  }
  
    //Method to populate preserved data 
    public void populatePreservedData (List <AuditDataRecords> theDataRecords) throws APIException
    {
	_populate(null, null, theDataRecords);
    }

  private void _populate(IAuditContext theTxContext, AuditBatchCallInfo theBatchCallInfo, List<AuditDataRecords> theDataRecords) throws APIException
  {
    synchronized (this)
    {
      while (true)
      {
        // While a commit is pending, new populators wait so the batch is not swapped out under
        // them.
        if (! itsBlockPopulateForCommit)
        {
          itsNumPopulateThreads++;
          break;
        }
        try
        {
          this.wait();
        }
        catch (InterruptedException e)
        {
          // Ignore.
        }
        // Returns without populating, so on abort the caller's data is silently dropped.
        if (itsAuditService.shouldAbort()) return;
      }
    }
    
    try
    {
    	if ( theDataRecords == null )
          itsActiveBatch.populate(theTxContext, theBatchCallInfo);
    	else
    	  itsActiveBatch.populatePreservedData(theDataRecords);
    }
    finally
    {
      // Work out whether we should commit batch.
      // Stop further requests until the populating threads are done.
      synchronized (this)
      {
        // Runs even if populate threw, so the count cannot leak and block commits forever.
        itsNumPopulateThreads--;
        // Judge whether we need to commit.
        if (! itsBlockPopulateForCommit)
        {
          if (itsActiveBatch.exceededSize() || itIsTerminated)
          {
            itsBlockPopulateForCommit = true;
          }
        }
        // The last populating thread to leave performs the commit and releases the block.
        if (itsBlockPopulateForCommit && itsNumPopulateThreads == 0)
        {
          itsBlockPopulateForCommit = false;
          //We are holding a lock on this object and we will block everyone else
          //So lets evaulate queue commit after handing them ok to go on.
          queueCurrentBatchForCommit();
        }
      }
    }
  }
}
