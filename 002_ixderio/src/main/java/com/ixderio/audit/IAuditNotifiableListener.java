package com.ixderio.audit;

/**
 * An extension to IAuditListener in the case where the user would like asynchronous notification of a successful
 * commitment of the audit record.
 */
public interface IAuditNotifiableListener extends IAuditListener {
    /**
     * Notification of a commit of the audit record.
     * @param isPreserved if true then the audit records were preserved and not committed and the message was sent.
     *                    if false then the audit record was committed. 
     */
    public void notifyAuditComplete(Boolean isPreserved);
}
