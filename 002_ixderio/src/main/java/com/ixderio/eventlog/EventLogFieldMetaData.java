package com.ixderio.eventlog;

import java.io.Serializable;

/**
 * A column of the records of an event log query.
 */
public class EventLogFieldMetaData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private EventLogField itsField;

    /**
     * The field stays null until setField is called.
     */
    public EventLogFieldMetaData()
    {
    }

    public EventLogFieldMetaData(EventLogField _field)
    {
        itsField = _field;
    }

    public EventLogField getField() { return itsField; }
    public void setField(EventLogField _field) { itsField = _field; }
}
