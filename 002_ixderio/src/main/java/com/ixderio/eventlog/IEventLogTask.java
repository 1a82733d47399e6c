package com.ixderio.eventlog;

import com.ixderio.APIException;
import com.ixderio.ITask;

/**
 * Queries of the event log: runQuery takes the entries of the log as they are now; their records
 * are read page by page with getQueryData until discardQuery releases them.
 */
public interface IEventLogTask extends ITask
{
    /**
     * The entries stay held under the returned ID until discardQuery releases them.
     */
    RunQueryOutput runQuery(RunQueryInput _input) throws APIException;

    /** The columns of the records, in their order. */
    EventLogFieldMetaData[] getMetaData() throws APIException;

    GetQueryDataOutput getQueryData(GetQueryDataInput _input) throws APIException;

    /**
     * An unknown or null ID does nothing.
     */
    void discardQuery(String _queryID) throws APIException;
}
