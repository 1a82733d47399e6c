package com.ixderio.eventlog;

import java.io.Serializable;

/**
 * A page of the records of an event log query: count records from the position (0 is the first).
 */
public class GetQueryDataInput implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String itsQueryID;
    /**
     * A negative position counts as 0; a position past the last record gives an empty page.
     */
    private int itsPosition;
    /**
     * A negative count gives an empty page; a page running past the last record is cut short.
     */
    private int itsCount;

    public String getQueryID() { return itsQueryID; }
    public void setQueryID(String _queryID) { itsQueryID = _queryID; }

    public int getPosition() { return itsPosition; }
    public void setPosition(int _position) { itsPosition = _position; }

    public int getCount() { return itsCount; }
    public void setCount(int _count) { itsCount = _count; }
}
