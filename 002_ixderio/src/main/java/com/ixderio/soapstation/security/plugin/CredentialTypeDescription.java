/*
 * Carries one integer usage value set at construction and returned by getUsage, with no setter.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.security.plugin.ICredentialTypeDescription;

/**
 * Implementation of credential type description.
 *
 */
public class CredentialTypeDescription
    implements ICredentialTypeDescription
{
    private int itsUsage;

    public int getUsage()
    {
        return itsUsage;
    }

    public CredentialTypeDescription(final int usage)
    {
        itsUsage = usage;
    }

}
