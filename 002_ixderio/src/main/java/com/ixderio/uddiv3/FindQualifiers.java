/*
 * Holds the find qualifiers of an inquiry as one array, which is stored and returned as the same
 * reference.
 */
package com.ixderio.uddiv3;

import java.io.Serializable;

/**
 * The find qualifiers of a UDDI version 3 inquiry.
 */
public class FindQualifiers implements Serializable
{
    private static final long serialVersionUID = 1L;

    private FindQualifier[] itsFindQualifier;

    public FindQualifier[] getFindQualifier()
    {
        return itsFindQualifier;
    }

    public void setFindQualifier(FindQualifier[] findQualifier)
    {
        itsFindQualifier = findQualifier;
    }
}
