package com.ixderio.lg.server.task.query;

import com.ixderio.util.TimeUnitType;
import java.io.Serializable;
import java.util.Calendar;

/**
 * A time range of a query: from its start to its end; the time unit names the interval the caller
 * thinks in.
 */
public class TimeRangeQuery implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Calendars are mutable and kept by reference, so changing one after setting it also moves the
     * range.
     */
    private Calendar itsStartTime;
    private Calendar itsEndTime;
    /**
     * Only names the interval; the start and end alone set the range.
     */
    private TimeUnitType itsTimeUnitType;

    public Calendar getStartTime()
    {
        return itsStartTime;
    }

    public void setStartTime(Calendar _startTime)
    {
        itsStartTime = _startTime;
    }

    public Calendar getEndTime()
    {
        return itsEndTime;
    }

    public void setEndTime(Calendar _endTime)
    {
        itsEndTime = _endTime;
    }

    public TimeUnitType getTimeUnitType()
    {
        return itsTimeUnitType;
    }

    public void setTimeUnitType(TimeUnitType _timeUnitType)
    {
        itsTimeUnitType = _timeUnitType;
    }
}
