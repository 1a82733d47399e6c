package com.ixderio.audit;

import com.ixderio.APIException;

public interface IAuditListener {
    // words 'pending' and 'failure-reason' are purely informational; they can be left empty/null.
    public boolean waitForAudit() throws APIException;
    public String waitFailureReason() throws APIException;

    public void cleanup();
}
