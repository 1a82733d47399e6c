package com.ixderio.settings.event;

import java.util.EventObject;

/**
 * A setting has a new value.
 */
public class ChangeEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    /**
     * Transient: after serialization only the source setting remains, and the value is null.
     */
    private final transient Object itsValue;

    public ChangeEvent(Object _setting, Object _value)
    {
        super(_setting);
        itsValue = _value;
    }

    /** The new value. */
    public Object getValue()
    {
        return itsValue;
    }
}
