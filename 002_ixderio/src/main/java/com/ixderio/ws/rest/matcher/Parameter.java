package com.ixderio.ws.rest.matcher;

/**
 * A named value taken from a request, such as a URI template variable.
 */
public class Parameter
{
    private final String itsName;
    private final String itsValue;

    public Parameter(String name, String value)
    {
        itsName = name;
        itsValue = value;
    }

    public String getName()
    {
        return itsName;
    }

    public String getValue()
    {
        return itsValue;
    }

    public String toString()
    {
        // A null value prints as "null".
        return itsName + '=' + itsValue;
    }
}
