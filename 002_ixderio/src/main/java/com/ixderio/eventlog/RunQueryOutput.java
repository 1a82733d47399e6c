package com.ixderio.eventlog;

import java.io.Serializable;

/**
 * A query of the event log that was run: the ID its records are read by, and how many there are.
 */
public class RunQueryOutput implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String itsQueryID;
    /**
     * The number of records; positions 0 to count - 1 can be read.
     */
    private int itsCount;

    public String getQueryID() { return itsQueryID; }
    public void setQueryID(String _queryID) { itsQueryID = _queryID; }

    public int getCount() { return itsCount; }
    public void setCount(int _count) { itsCount = _count; }
}
