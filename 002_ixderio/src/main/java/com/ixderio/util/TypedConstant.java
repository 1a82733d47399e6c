package com.ixderio.util;

import java.io.Serializable;

/**
 * A named constant of a type: its instances are made once each and compared by identity; the
 * name is its text.
 */
public class TypedConstant implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String itsName;

    /**
     * Equality is by identity, so two instances with the same name are not equal.
     */
    protected TypedConstant(String _name)
    {
        itsName = _name;
    }

    public String getName()
    {
        return itsName;
    }

    public String toString()
    {
        return itsName;
    }
}
