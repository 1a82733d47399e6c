package com.ixderio.eventlog;

import java.io.Serializable;

/**
 * An entry of the event log as a query returns it: one value for each column of the metadata
 * ({@link IEventLogTask#getMetaData}), in its order.
 */
public class Record implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Holds the date and text as strings, and each keyword value as a string, or null when the
     * entry lacks it.
     */
    private Object[] itsColumns;

    public Record()
    {
    }

    public Record(Object[] _columns)
    {
        itsColumns = _columns;
    }

    public Object[] getColumns() { return itsColumns; }
    public void setColumns(Object[] _columns) { itsColumns = _columns; }
}
