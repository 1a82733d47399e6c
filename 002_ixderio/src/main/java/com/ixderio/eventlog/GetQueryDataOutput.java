package com.ixderio.eventlog;

import java.io.Serializable;

/**
 * A page of the records of an event log query.
 */
public class GetQueryDataOutput implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Holds fewer records than asked when the page runs past the end; it is empty, not null, when
     * none are left.
     */
    private Record[] itsRecords;

    public Record[] getRecords() { return itsRecords; }
    public void setRecords(Record[] _records) { itsRecords = _records; }
}
