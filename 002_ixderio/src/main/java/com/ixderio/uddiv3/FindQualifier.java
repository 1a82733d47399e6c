/*
 * Holds one find qualifier as a settable text value, which its text form returns unchanged. Two
 * qualifiers are equal when both carry the same non-null value, and the hash follows that value.
 */
package com.ixderio.uddiv3;

import java.io.Serializable;

/**
 * A UDDI version 3 find qualifier, such as "approximateMatch".
 */
public class FindQualifier implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String itsValue;

    public FindQualifier()
    {
    }

    public FindQualifier(String value)
    {
        itsValue = value;
    }

    public String getValue()
    {
        return itsValue;
    }

    public void setValue(String value)
    {
        itsValue = value;
    }

    public String toString()
    {
        return itsValue;
    }

    public boolean equals(Object o)
    {
        return o instanceof FindQualifier && itsValue != null && itsValue.equals(((FindQualifier) o).itsValue);
    }

    public int hashCode()
    {
        // A null value hashes to 0.
        return itsValue == null ? 0 : itsValue.hashCode();
    }
}
