package com.ixderio.audit.batch;

/**
 * Class that stores the per transaction audit information when using the Batch Asynchronous Audit service.
 */
public class AuditBatchCallInfo {
    /**
     * Mutable state guarded by getLock(); the accessors below do no locking themselves.
     */
    private AuditBatchQueue itsAuditQueue;     // store the batching queue this transaction is associated with.
    private boolean itsRequestHasBeenInserted; // have we previously inserted the request portion of this transaction.

    public AuditBatchCallInfo() {
        // nothing to do
    }

    /**
     * Used to lock on any mutable member in this class.
     *
     * @return lock to be used by caller.
     */
    public Object getLock() {
        // The object itself is the lock, so callers synchronize on this instance around every get
        // and set.
        return this;
    }

    /**
     * Return the batch queue that this thread belongs to.
     * Has be synchronized by the caller.
     */
    public AuditBatchQueue getAuditQueue() {
        return itsAuditQueue;
    }

    /**
     * Set the batch queue that this thread belongs to.
     * Has be synchronized by the caller.
     */
    public void setAuditQueue(AuditBatchQueue theAuditQueue) {
        itsAuditQueue = theAuditQueue;
    }

    /**
     * Returns true if the request portion for this call has previously been inserted
     * Has be synchronized by the caller.
     */
    public boolean hasRequestBeenInserted() {
        return itsRequestHasBeenInserted;
    }

    /**
     * Flags the request portion for this call as inserted.
     * Has be synchronized by the caller.
     */
    public void flagRequestAsInserted() {
        // This flag is one way: once the request is marked inserted, nothing in this class clears
        // it again.
        itsRequestHasBeenInserted = true;
    }

}
