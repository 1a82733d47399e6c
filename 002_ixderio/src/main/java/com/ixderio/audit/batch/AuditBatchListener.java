/*
 * Lets a thread that submitted an audit block until its batch commit reports a result.
 * waitForAudit waits, up to the synchronous audit timeout, for notifyAuditComplete to set the
 * status, then stores that status in the bus context. Only the first notification sets the status.
 */
package com.ixderio.audit.batch;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.audit.AuditService;
import com.ixderio.audit.AuditServiceMgr;
import com.ixderio.audit.IAuditNotifiableListener;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.util.PrioritySemaphore;

public class AuditBatchListener implements IAuditNotifiableListener
{
  private BusCtx             itsBusCtx;
  private String             itsListenerKey;
  private Boolean            itsStatus;
  
  public AuditBatchListener(BusCtx theBusCtx, String theListenerKey)
  {
    itsBusCtx = theBusCtx;
    itsListenerKey = theListenerKey;
  }

  public boolean waitForAudit() throws APIException
  {           
    if (itsStatus == null)
    {
      try
      {
        // The priority semaphore is released while blocked and reacquired in the finally block,
        // even if waiting throws.
        PrioritySemaphore.releaseSemaphore();
        synchronized (this)
        {
          // Checked again under the lock, since notifyAuditComplete may have set the status after
          // the first check; otherwise this thread would sleep until the timeout.
          if (itsStatus == null)
          {
            try
            {
              Log.debug( MonitoringMessages.CATALOG, new Object[]{"Wait until synchronous auditing is done."});
              wait(AuditService.getSynchAuditTimeOut());
            }
            catch (InterruptedException e)
            {
              // Ignore
            }
          }
        }
      }
      finally
      {
        PrioritySemaphore.acquireSemaphore();
      }
    }
    synchronized (this)
    {
      // A timeout or interrupt leaves the status null, which counts as a failure.
      if (itsStatus == null)
      {
        itsStatus = Boolean.FALSE;
      }            
    }
    
    AuditService.storeAuditingStatus(itsBusCtx, itsStatus);
    return itsStatus;
  }
  public String waitFailureReason() throws APIException
  {
    return SvcGroup.fetchAuditFaultMessage(itsBusCtx.getServiceGroup());
  }
  
  /**
   * This method should be called when either waitForAudit or waitFailureReason is called.
   */
  public void cleanup()
  {
    AuditServiceMgr.getInstance().cleanup( itsListenerKey );
  }
  public synchronized void notifyAuditComplete(Boolean theStatus)
  {
    // A failure notification ends the wait as well; a missing status counts as a failure.
    if (theStatus == null) theStatus = Boolean.FALSE;

    // Later notifications are ignored, such as the false sent when the batch resets after a
    // successful commit.
    if (itsStatus == null)
    {
      itsStatus = theStatus;
      this.notifyAll();
    }
  }
}
