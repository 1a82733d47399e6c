/*
 * Defines the package-private contract of a timer store, where each timer is keyed by a
 * correlation ID and carries a behavior and an expiry. _gatherTimers collects timers for running.
 * _getTimers and _setTimers let PersistenceStore copy every timer out of one store into another
 * when it switches implementations.
 */
package com.ixderio.lg.deferred;

import com.ixderio.APIException;
import com.ixderio.sql.SqlConnection;

import java.util.Collection;
import java.util.Set;

interface IPersistenceStore
{
    public void _create(String pCorrelationID,
                        IBehavior pBehavior,
                        long pExpiry,
                        boolean pMustFailIfExisting,
                        SqlConnection pSqlConnection)
        throws APIException;
    public void _delete(String pCorrelationID, SqlConnection pSqlConnection)
        throws APIException;
    public void _triggerNow(String pCorrelationID, SqlConnection pSqlConnection)
        throws APIException;
    public Set _gatherTimers(long pMaxTimeToSleep)
        throws APIException;

    /* methods to transfer timers from one store to the other */

    public Collection _getTimers()
        throws APIException;
    public void _setTimers(Collection pTimers)
        throws APIException;
}
